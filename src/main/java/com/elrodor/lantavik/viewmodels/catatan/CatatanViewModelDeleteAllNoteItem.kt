/*
 * Deletes by note id, then reloads listNoteItem only after the delete finishes, in one coroutine.
 */
package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CatatanViewModel.deleteAllNoteItem(noteId: Int) {
    viewModelScope.launch {
        repository.noteItem.deleteAllNoteItem(noteId)
        listNoteItem.value = repository.getNoteItemById(noteId)
    }
}
