/*
 * Exercises the notes feature end to end under Robolectric: the plans tab opens the notes list,
 * and its add sheet or a row tap starts the note screen. The helpers seed notes through hutangDao
 * and items through historyStockDao. Each started activity is then built from the intent the
 * previous screen recorded, because Robolectric only records it. row and shownItems lay the item
 * RecyclerView out at 1080 by 1920 before reading view holders, and tapPopup picks an entry from
 * the popup shown last. The tests cover creating, opening, renaming and deleting notes, and
 * adding, ticking, deleting, sorting and sharing items. They also cover leaving edit mode and the
 * rule that a note needs a name.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.entity.Catatan
import app.db.entity.CatatanItem
import app.list.EditableNoteAdapter
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Notes: plans tab → notes list → the note screen, each job from the app's start. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {

    /**
     * A getter, so each access asks ApplicationProvider for the application again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val db get() = LantavikDb.getInstance(app)

    @After fun tearDown() = AppStart.closeDb()

    /** Launcher → plans tab → notes card; returns the notes list screen. */
    private fun openNotes(vararg seed: Catatan, items: List<CatatanItem> = emptyList()): ActivityListCatatan {
        val main = AppStart.launchToMain()
        runBlocking {
            seed.forEach { db.hutangDao().insertItem(it) }
            items.forEach { db.historyStockDao().insertTag(it) }
        }
        main.findViewById<View>(R.id.menu_rencana).performClick()
        AppStart.idle()
        main.findViewById<View>(R.id.cv_menu_catatan).performClick()
        // Robolectric only records the started intent, so the notes list is built from it and
        // taken through setup.
        val notes = Robolectric.buildActivity(ActivityListCatatan::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.idle()
        return notes
    }

    private fun startEditor(from: Activity): ActivityListRencanaCatatanEditable {
        val editor = Robolectric.buildActivity(ActivityListRencanaCatatanEditable::class.java, shadowOf(from).nextStartedActivity).setup().get()
        AppStart.idle()
        return editor
    }

    /** Notes list → add button → name in the sheet → create; returns the note screen it opens. */
    private fun createNote(name: String, vararg seed: Catatan): ActivityListRencanaCatatanEditable {
        val notes = openNotes(*seed)
        AppStart.assertLabelled(notes.window.decorView)
        // The add button opens the sheet dialog where the name is typed.
        notes.bind.button.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(sheet.window!!.decorView)
        sheet.findViewById<EditText>(R.id.et_nama_catatan).setText(name)
        // Creating the note starts the note screen, which startEditor builds from the list's
        // recorded intent.
        sheet.findViewById<View>(R.id.btn_create_planing).performClick()
        AppStart.idle()
        return startEditor(notes)
    }

    private fun layout(rv: RecyclerView) {
        // EXACTLY specs give the list a real size, so its visible rows are bound to view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    private fun row(editor: ActivityListRencanaCatatanEditable, position: Int): app.binding.CheckableEditBinding {
        layout(editor.bind.rvNote)
        // The cast reaches the holder's binding and fails if the row at position is not bound.
        return (editor.bind.rvNote.findViewHolderForAdapterPosition(position) as EditableNoteAdapter.EditableNoteHolder).binding
    }

    private fun storedItems(noteId: Int) = runBlocking { db.historyStockDao().getTagsById(noteId) }
    private fun storedNotes() = runBlocking { db.hutangDao().getActiveItems() }

    /** The note screen with one note holding the given items, opened by a tap on its card. */
    private fun openNoteWith(vararg names: String, checked: Boolean = false): ActivityListRencanaCatatanEditable {
        // One note, "Belanja", which becomes note 1, with each name as one of its items and all
        // sharing the same checked flag.
        val notes = openNotes(Catatan(0, "Belanja", 1L, ""),
            items = names.map { CatatanItem(0, it, 1, 0, checked) })
        layout(notes.bind.recyclerView)
        // Tapping the first card opens that note.
        notes.bind.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return startEditor(notes)
    }

    /** The item rows shown on the note screen, by name. */
    private fun shownItems(editor: ActivityListRencanaCatatanEditable) =
        (0 until editor.bind.rvNote.adapter!!.itemCount).map { row(editor, it).checkableEtEdit.text.toString() }

    /** Taps the entry at [position] of the popup (PopupMenu or PowerMenu) shown last. */
    private fun tapPopup(position: Int) {
        AppStart.idle()
        // The popup sits in its own window, so its ListView is found from the application shadow's
        // latest popup.
        val list = findList(shadowOf(app).latestPopupWindow.contentView)!!
        // getView builds a row for the position directly, so the click does not depend on the
        // popup's list having been laid out.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        AppStart.idle()
    }

    private fun findList(v: View): ListView? = when (v) {
        is ListView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    @Test fun n1_seeTheNotes() {
        val notes = openNotes(Catatan(0, "Belanja", 1L, ""), Catatan(0, "Pasar", 2L, ""))
        val rv = notes.bind.recyclerView
        layout(rv)
        val titles = (0 until rv.adapter!!.itemCount).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString()
        }
        // Titles come back in insertion order.
        assertEquals(listOf("Belanja", "Pasar"), titles)
        // The empty-state container hides once notes exist; aNoteNeedsAName shows it visible with
        // none.
        assertEquals(View.GONE, notes.bind.container.visibility)
    }

    @Test fun n2_createANote() {
        // An older note exists: the screen must open the new one, not the newest before the insert.
        val editor = createNote("Pasar", Catatan(0, "Lama", 1L, ""))
        // Both the older note and the new one are stored.
        assertEquals(listOf("Lama", "Pasar"), storedNotes().map { it.title })
        assertEquals("Pasar", editor.bind.header.titleText.text.toString())
        // The screen holds the new note, not the older one.
        assertEquals("Pasar", editor.selectedNote?.title)
    }

    @Test fun n3_openANote() {
        val notes = openNotes(Catatan(0, "Belanja", 1L, ""), Catatan(0, "Pasar", 2L, ""),
            items = listOf(CatatanItem(0, "Beras", 1, 0, false), CatatanItem(0, "Ikan", 2, 0, false)))
        layout(notes.bind.recyclerView)
        notes.bind.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val editor = startEditor(notes)
        assertEquals("Belanja", editor.bind.header.titleText.text.toString())
        assertEquals(listOf("Beras"), shownItems(editor))
    }

    @Test fun n4_addTypeAndRemoveItems() {
        val editor = createNote("Pasar")
        // The created note's id, used to read its items from the database.
        val noteId = editor.selectedNote!!.id
        editor.bind.itemInput.setText("x")
        // Typing into the item input shows the add button.
        assertEquals(View.VISIBLE, editor.bind.btnTambahItem.visibility)
        editor.bind.btnTambahItem.performClick()
        AppStart.idle()
        // The add stores one item for the note.
        assertEquals(1, storedItems(noteId).size)
        // Type the row's name; leaving the field saves it, Done on the last row adds a new row.
        val first = row(editor, 0).checkableEtEdit
        // Focus first, so clearing it afterwards counts as leaving the field and saves the name.
        first.requestFocus()
        first.setText("Beras")
        first.clearFocus()
        AppStart.idle()
        // Done on the last row adds a new, empty row.
        row(editor, 0).checkableEtEdit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppStart.idle()
        assertEquals(listOf("Beras", ""), storedItems(noteId).map { it.name })
        assertEquals(listOf("Beras", ""), shownItems(editor))
        // Backspace on the empty row removes it.
        val empty = row(editor, 1).checkableEtEdit
        // A full key press, down then up, on an empty row removes that row.
        empty.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        empty.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        AppStart.idle()
        assertEquals(listOf("Beras"), storedItems(noteId).map { it.name })
        assertEquals(listOf("Beras"), shownItems(editor))
    }

    @Test fun n5_tickItems() {
        val editor = openNoteWith("Beras", "Gula")
        // Ticks the second item (Gula).
        row(editor, 1).checkableEtCb.performClick()
        AppStart.idle()
        // Note 1 is the only note openNoteWith seeds; only the second item is ticked.
        assertEquals(listOf(false, true), storedItems(1).map { it.isChecked })
        assertTrue(row(editor, 1).checkableEtCb.isChecked)
    }

    @Test fun n6_deleteOneItem() {
        val editor = openNoteWith("Beras", "Gula")
        row(editor, 0).checkableEtIvDelete.performClick()
        // Popup entry 0 removes the item the delete icon was tapped on.
        tapPopup(0)
        assertEquals(listOf("Gula"), storedItems(1).map { it.name })
        assertEquals(listOf("Gula"), shownItems(editor))
    }

    @Test fun n7_renameTheNote() {
        val editor = openNoteWith("Beras")
        editor.bind.header.actionIcon.performClick()
        // Header menu entry 0 is rename, which shows the title card.
        tapPopup(0)
        assertEquals(View.VISIBLE, editor.bind.cvUbahJudul.visibility)
        editor.bind.titleInput.setText("Pasar Pagi")
        // The action button saves the typed title to the header and the database.
        editor.bind.actionButton.performClick()
        AppStart.idle()
        assertEquals("Pasar Pagi", editor.bind.header.titleText.text.toString())
        assertEquals(listOf("Pasar Pagi"), storedNotes().map { it.title })
    }

    @Test fun n8_deleteAllItemsOrTheNote() {
        // Ikan belongs to note 2 and must survive the deletion of note 1's items.
        val other = CatatanItem(0, "Ikan", 2, 0, false)
        val notes = openNotes(Catatan(0, "Belanja", 1L, ""), Catatan(0, "Pasar", 2L, ""),
            items = listOf(CatatanItem(0, "Beras", 1, 0, false), CatatanItem(0, "Gula", 1, 0, false), other))
        layout(notes.bind.recyclerView)
        notes.bind.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val editor = startEditor(notes)
        editor.bind.header.actionIcon.performClick()
        // Header menu entry 1 deletes all items; action_positive confirms.
        tapPopup(1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        // The delete and the reload it starts are chained database work: let both finish under load.
        AppStart.idle()
        AppStart.idle()
        assertEquals(0, storedItems(1).size)
        assertEquals(listOf("Ikan"), storedItems(2).map { it.name })
        // The screen's list is empty after the reload.
        assertEquals(0, editor.bind.rvNote.adapter!!.itemCount)
        // Then delete the note itself: it is gone and the screen closes.
        editor.bind.header.actionIcon.performClick()
        // Header menu entry 2 deletes the note itself, again with a confirm.
        tapPopup(2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        // Only the other note, Pasar, is left.
        assertEquals(listOf("Pasar"), storedNotes().map { it.title })
        assertTrue(editor.isFinishing)
    }

    @Test fun n9_sortTheItems() {
        val editor = openNoteWith("Gula", "Beras", "Telur")
        editor.bind.rowButton.performClick()
        tapPopup(1) // sort_judul_desc
        assertEquals(listOf("Telur", "Gula", "Beras"), shownItems(editor))
        editor.bind.rowButton.performClick()
        tapPopup(0) // sort_judul_asc
        assertEquals(listOf("Beras", "Gula", "Telur"), shownItems(editor))
    }

    @Test fun n10_shareTheNoteAsText() {
        val editor = openNoteWith("Beras", "Gula")
        // Ticks the first item so the shared text marks it.
        row(editor, 0).checkableEtCb.performClick()
        AppStart.idle()
        // This button sends the note out through a chooser.
        editor.bind.multiActionButton.performClick()
        val chooser = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        // The text is the title line, then each item numbered and followed by two spaces, a check
        // mark when ticked, and a newline.
        assertEquals("Belanja\n1. Beras  ✅\n2. Gula  \n", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun n11_leave() {
        val editor = openNoteWith("Beras")
        // In edit mode the first back leaves edit mode, the next one leaves the screen.
        editor.bind.btnTambahItem.text = editor.getString(R.string.edit).uppercase()
        editor.onBackPressed()
        assertFalse(editor.isFinishing)
        // The first back only resets the label to add_plus and keeps the screen open.
        assertEquals(editor.getString(R.string.add_plus), editor.bind.btnTambahItem.text.toString())
        editor.onBackPressed()
        assertTrue(editor.isFinishing)
        // Leaving broadcasts com.lantavik.refresh_db.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.lantavik.refresh_db" })
    }

    // Rules and error paths the jobs rest on

    @Test fun rowsAfterADeletedRowStillTickTheirOwnItem() {
        // Rows below a removed row move up; their tick must still reach their own item.
        val editor = openNoteWith("Beras", "Gula", "Telur")
        row(editor, 0).checkableEtIvDelete.performClick()
        // Deleting the first row moves Gula and Telur up to positions 0 and 1.
        tapPopup(0)
        // Ticks the row now at position 1, which shows Telur.
        row(editor, 1).checkableEtCb.performClick()
        AppStart.idle()
        assertEquals(listOf("Gula", "Telur"), shownItems(editor))
        // Gula stays unticked and Telur is ticked, so the tick reached Telur's own item.
        assertEquals(listOf(false, true), storedItems(1).map { it.isChecked })
    }

    @Test fun aNoteNeedsAName() {
        // No seed: the empty-state container is visible.
        val notes = openNotes()
        assertEquals(View.VISIBLE, notes.bind.container.visibility)
        notes.bind.button.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // Tries to create a note without typing a name.
        sheet.findViewById<View>(R.id.btn_create_planing).performClick()
        AppStart.idle()
        assertEquals(notes.getString(R.string.fill_title_first), ShadowToast.getTextOfLatestToast())
        // The sheet stays open, no note screen is started and nothing is stored.
        assertTrue(sheet.isShowing)
        assertNull(shadowOf(notes).nextStartedActivity)
        assertEquals(0, storedNotes().size)
    }
}
