package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CatatanViewModel.getLastNote() {
    // Launch returns immediately; the query result is not stored in any LiveData.
    viewModelScope.launch {
        repository.note.getLastNote()
    }
}
