package com.elrodor.lantavik.viewmodels.catatan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.entity.Catatan
import app.db.entity.CatatanItem
import kotlinx.coroutines.launch

class CatatanViewModel : ViewModel() {

    /**
     * Assigned by the screen before any call, or access throws UninitializedPropertyAccessException.
     */
    lateinit var repository: CatatanRepository

    // Filled by getNoteById and getListNoteById
    val note = MutableLiveData<List<Catatan>>()
    val listNoteItem = MutableLiveData<List<CatatanItem>>()

    /** CURD CATATAN ITEM */

    fun updateNoteItem(noteItem: CatatanItem) {
        // Returns at once; the update runs later and is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            repository.noteItem.update(noteItem)
        }
    }

}
