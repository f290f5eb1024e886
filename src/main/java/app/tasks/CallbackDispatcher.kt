package app.tasks

import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.u0_2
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

import databinding.DialogMessageLayoutBinding
import listeners.DialogActionListener
import utils.CardViewUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements several callback interfaces, each meant for one constructor's target type. Only
 * onMenuItemClick checks `kind`. The others cast `target` directly and throw if registered with
 * another constructor.
 */
class CallbackDispatcher : Function<Any?, Any?>, ActivityResultCallback<ActivityResult>,
    OnCompleteListener<DocumentSnapshot>, OnFailureListener,
    u0_2.a_2 {
    val kind: Int
    val target: Any?

    override fun onActivityResult(result: ActivityResult) {
        val it = target as FragmentLantavikToko
        // -1 is Activity.RESULT_OK. Any other result leaves the fragment untouched.
        if (result.resultCode == -1) {
            it.requestOption = 0
            it.refreshData()
        }
    }

    /**
     * The argument is ignored and null is always returned.
     */
    override fun apply(db: Any?): Any? {
        (target as RoomDatabase).h()
        return null
    }

    override fun onComplete(task: Task<DocumentSnapshot>) {
        val it = target as FragmentSetting
        // The recovery dialog appears only when the document has a date field.
        if (task.result?.get("date") != null){
            // the stored date is in seconds
            val dateString = SimpleDateFormat("dd/MM/yyy HH:mm", Locale.ENGLISH).format(
                Date(task.result?.get("date") as Long * 1000)
            )
            val dialog = BottomSheetDialog(
                it.requireContext(),
                R.style.DialogStyle
            )
            val binding =
                DialogMessageLayoutBinding.inflate(it.layoutInflater)
            CardViewUtils.roundedCorner(
                binding.cvWarning
            )
            binding.title.text = it.getString(R.string.recovery_data)
            binding.message.text =
                it.getString(R.string.recover_data_desc, dateString)
            binding.cvReduceStock.visibility = View.GONE
            binding.btnOk.text = it.getString(R.string.continyu)
            binding.btnClose.text = it.getString(R.string.skip)
            binding.btnClose.setOnClickListener { dialog.dismiss() }
            binding.btnOk.setOnClickListener(DialogActionListener(dialog, it, 1))
            DialogHelper.show(dialog, binding.root, false)
        }
    }

    /**
     * The loading indicator is hidden before the generic failure message is shown. The exception
     * text is not displayed.
     */
    override fun onFailure(exception: Exception) {
        val binding = (target as BeckupPageActivity)
        binding.hideLoading()
        val msg = binding.getString(
            R.string.beckup_failed
        )
        binding.showMessage(msg)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Every path returns true, so the click always counts as handled. `item` must not be null.
        return when(kind) {
            4 -> {
                (target as ActivityListRencanaCatatanEditable).onMenuSelected(item!!.getItemId())
                true
            }
            else -> {
                (target as ActivityListRencanaPengeluaran).let {
                    // The selected id is stored before the selection is handled.
                    it.selectedMenuId = item!!.getItemId()
                    it.handleMenuSelection(item.getItemId(), -1)
                }
                true
            }
        }
    }

    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    constructor(target: FragmentLantavikToko) : this(1, target)

    constructor(target: FragmentSetting) : this(2, target)

    constructor(target: BeckupPageActivity) : this(3, target)

    constructor(target: ActivityListRencanaCatatanEditable) : this(4, target)

    constructor(target: ActivityListRencanaPengeluaran) : this(5, target)

}
