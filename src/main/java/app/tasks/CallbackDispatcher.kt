/*
 * Each instance stands in for one of five callback interfaces (an arch Function, an
 * ActivityResultCallback, a Firestore OnCompleteListener, an OnFailureListener and a PopupMenu
 * item listener) on behalf of a single screen or database. The public constructor chosen fixes
 * `kind` and the `target` that every override casts back to its concrete type. Only
 * onMenuItemClick branches on `kind`; the other overrides cast `target` without checking, so the
 * instance must be registered only for the callback that matches the constructor used, or the cast
 * throws ClassCastException.
 */
package app.tasks

import android.app.Activity
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.arch.core.util.Function
import androidx.room.RoomDatabase

import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.firestore.DocumentSnapshot

import app.binding.ActionYesNoDialog
import app.listeners.BackupSettingClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CallbackDispatcher : Function<Any?, Any?>, ActivityResultCallback<ActivityResult>,
    OnCompleteListener<DocumentSnapshot>, OnFailureListener,
    PopupMenu.OnMenuItemClickListener {
    /**
     * Set to 1–6 by the public constructors; only read in onMenuItemClick, where 4 selects the
     * editable note list and every other value the expense-plan list.
     */
    val kind: Int
    val target: Any?

    override fun onActivityResult(result: ActivityResult) {
        val it = target as FragmentLantavikToko
        // A result other than RESULT_OK leaves the fragment untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            // The page is reset to 0 before fetchDataStock runs, so the reload reads the reset
            // value.
            it.page = 0
            it.fetchDataStock()
        }
    }

    /**
     * The argument is ignored: the transaction ended is the one on the RoomDatabase passed at
     * construction, and the function always returns null.
     */
    override fun apply(db: Any?): Any? {
        (target as RoomDatabase).endTransaction()
        return null
    }

    override fun onComplete(task: Task<DocumentSnapshot>) {
        val it = target as FragmentSetting
        // Short-circuiting keeps task.result from being read on a failed task; a successful read
        // with no "date" field shows no dialog at all.
        if (task.isSuccessful && task.result?.get("date") != null){
            // the stored date is in seconds
            val dateString = SimpleDateFormat("dd/MM/yyy HH:mm", Locale.ENGLISH).format(
                Date(task.result?.get("date") as Long * 1000)
            )
            // Converting seconds times 1000 to the milliseconds Date expects requires the field to
            // be an integer number, which Firestore returns as Long.
            val dialog = BottomSheetDialog(
                it.requireContext(),
                R.style.DialogStyle
            )
            val binding =
                ActionYesNoDialog.inflate(it.layoutInflater)
            binding.warningText.text = it.getString(R.string.recovery_data)
            binding.messageText.text =
                it.getString(R.string.recover_data_desc, dateString)
            // The shared yes/no layout carries a stock-reduction card that has no role in this
            // recovery prompt.
            binding.reduceStockCard.visibility = View.GONE
            binding.positiveText.text = it.getString(R.string.continyu)
            binding.negativeText.text = it.getString(R.string.skip)
            binding.negativeText.setOnClickListener { dialog.dismiss() }
            // Continue hands the dialog and the fragment to BackupSettingClickListener with mode
            // 1, while Skip only closes the dialog.
            binding.positiveText.setOnClickListener(BackupSettingClickListener(dialog, it, 1))
            dialog.setContentView(binding.root)
            // Not cancelable, so back presses and outside taps are ignored and only the two
            // buttons close it.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    override fun onFailure(exception: Exception) {
        // The exception's details are not used: the progress dialog is closed and a fixed failure
        // string is shown instead.
        val binding = (target as BeckupPageActivity)
        binding.dismissDialog()
        val msg = binding.getString(
            R.string.beckup_failed
        )
        binding.showMessage(msg)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when(kind) {
            4 -> {
                (target as ActivityListRencanaCatatanEditable).refreshNote(item!!.getItemId())
                true
            }
            else -> {
                (target as ActivityListRencanaPengeluaran).let {
                    // The selected id is stored as the current sort before the selection is handled.
                    it.pendingPosition = item!!.getItemId()
                    it.getListItemRencana(item.getItemId(), -1)
                }
                true
            }
        }
    }

    /**
     * Private so that `kind` can only be paired with a target of the matching type through the
     * typed overloads below.
     */
    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    constructor(target: FragmentLantavikToko) : this(1, target)

    constructor(target: FragmentSetting) : this(2, target)

    constructor(target: BeckupPageActivity) : this(3, target)

    constructor(target: ActivityListRencanaCatatanEditable) : this(4, target)

    constructor(target: ActivityListRencanaPengeluaran) : this(5, target)

    constructor(target: RoomDatabase) : this(6, target)

}
