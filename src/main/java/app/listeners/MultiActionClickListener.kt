/*
 * Dispatches a click to one of four flows, chosen by the constructor that built the listener: a
 * duplicate-to-wallet prompt, a wallet rename, a paid-amount entry for change calculation, and an
 * import of plan items from JSON. Each constructor stores its four arguments in untyped fields and
 * sets action. onClick casts the fields back, so the field order must match between each
 * constructor and its branch. Database work runs in IO coroutines that are launched from the click
 * and not awaited.
 */
package app.listeners

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.binding.DiscountBinding
import app.binding.PopupSetUangPembayaranBinding
import app.binding.TransferDataEndToEnd
import app.db.entity.PlanItem
import app.db.entity.Recap
import app.db.entity.WalletItem
import app.format.showToast
import app.listeners2.ExpenseItemComparator
import app.tasks.ActionRunnable
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet
import com.elrodor.lantavik.feature.menu.bottomsheet.RenameWalletBlock
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.rencana.InsertRencanaItemAction
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.elrodor.lantavik.utils.Loader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MultiActionClickListener : View.OnClickListener {
    /**
     * The constructors set this to 0, 1, 3 and 2, in declaration order.
     */
    private val action: Int
    val data1: Any
    val data2: Any
    val data3: Any
    val data4: Any

    constructor(data1: FragmentRekap, data2: BottomSheetDialog, data3: Recap, data4: WalletItem) {
        action = 0
        this.data1 = data1
        this.data2 = data2
        this.data3 = data3
        this.data4 = data4
    }

    /**
     * Arguments are stored out of order: data2 holds the dialog, data3 the wallet sheet and data4
     * the WalletItem, as branch 1 expects.
     */
    constructor(data1: PopupSetUangPembayaranBinding, data2: BottomSheetListWallet, data3: WalletItem, data4: BottomSheetDialog) {
        action = 1
        this.data1 = data1
        this.data2 = data4
        this.data3 = data2
        this.data4 = data3
    }
    /**
     * Uses the same reordering as the previous constructor: data2 holds the dialog, data3 the
     * activity and data4 the discount binding, as branch 3 expects.
     */
    constructor(data1: PopupSetUangPembayaranBinding, data2: KalkulatorBelanjaActivity, data3: DiscountBinding, data4: BottomSheetDialog) {
        action = 3
        this.data1 = data1
        this.data2 = data4
        this.data3 = data2
        this.data4 = data3
    }

    constructor(data1: String, data2: ActivityListRencanaPengeluaran, data3: TransferDataEndToEnd, data4: Dialog) {
        action = 2
        this.data1 = data1
        this.data2 = data2
        this.data3 = data3
        this.data4 = data4
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = data1 as FragmentRekap
                val message = data2 as BottomSheetDialog
                val fee = data3 as Recap
                val children = data4 as WalletItem
                val walletId = children.id
                val walletName = children.name ?: ""
                // A wallet whose stored name equals this fixed literal is shown under the
                // localized main-wallet label. A null name becomes an empty string and is shown as
                // is.
                val finName = if (walletName == "Lantavik Utama") {
                    fragment.requireContext().getString(R.string.main_wallet)
                } else {
                    walletName
                }
                val msg = fragment.requireContext().getString(R.string.duplicat_to_, finName)
                // The positive button of the new message sheet gets a DialogClickListener that
                // carries that sheet, the Recap, the wallet id, the fragment and the original
                // wallet sheet.
                fragment.showMessageSheet(msg).apply {
                    (findViewById<View>(R.id.action_positive) as? TextView)?.setOnClickListener(
                        DialogClickListener(this, fee, walletId, fragment, message)
                    )
                }
            }

            1 -> {
                val etv = data1 as PopupSetUangPembayaranBinding
                val wallet = data3 as BottomSheetListWallet
                val item = data4 as WalletItem
                val message = data2 as BottomSheetDialog
                // An empty name only shows a toast and leaves the dialog open. Otherwise the
                // rename runs in an IO coroutine, and this branch does not dismiss the dialog
                // itself.
                if (etv.etValue.text.toString().isEmpty()) {
                    wallet.requireContext().showToast(wallet.getString(R.string.dompet_name_empty))
                } else {
                    CoroutineScope(Dispatchers.IO).launch { RenameWalletBlock(item, etv, wallet, message).run() }
                }
            }

            3 ->{
                val etv = data1 as PopupSetUangPembayaranBinding
                val viewModel = data3 as KalkulatorBelanjaActivity
                val result = data4 as DiscountBinding
                val message = data2 as BottomSheetDialog
                if (etv.etValue.text.toString().isEmpty()) {
                    viewModel.showMessage(viewModel.getString(R.string.please_insert_nomilan_first))
                } else {
                    // The change area is made visible before the digit check, so it stays visible
                    // even if the input is then rejected.
                    result.llHitungKembalianA.visibility = View.VISIBLE
                    val amtStr =etv.etValue.text.toString()
                    // Keeps digits only, so separators are dropped: "12.500" becomes "12500" and
                    // paidAmount becomes 12500.0. Input with no digits is rejected like empty
                    // input.
                    val cleaned = amtStr.filter { it.isDigit()}
                    if (cleaned.isEmpty()) {
                        viewModel.showMessage(viewModel.getString(R.string.please_insert_nomilan_first))
                    } else {
                        viewModel.paidAmount = cleaned.toDouble()
                        viewModel.updateChangeInfo()
                        message.dismiss()
                    }
                }
            }

            2 -> {
                val jsonData = data1 as String
                val context = data2 as ActivityListRencanaPengeluaran
                val binding = data3 as TransferDataEndToEnd
                val dialog = data4 as Dialog
                try {
                    val sl = Gson()
                    val arrayString = Loader.toJsonArrayString(jsonData)
                    // The TypeToken supplies the PlanItem element type, which Gson cannot get from
                    // an erased generic type.
                    sl.fromJson<MutableList<PlanItem>>(arrayString, object : TypeToken<List<PlanItem>>() {}.type)
                        .apply {
                            sortWith(ExpenseItemComparator())
                        }
                        .forEach {
                            // Each item has its id reset to 0 and is linked to the plan that is
                            // currently open in the activity.
                            it.id = 0
                            it.rencanaId = context.dataMasterRencana.id
                            // Each insert runs in its own IO coroutine and none is awaited. The
                            // success text below therefore appears before the inserts finish, and
                            // an insert failure is not caught by this try.
                            CoroutineScope(Dispatchers.IO).launch { InsertRencanaItemAction(context, Ref.ObjectRef<PlanItem>().apply { element = it })() }
                        }
                    binding.instructionText.text = context.getString(R.string.add_data_success)
                    binding.inputButton.visibility = View.GONE
                    // The dialog is passed to ActionRunnable, which is posted to the main thread
                    // to run 2000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(context, dialog), 2000L)
                } catch (e: Exception) {
                    // If the conversion, parsing or sorting throws, no insert has been launched
                    // yet, because launches happen only in the later forEach.
                    Toast.makeText(context, context.getString(R.string.failed_try_again), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

}
