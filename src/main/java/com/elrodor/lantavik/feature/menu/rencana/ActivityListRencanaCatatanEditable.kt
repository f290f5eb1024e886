/*
 * Edits one note and its list items. The note comes from the "id_rencana" extra, or is the last
 * note when that extra is absent or 0, and the view model returns results to the observers
 * registered in onCreate. Adapter callbacks change noteList in place, persist each change through
 * the view model, stamp the note's update time through saveNote and notify only the affected rows.
 * Delete confirmations, popup choices and sort refreshes go to listener objects that receive this
 * activity.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityListRencanaBinding
import app.click.MultiActionClickListener
import app.db.entity.CatatanItem
import app.db.entity.Catatan
import app.list.EditableNoteAdapter
import app.list.NoteActionListener
import app.list.RowClickListener
import app.listener.ActionClickListener
import app.listeners.ClickActionListener
import app.listeners.ClickListener
import app.listeners.NavClickListener
import app.listeners.ResultCallback
import app.listeners2.ConfirmActionListener
import app.listeners2.MenuItemClickListener
import app.listeners2.NewItemButtonWatcher
import app.listeners2.ProfileBusinessCallbacks
import app.listeners2.SortAndRefreshTask
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.viewmodels.catatan.CatatanRepository
import com.elrodor.lantavik.viewmodels.catatan.CatatanViewModel
import com.elrodor.lantavik.viewmodels.catatan.addNoteItem
import com.elrodor.lantavik.viewmodels.catatan.deleteNoteItem
import com.elrodor.lantavik.viewmodels.catatan.getLastNote
import com.elrodor.lantavik.viewmodels.catatan.getNoteById
import com.elrodor.lantavik.viewmodels.catatan.updateNote

/**
 * Screen for viewing and editing a to-do note with its list items.
 */
@SuppressLint("NotifyDataSetChanged")
class ActivityListRencanaCatatanEditable : BaseActivity(), NoteActionListener {

    /**
     * Only a RESULT_OK result carrying this request code triggers a reload of the note from the
     * database.
     */
    val editRequestCode = 110
    @JvmField
    var selectedNote: Catatan? = null
    val db by lazy { LantavikDb.getInstance(this) }
    lateinit var bind: ActivityListRencanaBinding
    lateinit var viewAdapter: EditableNoteAdapter
    /**
     * The same list object is given to the adapter in onCreate, so the code only replaces or
     * removes elements by index and never reassigns the list.
     */
    @JvmField
    var noteList = arrayListOf<CatatanItem>()
    lateinit var viewModel: CatatanViewModel

    fun addEmptyItem() {
        // The new item has id 0, an empty name, checked set to false, and the selected note's id
        // as its parent, which is null when no note is selected.
        val new = CatatanItem(0, "", selectedNote?.id, 0, false)
        noteList.add(new)
        // The list is reloaded once the insert is done; with no note selected, it queries id 0.
        viewModel.addNoteItem(new)
    }

    fun showDeleteDialog(deleteAll: Boolean) {
        // The flag picks the prompt text and is also passed to ConfirmActionListener, which
        // handles the positive tap.
        val text = if (deleteAll) getString(R.string.delete_al_item_ask)
        else getString(R.string.delete_note_ask)
        val dialog = showBottomSheet(text)
        // The safe cast yields null if the view is absent or is not a TextView; in that case no
        // listener is attached and the sheet only shows the text.
        val textPositive = dialog.findViewById<View>(R.id.action_positive) as? TextView
        textPositive?.setOnClickListener(ConfirmActionListener(deleteAll,this,dialog))
    }

    fun refreshNote(update: Int){
        // A value of 0 reloads the note by its id. Any other value is passed to
        // SortAndRefreshTask, which runs on the UI thread.
        if(update == 0){
            val itemId = selectedNote?.id ?: return
            viewModel.getNoteById(itemId)
        }else{
            runOnUiThread(SortAndRefreshTask(update,this))
        }
    }

    fun saveNote(){
        // The time is stored in seconds, and only when a note is selected.
        selectedNote?.timestampUpdate = System.currentTimeMillis() / 1000
        selectedNote?.let { note ->
            viewModel.updateNote(note)
        }
    }

