/*
 * Handles three different clicks, chosen by which constructor built the listener. Mode 0 confirms
 * a wallet and category before adding a history entry to the recap. Mode 1 fills the invoice
 * layout for preview. Mode 2 shares that invoice and then reduces stock. The constructors store
 * their arguments in untyped fields, and onClick casts them back by mode, so each branch's casts
 * must match its constructor's argument order. The invoice branch writes the receiver name and
 * delivery fee into Ref holders, and the share branch passes its Refs' values to reduceStock.
 */
package app.sales.ui

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isVisible
import app.binding.ChooseWalletBinding
import app.binding.InvoiceNoteBinding
import app.db.entity.HistoryStock
import app.db.entity.WalletItem
import app.format.extractDigits
import app.format.formatCurrency
import app.lantavik.util.ReportUtils
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class SalesClickListener : View.OnClickListener {

    /**
     * Set only by a constructor: 0 is wallet/category, 1 is generate invoice, and 2 is share. Any
     * value other than 0 or 1 runs the share branch.
     */
    val mode: Int
    val target: Any
    val host: Any?
    val state: Any?
    val dialog: Any?
    val payload: Any?

    constructor(
        target: ChooseWalletBinding,
        host: ActivitySalesHistoryStock,
        state: WalletItem,
        dialog: BottomSheetDialog,
        payload: HistoryStock
    ) {
        this.mode = 0
        this.target = target
        this.host = host
        this.state = state
        this.dialog = dialog
        this.payload = payload
    }

    constructor(
        target: KalkulatorBelanjaActivity,
        host: InvoiceNoteBinding,
        state: Ref.ObjectRef<String>,
        dialog: Ref.DoubleRef,
        payload: InvoiceNoteBinding
    ) {
        this.mode = 1
        this.target = target
        this.host = host
        this.state = state
        this.dialog = dialog
        this.payload = payload
    }

    constructor(
        target: KalkulatorBelanjaActivity,
        host: InvoiceNoteBinding,
        dialog: BottomSheetDialog,
        state: Ref.ObjectRef<String>,
        payload: Ref.DoubleRef
    ) {
        // Unlike mode 1, the BottomSheetDialog arrives as dialog and the DoubleRef fee as payload,
        // which matches the casts in the else branch.
        this.mode = 2
        this.target = target
        this.host = host
        this.dialog = dialog
        this.state = state
        this.payload = payload
    }

    override fun onClick(view: View) {
        when (mode) {

            0 -> {
                val binding = target as ChooseWalletBinding
                val activity = host as ActivitySalesHistoryStock
                val itemWallet = state as WalletItem
                val bottomSheet = dialog as BottomSheetDialog
                val item = payload as HistoryStock

                val spinnerIndex = binding.categorySpinner.selectedItemPosition
                // Spinner position 0 counts as no choice. Later positions are shifted by one into
                // categoryList, so position 3 selects categoryList[2].
                if (spinnerIndex == 0) {
                    activity.showMessage(activity.getString(R.string.select_category_first))
                    return
                }

                val idCategory = activity.categoryList[spinnerIndex - 1].id
                val walletId = itemWallet.id

                val bottomSheetConfirm = activity.showBottomSheet(
                    activity.getString(R.string.add_to_recap_ask)
                )

                // Nothing is added yet. The confirmation sheet's positive action receives the
                // history item, wallet id, category id and both sheets.
                val positive = bottomSheetConfirm.findViewById<View>(R.id.action_positive)
                (positive as? TextView)?.setOnClickListener(
                    AddToRekapClickListener(
                        bottomSheetConfirm,
                        item,
                        walletId,
                        idCategory,
                        activity,
                        bottomSheet
                    )
                )
            }

            1 -> {
                val salesActivity = target as KalkulatorBelanjaActivity
                val invoiceBinding = host as InvoiceNoteBinding
                val invoiceReceiverName = state as Ref.ObjectRef<String>
                val deliveryFee = dialog as Ref.DoubleRef
                val buttonBinding = payload as InvoiceNoteBinding

                val inputMethodManager =
                    salesActivity.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    invoiceBinding.tvGenerateInvoice.windowToken,
                    0
                )

                val invoiceLayout = salesActivity.bind.invoice
                val progressBar = invoiceBinding.progressGenerateInvoice
                progressBar.visibility = View.VISIBLE

                // Dividing by 1000 and multiplying back drops the milliseconds. The yyyyMMddHHmm
                // pattern gives a 12-digit number that is the same for every invoice made within
                // one minute.
                val currentDate = Date(System.currentTimeMillis() / 1000 * 1000)
                val invoiceNumber = SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(currentDate)
                invoiceLayout.invoiceNumberText.text = "No. INV-$invoiceNumber"

                val currentDate2 = Date(System.currentTimeMillis() / 1000 * 1000)
                val invoiceDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(currentDate2)
                invoiceLayout.invoiceDateText.text = salesActivity.getString(
                    R.string.inv_date,
                    invoiceDate
                )

                val note = invoiceBinding.etNote.text.toString()
                // An empty note is shown as "-".
                invoiceLayout.noteText.text = note.ifEmpty { "-" }

                invoiceReceiverName.element = invoiceBinding.etInvoiceReceiver.text.toString()

                // The receiver row is hidden when no name was entered, and the stored element is
                // then an empty string.
                invoiceLayout.receiverLayout.isVisible = invoiceReceiverName.element.isNotEmpty()
                invoiceLayout.receiverText.text = invoiceReceiverName.element

                // The discount row and its text appear only for a positive discount.
                invoiceLayout.discountLayout.isVisible = salesActivity.discount > 0.0
                if (salesActivity.discount > 0.0) {
                    invoiceLayout.discountText.text =
                        salesActivity.discount.formatCurrency(false, 1)
                }

                if (invoiceBinding.etOngkir.text?.isNotEmpty() == true) {
                    // Any non-empty fee text is turned into a number here. That number also feeds
                    // the paid check and the grand total below.
                    val fee = invoiceBinding.etOngkir.text.toString().extractDigits().toDouble()

                    // deliveryFee is written here; with an empty fee input it is reset to 0.0
                    // before the totals below use it.
                    deliveryFee.element = fee

                    // Uses the JDK rupiah currency instance and drops ",00". The "IDR " swap
                    // applies only when the default locale equals Locale("en") exactly, so a
                    // default such as en_US keeps "Rp".
                    val currencyFormat: NumberFormat =
                        NumberFormat.getCurrencyInstance(Locale("in", "ID"))
                    val formatted = currencyFormat.format(fee).toString()
                    val removedDecimal = formatted.replace(",00", "")

                    invoiceLayout.shippingText.text =
                        if (Locale.getDefault() == Locale("en")) {
                            removedDecimal.replace("Rp", "IDR ")
                        } else {
                            removedDecimal
                        }
                } else {
                    deliveryFee.element = 0.0
                    invoiceLayout.shippingText.text = "-"
                }

                val selectedItems = salesActivity.selectedItems
                // Each line total is priceSell times stockSelected as an Int. For example, 3 items
                // at 15000 give 45000, and subtotal adds up all lines.
                val itemTotals = ArrayList<Int>(selectedItems.size)
                for (item in selectedItems) {
                    itemTotals.add(item.priceSell * item.stockSelected)
                }

                val subtotal = itemTotals.sum()

                val isPaidChecked = invoiceBinding.cbShowPaidAmount.isChecked
                var paidAmount = 0.0
                var isPaidInFull = false

                // The paid amount counts only when the checkbox is ticked and the activity's
                // paidAmount is positive. Otherwise paidAmount stays 0.0 and the row is hidden.
                if (isPaidChecked) {
                    if (salesActivity.paidAmount > 0.0) {
                        invoiceLayout.paidAmountLayout.visibility = View.VISIBLE
                        paidAmount = salesActivity.paidAmount
                        // The comparison uses subtotal plus fee, without the discount. For
                        // example, with subtotal 50000, fee 10000 and 70000 paid, 50000 is shown
                        // as paid and the grand total becomes 0. With 20000 paid, the shown amount
                        // stays 20000.
                        if (paidAmount >= subtotal + deliveryFee.element) {
                            paidAmount = subtotal.toDouble()
                            isPaidInFull = true
                        }
                        invoiceLayout.paidAmountText.text =
                            paidAmount.formatCurrency(false, 1)
                    } else {
                        invoiceLayout.paidAmountLayout.visibility = View.GONE
                    }
                } else {
                    invoiceLayout.paidAmountLayout.visibility = View.GONE
                }

                invoiceLayout.subtotalText.text =
                    subtotal.formatCurrency(false, 1)

                // Otherwise the total is subtotal + fee − paid − discount. With subtotal 50000,
                // fee 10000, 20000 paid and a 5000 discount, it is 35000.
                val grandTotal =
                    if (isPaidInFull) {
                        0.formatCurrency(false, 1)
                    } else {
                        (subtotal + deliveryFee.element - paidAmount - salesActivity.discount).formatCurrency(
                            false,
                            1
                        )
                    }

                invoiceLayout.grandTotalText.text = grandTotal

                // More than one bank gives the multiple-bank text. One bank or none gives the
                // single-bank text.
                if (salesActivity.bankList.size > 1) {
                    invoiceLayout.bankText.text =
                        salesActivity.getString(R.string.intr_multiple_bank)
                } else {
                    invoiceLayout.bankText.text =
                        salesActivity.getString(R.string.intr_single_bank)
                }

                // Runs on the main thread 1500 ms later, after every invoice field above is set:
                // the progress goes and both send buttons are enabled.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        invoiceBinding.progressGenerateInvoice.visibility = View.GONE
                        buttonBinding.btnSendInvoice.isEnabled = true
                        buttonBinding.btnSendInvoiceReduce.isEnabled = true
                    },
                    1500
                )
            }

            else -> {
                val salesActivity = target as KalkulatorBelanjaActivity
                val invoiceBinding = host as InvoiceNoteBinding
                val bottomSheet = dialog as BottomSheetDialog
                val invoiceReceiverName = state as Ref.ObjectRef<String>
                val deliveryFee = payload as Ref.DoubleRef

                // The note is saved under keyLastNoteInvoice before the share starts. The editor
                // calls are skipped if the preferences come back null.
                val note = invoiceBinding.etNote.text.toString()

                val preferences: SharedPreferences? =
                    salesActivity.getSharedPreferences("LantavikPreference", 0)
                val editor: SharedPreferences.Editor? = preferences?.edit()

                editor?.putString("keyLastNoteInvoice", note)?.apply()

                // Shares the cvInvoice card as an image. It holds whatever the generate-invoice
                // branch last filled in.
                ReportUtils.actions.shareViewAsImage(
                    salesActivity,
                    salesActivity.bind.invoice.cvInvoice
                )

                // The receiver name and fee come from the Refs that mode 1 writes. When the caller
                // passes the same Refs to both listeners, the generate click must come first for
                // them to hold this invoice's values.
                salesActivity.reduceStock(
                    false,
                    bottomSheet,
                    invoiceReceiverName.element,
                    deliveryFee.element
                )
            }
        }
    }
}
