package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import app.db.entity.CatatanItem
import kotlinx.coroutines.launch

fun CatatanViewModel.addNoteItem(noteItem: CatatanItem) {
    // Caller isn't told when the insert finishes; observe data to see it.
    viewModelScope.launch {
        repository.noteItem.addNoteItem(noteItem)
        // Reloaded only after the insert, so the list holds the new row
        listNoteItem.value = repository.getNoteItemById(noteItem.catatanId ?: 0)
    }
}
