package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import app.db.entity.Catatan
import kotlinx.coroutines.launch

fun CatatanViewModel.deleteNote(note: Catatan) {
    // Returns before deletion completes; cancelled along with the ViewModel's scope.
    viewModelScope.launch {
        repository.note.delete(note)
    }
}
