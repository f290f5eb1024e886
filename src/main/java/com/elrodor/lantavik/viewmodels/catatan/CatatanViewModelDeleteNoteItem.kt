/*
 * Deletes by id in the background; unlike deleteAllNoteItem, listNoteItem is not reloaded
 * afterwards.
 */
package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CatatanViewModel.deleteNoteItem(noteId: Int) {
    viewModelScope.launch {
        repository.noteItem.deleteNoteItem(noteId)
    }
}
