/*
 * Handles popup menu choices for two screens, picked by which constructor built the listener: kind
 * 0 for a note row in the editable note list, kind 1 for a plan item row in the expense plan list.
 * The row is kept as untyped target and data plus its adapter position, and onMenuItemClick casts
 * them back. For notes only delete is handled; for plan items the menu toggles the check mark,
 * opens the edit sheet, deletes, selects the item for LoadSettingsAction or opens a color picker.
 * Every path returns true, marking the click as consumed.
 */
package app.listeners2

import android.graphics.PorterDuff
import android.os.Handler
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.binding.ChooseColor
import app.binding.ColorMarker
import app.db.entity.CatatanItem
import app.db.entity.PlanItem
import app.lantavik.util.ColorPalette
import app.listeners.SheetDismissListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.rencana.DeleteRencanaAction
import com.elrodor.lantavik.feature.menu.rencana.LoadSettingsAction
import com.elrodor.lantavik.viewmodels.catatan.deleteNoteItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuItemClickListener : PopupMenu.OnMenuItemClickListener {
    /**
     * Either 0 or 1, set by the constructor; onMenuItemClick casts target and data according to
     * it.
     */
    val kind: Int
    val target: Any
    val data: Any
    val position: Int

    constructor(
        target: ActivityListRencanaCatatanEditable,
        data: CatatanItem,
        position: Int
    ) {
        kind = 0
        this.target = target
        this.data = data
        this.position = position
    }

    /**
     * Here target holds the plan item and data holds the activity, the reverse of the roles in the
     * note constructor.
     */
    constructor(
        target: PlanItem,
        data: ActivityListRencanaPengeluaran,
        position: Int
    ) {
        kind = 1
        this.target = target
        this.data = data
        this.position = position
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only kind 0 returns inside this when; kind 1 falls through to the plan item handling
        // below.
        when (kind) {
            0 -> {
                val context = target as ActivityListRencanaCatatanEditable
                val note = data as CatatanItem
                val currentPosition = position
                when {
                    item.itemId ==
                        R.id.menu_item_hapus -> {
                        val viewModel = context.viewModel
                        val id = note.id
                        // The view model delete, the removal from the in-memory list and the
                        // adapter notifications run in this order. For example, removing position
                        // 2 of 5 leaves 4 rows and rebinds rows 2 and 3.
                        viewModel.deleteNoteItem(id)
                        context.noteList.remove(note)
                        context.viewAdapter.notifyItemRangeRemoved(
                            currentPosition,
                            1
                        )
                        // Rows below move up: rebind them so their listeners hold their new positions
                        context.viewAdapter.notifyItemRangeChanged(currentPosition, context.noteList.size - currentPosition)
                        // Runs after the list change, once the note is gone from noteList.
                        context.saveNote()
                    }
                }
                // Menu ids other than delete are ignored but still reported as handled.
                return true
            }
        }
        val context = target as PlanItem
        val note = data as ActivityListRencanaPengeluaran
        val currentPosition = position
        when (item.itemId) {
            R.id.menu_centang -> {
                // Only a true flag becomes false; every other value becomes true.
                context.isChecked = when {
                    context.isChecked == true -> false
                    else -> true
                }
                val position = currentPosition
                // The activity writes the toggled item back using the row position.
                note.updateDBItem(context, position)
            }
            R.id.menu_item_ubah -> {
                // The item is read again from the activity's list by position. It then goes to the
                // sheet as Gson JSON, together with the plan id and the "RENCANA" type.
                val itemToEdit = note.planItems[currentPosition]
                val editBottomSheet = ActivityAddLantavikItem().apply {
                    catatanType = "RENCANA"
                    currentId = note.dataMasterRencana.id
                    editData = Gson().toJson(itemToEdit)
                    show(note.supportFragmentManager, this.tag)
                }
                // One second after the sheet is shown, its dialog gets a SheetDismissListener
                // holding the sheet and the activity.
                val delayMillis = 1000L
                Handler().postDelayed(
                    { editBottomSheet.dialog?.setOnDismissListener(SheetDismissListener(editBottomSheet, note)) },
                    delayMillis
                )
            }
            R.id.menu_item_ubah_hapus -> {
                // Deletion runs off the main thread in an IO coroutine, which gets both the
                // activity and the item.
                CoroutineScope(Dispatchers.IO).launch {
                    DeleteRencanaAction(note, context)()
                }
            }
            R.id.menu_add_to_rekap -> {
                // The selection is reset to just this item before LoadSettingsAction runs, so only
                // this item is selected.
                note.selectedItems.clear()
                note.selectedItems.add(context)
                CoroutineScope(Dispatchers.IO).launch {
                    LoadSettingsAction(note)()
                }
            }
            R.id.menu_change_colors -> {
                val dialog = BottomSheetDialog(note)
                with(dialog) {
                    val binding = ChooseColor.inflate(
                        note.layoutInflater
                    )
                    // Each palette color gets one marker. Its index i is handed to
                    // ColorPickClickListener as the color index, with a false cancel flag so that
                    // a tap applies it.
                    for ((i, color) in
                    ColorPalette.getColors().withIndex()) {
                        val marker =
                            ColorMarker.inflate(note.layoutInflater).apply {
                                with(colorImage) {
                                    // SRC_IN keeps the image's shape and fills it with the palette
                                    // color.
                                    setColorFilter(
                                        ContextCompat.getColor(note.baseContext, color),
                                        PorterDuff.Mode.SRC_IN
                                    )
                                }

                                root.setOnClickListener(
                                    ColorPickClickListener(
                                        false,
                                        context,
                                        i,
                                        note,
                                        currentPosition,
                                        dialog
                                    )
                                )
                            }
                        binding.colorList.addView(marker.root)
                    }

                    with(binding) {
                        // The sheet's window is sized to fill the screen in both directions before
                        // the content is set and the dialog is shown.
                        window?.apply {
                            setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                        setContentView(root)
                        setCancelable(true)
                        show()
                    }
                }
            }
        }
        return true
    }
}
