/*
 * Loads a note's items into listNoteItem asynchronously; observers receive them when the query
 * finishes.
 */
package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CatatanViewModel.getListNoteById(noteId: Int) {
    viewModelScope.launch {
        listNoteItem.value = repository.getNoteItemById(noteId)
    }
}
