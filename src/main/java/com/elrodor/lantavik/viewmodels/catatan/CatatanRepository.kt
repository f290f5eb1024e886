package com.elrodor.lantavik.viewmodels.catatan

import app.db.entity.Catatan
import app.db.entity.CatatanItem
import app.rencana.ItemDao
import app.rencana.TagDao
import com.elrodor.lantavik.feature.data.LantavikDb

/**
 * Notes (Catatan, through ItemDao) and their items (CatatanItem, through TagDao) for
 * [CatatanViewModel].
 */
class CatatanRepository(db: LantavikDb) {
    val note = NoteStore(db.hutangDao())
    val noteItem = NoteItemStore(db.historyStockDao())

    // The note with this id, as a list of at most one
    suspend fun getNoteById(id: Int): List<Catatan> = note.dao.getItemsForParent(id)

    suspend fun getNoteItemById(noteId: Int): List<CatatanItem> = noteItem.dao.getTagsById(noteId)

    class NoteStore(val dao: ItemDao) {
        suspend fun update(note: Catatan) = dao.updateItem(note)
        suspend fun delete(note: Catatan) = dao.deleteItem(note)

        // The newest note, as a list of at most one
        suspend fun getLastNote(): List<Catatan> = dao.getAllItems()
    }

    class NoteItemStore(val dao: TagDao) {
        suspend fun update(item: CatatanItem) = dao.updateTag(item)
        suspend fun addNoteItem(item: CatatanItem) = dao.insertTag(item)
        suspend fun deleteNoteItem(id: Int) = dao.deleteTag(id)

        // Only this note's items; deleteAllTags would empty every note
        suspend fun deleteAllNoteItem(noteId: Int) = dao.getTagsById(noteId).forEach { dao.deleteTag(it.id) }
    }
}