    override fun onNoteCategoryChange(item: CatatanItem, itemName: String, position: Int) {
        item.name = itemName
        // Position must be a valid index into noteList, or this throws IndexOutOfBoundsException.
        noteList[position] = item
        viewModel.updateNoteItem(item)
        // post runs the task on the UI thread only after the current callback has returned.
        bind.rvNote.post(SortAndRefreshTask(this,position))
    }

    override fun onNoteImageClick(item: CatatanItem, view: ImageView, position: Int){
        val popup = PopupMenu(this, view)
        popup.menuInflater.inflate(R.menu.menu_hapus_only, popup.menu)
        popup.show()
        // The listener is attached after show(), but still on the same thread, so it is in place
        // before the user can pick an item.
        popup.setOnMenuItemClickListener(MenuItemClickListener(this, item, position))
    }

    override fun onNoteCheckChange(item: CatatanItem, checked: Boolean, position: Int) {
        item.isChecked = checked
        viewModel.updateNoteItem(item)
        saveNote()
        noteList[position] = item
        // Only the one row at this position is rebound.
        viewAdapter.notifyItemRangeChanged(position,1)
    }

    override fun onNoteDelete(item: CatatanItem, position: Int) {
        viewModel.deleteNoteItem(item.id)
        noteList.remove(item)
        // This uses the position passed in, so it must match the index the item had before
        // removal. For example, deleting index 1 of five items leaves four, and the next call
        // rebinds rows 1 to 3, a count of 4 − 1 = 3.
        viewAdapter.notifyItemRangeRemoved(position,1)
        // The rows below move up; rebinding them gives their listeners their new positions.
        viewAdapter.notifyItemRangeChanged(position, noteList.size - position)
        saveNote()
    }

    override fun onNoteRename(item: CatatanItem, itemName: String, position: Int) {
        // Renaming the last row appends a new empty item. For example, with 3 items, a rename at
        // position 2 adds a fourth.
        if(position == noteList.size - 1){
            addEmptyItem()
        }
        saveNote()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            refreshNote(0)
        }
    }

    override fun onBackPressed() {
        // The button text doubles as a mode flag. While it reads the uppercased "edit" string,
        // back leaves that mode by hiding the button and resetting its text instead of closing the
        // screen.
        if(bind.btnTambahItem.text == getString(R.string.edit).uppercase()){
            bind.btnTambahItem.visibility = View.GONE
            bind.btnTambahItem.text = getString(R.string.add_plus)
        }else{
            super.onBackPressed()
            // The broadcast is sent only on the path that closes the screen.
            sendBroadcast(Intent("com.lantavik.refresh_db"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same instance after recreation, so the repository is
        // reassigned on every onCreate, before any load is called.
        viewModel = ViewModelProvider(this)[CatatanViewModel::class.java]
        viewModel.repository = CatatanRepository(db)
        // Both observers are registered before the load calls at the end of onCreate. With this
        // activity as lifecycle owner, updates are delivered only while it is started.
        viewModel.note.observe(this, ProfileBusinessCallbacks(this))
        viewModel.listNoteItem.observe(this, ResultCallback(this))
        bind = ActivityListRencanaBinding.inflate(layoutInflater)
        setContentView(bind.root)

        viewAdapter = EditableNoteAdapter(noteList).also { it.listener = this }
        bind.rvNote.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
        }
        bind.cvUbahJudul.visibility = View.GONE
        bind.header.actionIcon.visibility = View.VISIBLE
        bind.header.actionIcon.setOnClickListener(RowClickListener(this, bind.header))
        bind.header.backIcon.setOnClickListener(ClickListener(this))
        bind.btnTambahItem.setOnClickListener(ClickActionListener(this))
        bind.navButton.setOnClickListener(NavClickListener(bind))
        bind.actionButton.setOnClickListener(ActionClickListener(bind,this))
        bind.rowButton.setOnClickListener(RowClickListener(this,bind))
        bind.multiActionButton.setOnClickListener(MultiActionClickListener(this))
        bind.itemInput.addTextChangedListener(NewItemButtonWatcher(bind))

        // getIntExtra defaults to 0, so a missing extra and an explicit id of 0 both lead to
        // getLastNote.
        if(intent.getIntExtra("id_rencana",0) != 0){
            println("CheckNotes A")
            val id = intent.getIntExtra("id_rencana",0)
            viewModel.getNoteById(id)
        }else{
            println("CheckNotes B")
            viewModel.getLastNote()
        }
        loadBannerAd(bind.adView)
    }
}
