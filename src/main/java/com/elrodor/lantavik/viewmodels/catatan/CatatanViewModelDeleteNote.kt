package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import app.db.entity.Catatan
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

fun CatatanViewModel.deleteNote(note: Catatan) {
    // Returns before deletion completes; not cancelled with the ViewModel's scope, since the
    // screen closes right after.
    viewModelScope.launch(NonCancellable) {
        repository.note.delete(note)
    }
}
