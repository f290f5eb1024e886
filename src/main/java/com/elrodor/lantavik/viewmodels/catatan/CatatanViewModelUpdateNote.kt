/*
 * Saves edits to a note in the background without refreshing note or listNoteItem.
 */
package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import app.db.entity.Catatan
import kotlinx.coroutines.launch

fun CatatanViewModel.updateNote(note: Catatan) {
    viewModelScope.launch {
        repository.note.update(note)
    }
}
