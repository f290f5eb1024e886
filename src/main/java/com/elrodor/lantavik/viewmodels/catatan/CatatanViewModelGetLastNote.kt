package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CatatanViewModel.getLastNote() {
    // Launch returns immediately; observers of note get the result.
    viewModelScope.launch {
        note.value = repository.note.getLastNote()
    }
}
