/*
 * Fetches the note for noteId and sets note when done; the call itself returns immediately.
 */
package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CatatanViewModel.getNoteById(noteId: Int) {
    viewModelScope.launch {
        note.value = repository.getNoteById(noteId)
    }
}
