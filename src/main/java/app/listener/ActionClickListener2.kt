/*
 * Routes many screens' button clicks through one listener class. Each constructor stores a fixed
 * type code from 0 to 17 plus three untyped payloads, and onClick switches on that code to cast
 * the payloads back to their concrete types and run one screen's action. The casts in each branch
 * must match what the matching constructor stored, and a mismatch fails with ClassCastException
 * only when the click happens. Branches either act on the UI directly (dismissing sheets, showing
 * messages, building a popup menu), forward the click to an adapter's listener, or hand the work
 * to helper functions and blocks launched on Dispatchers.IO.
 */
package app.listener

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.binding.CreatePlan
import app.binding.DateRangePickerBinding
import app.binding.EditFieldBinding
import app.binding.InvoiceNoteBinding
import app.binding.NoteItemBinding
import app.binding.NoteListItemBinding
import app.binding.PopupSetUangPembayaranBinding
import app.binding.RekapItemBinding
import app.binding.StockItemCompact
import androidx.core.content.ContextCompat
import app.db.entity.CatatanItem
import app.db.entity.HistoryStock
import app.db.entity.Recap
import app.db.entity.WalletItem
import app.list.BelanjaHistoryAdapter
import app.list.NoteAdapter2
import app.list.LantavikAdapter
import app.listeners.PowerMenuClickListener
import app.listeners2.AddIncomeConfirmListener
import app.model.BusinessInfo
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.FragmentRencana
import com.elrodor.lantavik.feature.menu.addNewRencana
import com.elrodor.lantavik.feature.menu.deleteRecapAndReload
import com.elrodor.lantavik.feature.menu.loadExportItems
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDompetBlock
import com.elrodor.lantavik.feature.menu.bottomsheet.DeleteWalletBlock
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet
import com.elrodor.lantavik.feature.menu.rencana.ActivityListCatatan
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.rencana.DuplicatRencanaSaveAction
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.elrodor.lantavik.feature.menu.toko.deleteReminderAndEvent
import com.elrodor.lantavik.model.ResVersion
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One click listener shared by several screens; `type` selects the action.
class ActionClickListener2 : View.OnClickListener {

    /**
     * Set once by each constructor and never changed, so it alone decides which branch of onClick
     * runs.
     */
    val type: Int
    /**
     * owner, data and extra are untyped slots whose meaning depends on type. For example, with
     * type 6 owner is the fragment and extra is the dialog, while with type 4 owner is the format
     * holder and extra is again the dialog.
     */
    val owner: Any
    val data: Any?
    val extra: Any?

    override fun onClick(v: View?) {
        // Every constructor sets type to 0 through 17, and 0 to 16 have their own branches, so
        // only type 17 reaches the else branch.
        when (type) {
            0 /* MainActivity update dialog */ -> {
                val activity = owner as MainActivity
                val version = data as ResVersion
                val dialog = extra as BottomSheetDialog
                val latestVersion = version.upVersion
                val latestVersionKey = activity.skipValue
                // Two separate edits write both values to the private "LantavikPreference" file,
                // upVersion under the key from skipValue and minVersion under the key from
                // minValue. apply() writes to disk asynchronously, so the dialog can close without
                // waiting for the write.
                activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.edit()
                    ?.putInt(latestVersionKey, latestVersion)?.apply()
                val minVersion = version.minVersion
                val minVersionKey = activity.minValue
                activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.edit()
                    ?.putInt(minVersionKey, minVersion)?.apply()
                // The sheet closes only after both values have been queued for writing.
                dialog.dismiss()

            }
            1 /* BelanjaHistoryAdapter listener */ -> {
                val adapter = owner as BelanjaHistoryAdapter
                val item = data as HistoryStock
                val binding = extra as RekapItemBinding
                // The adapter's listener is nullable, so with no listener set the click does
                // nothing. The item's more-icon is passed along as the anchor view.
                adapter.listener?.onImageClick(item, binding.ivActionMore)

            }
            2 /* LantavikAdapter listener */ -> {
                val adapter = owner as LantavikAdapter
                val recap = data as Recap
                val binding = extra as NoteListItemBinding
                // Same pattern as type 1: the recap and its action icon go to the adapter's
                // listener, and nothing happens when that listener is null.
                adapter.listener?.onLantavikImageClick(recap, binding.ivAction)

            }
            3 /* NoteAdapter2 listener */ -> {
                val adapter = owner as NoteAdapter2
                val item = data as CatatanItem
                val binding = extra as NoteItemBinding
                // A plain click here ends up calling the listener's onNoteImageLongClick, with the
                // note and its action icon.
                adapter.listener?.onNoteImageLongClick(item, binding.ivAction)

            }
            4 /* FragmentRekap export */ -> {
                // The holder, not its value, was stored, so element holds the format chosen in the
                // sheet at the moment of the click.
                val format = owner as Ref.ObjectRef<*>
                val fragment = data as FragmentRekap
                val dialog = extra as BottomSheetDialog
                // With no format chosen, a message is shown and the sheet stays open. Otherwise
                // the fragment's filterMode decides whether export goes through loadExportItems in
                // the background, which receives the sheet, or through exportFile on the main
                // thread, followed by dismissal here.
                if (format.element as String == "") {
                    fragment.showMessageOnUi(fragment.requireContext().getString(R.string.choose_format_to_save))
                } else if (fragment.filterMode == 6) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The holder is typed with a star projection, so this cast is needed to
                        // give loadExportItems its String holder. The element was already read as
                        // a String above.
                        @Suppress("UNCHECKED_CAST")
                        loadExportItems(fragment, format as Ref.ObjectRef<String>, dialog)
                    }
                } else {
                    fragment.exportFile(format.element as String)
                    dialog.dismiss()
                }

            }
            5 /* FragmentRekap date range */ -> {
                val fragment = owner as FragmentRekap
                val dateRangePickerBind = data as DateRangePickerBinding
                val dialog = extra as Dialog
                // The mode is set before the dates and the reload, so getDbList sees the custom
                // range.
                fragment.filterMode = 5
                val dateFromPicker = dateRangePickerBind.datePickerFrom
                val startDateCal = Calendar.getInstance()
                // DatePicker.month is zero-based, like Calendar.MONTH, so it is copied unchanged.
                // Picking 5 March gives month 2 in both.
                startDateCal[Calendar.DATE] = dateFromPicker.dayOfMonth
                startDateCal[Calendar.MONTH] = dateFromPicker.month
                startDateCal[Calendar.YEAR] = dateFromPicker.year
                // Hour, minute and second are cleared so the start date is midnight of the picked
                // day rather than the current time of day.
                startDateCal[Calendar.HOUR_OF_DAY] = 0
                startDateCal[Calendar.MINUTE] = 0
                startDateCal[Calendar.SECOND] = 0
                fragment.startDate = startDateCal.time
                val dateToPicker = dateRangePickerBind.datePickerTo
                val endDateCal = Calendar.getInstance()
                // The end date is built the same way, as midnight at the start of the picked end
                // day.
                endDateCal[Calendar.DATE] = dateToPicker.dayOfMonth
                endDateCal[Calendar.MONTH] = dateToPicker.month
                endDateCal[Calendar.YEAR] = dateToPicker.year
                endDateCal[Calendar.HOUR_OF_DAY] = 0
                endDateCal[Calendar.MINUTE] = 0
                endDateCal[Calendar.SECOND] = 0
                fragment.endDate = endDateCal.time
                // The reload runs first and the dialog closes after it. The fragment's mode, start
                // date and end date are all set by this point.
                fragment.getDbList()
                dialog.dismiss()

            }
            6 /* FragmentRekap edit/delete menu */ -> {
                val dialog = extra as BottomSheetDialog
                val fragment = owner as FragmentRekap
                val recap = data as Recap
                // The sheet closes at once, and the delete and reload run on the IO dispatcher.
                dialog.dismiss()
                CoroutineScope(Dispatchers.IO).launch {
                    deleteRecapAndReload(fragment, recap)
                }

            }
            7 /* FragmentRencana new plan */ -> {
                val createPlan = owner as CreatePlan
                val fragment = data as FragmentRencana
                val dialog = extra as BottomSheetDialog
                val text = createPlan.noteNameInput.text
                // An empty name leaves the sheet open and shows a message. The helper gets the
                // whole input binding, so it reads the name from there itself.
                if (text.isEmpty()) {
                    fragment.showMessageOnUi(fragment.getString(R.string.plan_name_not_empty))
                } else {
                    dialog.dismiss()
                    CoroutineScope(Dispatchers.IO).launch {
                        addNewRencana(createPlan, fragment)
                    }
                }

            }
            8 /* BottomSheetListWallet add wallet */ -> {
                val walletDialogPopupBinding = owner as PopupSetUangPembayaranBinding
                val listener = data as BottomSheetListWallet
                val dialog = extra as BottomSheetDialog
                val newName = walletDialogPopupBinding.etValue.text.toString()
                // The sheet is not dismissed here. On a non-empty name it is passed to
                // AddDompetBlock along with the name.
                if (newName.isEmpty()) {
                    Toast.makeText(
                        listener.requireContext(),
                        listener.getString(R.string.dompet_name_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The block runs on the IO dispatcher with the new name, the sheet and its
                        // dialog.
                        AddDompetBlock(newName, listener, dialog).run()
                    }
                }

            }
            9 /* BottomSheetListWallet item menu */ -> {
                val sheet = owner as BottomSheetListWallet
                val wallet = data as WalletItem
                val viewWallet = extra as StockItemCompact
                // The popup is anchored to the wallet row's icon.
                val popup_choose_item = viewWallet.icon
                val items = ArrayList<PowerMenuItem>()
                // The item order matters to the click handler: "change name" is index 0 and
                // "delete" is index 1.
                items.add(PowerMenuItem(sheet.getString(R.string.change_name)))
                items.add(PowerMenuItem(sheet.getString(R.string.delete)))
                val context = sheet.requireContext()
                val builder = PowerMenu.Builder(context)
                builder.addItemList(items)
                builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                builder.setMenuRadius(10f)
                builder.setMenuShadow(10f)
                builder.setTextSize(14)
                // getFont can return null, and the !! then throws, so the font resource must
                // exist.
                builder.setTextTypeface(ResourcesCompat.getFont(context, R.font.medium)!!)
                builder.setDivider(ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.gray_200
                    )
                ))
                builder.setMenuColor(Color.WHITE)
                builder.setTextColor(ContextCompat.getColor(
                    context,
                    R.color.blue_700
                ))
                builder.setSelectedTextColor(ContextCompat.getColor(
                    context,
                    R.color.blue
                ))
                val menu = builder.build()
                // The menu is shown before its item listener is attached. Item taps arrive on the
                // main thread after this branch returns, so they always reach
                // PowerMenuClickListener, which gets the menu, the sheet and the wallet.
                menu.showAsAnchorLeftTop(popup_choose_item)
                menu.setOnMenuItemClickListener(
                    PowerMenuClickListener(menu, sheet, wallet))

            }
            10 /* BottomSheetListWallet delete wallet */ -> {
                val sheet = owner as BottomSheetListWallet
                val wallet = data as WalletItem
                val dialog = extra as BottomSheetDialog
                CoroutineScope(Dispatchers.IO).launch {
                    // The sheet is not dismissed here. DeleteWalletBlock gets it, with the wallet,
                    // and runs on the IO dispatcher.
                    DeleteWalletBlock(sheet, wallet, dialog).run()
                }

            }
            11 /* ActivityListCatatan new plan */ -> {
                val createPlan = owner as CreatePlan
                val activity = data as ActivityListCatatan
                val dialog = extra as BottomSheetDialog
                val text = createPlan.noteNameInput.text
                // The empty check matches type 7, but this screen reports it with a long Toast
                // instead of a fragment message.
                if (text.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.fill_title_first),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    dialog.dismiss()
                    // The insert runs in the background, and the next screen starts once it is
                    // done, with NewRencana set to "Y", so the screen opens the new note.
                    CoroutineScope(Dispatchers.IO).launch {
                        activity.insertNewRencana(createPlan)
                        activity.startActivity(
                            Intent(
                                activity,
                                ActivityListRencanaCatatanEditable::class.java
                            ).putExtra("NewRencana", "Y")
                        )
                    }
                }

            }
            12 /* ActivityListRencanaPengeluaran duplicate plan */ -> {
                val dialogEditPopupBinding = owner as EditFieldBinding
                val activity = data as ActivityListRencanaPengeluaran
                val dialog = extra as BottomSheetDialog
                val editText = dialogEditPopupBinding.editFieldEt.text
                // On an empty name the sheet stays open. Otherwise it is passed, still open, to
                // DuplicatRencanaSaveAction.
                if (editText.isEmpty()) {
                    activity.showMessage(activity.getString(R.string.fill_plan_name))
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The trailing () calls the action object's invoke operator on the IO
                        // dispatcher.
                        DuplicatRencanaSaveAction(
                            dialogEditPopupBinding,
                            activity,
                            dialog
                        )()
                    }
                }

            }
            13 /* ActivityListRencanaPengeluaran choose wallet */ -> {
                val dialog = extra as BottomSheetDialog
                val activity = owner as ActivityListRencanaPengeluaran
                val wallet = data as WalletItem
                // The wallet chooser closes before the confirmation sheet built by showBottomSheet
                // appears.
                dialog.dismiss()
                val id = wallet.id
                val bottomSheetDialog =
                    activity.showBottomSheet(
                        activity.getString(R.string.add_to_recap_ask)
                    )
                // The safe cast leaves tvPositiveAction null when the view is missing or is not a
                // TextView. In that case no listener is attached and the positive button does
                // nothing.
                val tvPositiveAction = bottomSheetDialog.findViewById<View>(
                    R.id.action_positive
                ) as? TextView
                // Only the wallet id is passed on, together with the confirmation sheet and the
                // activity.
                tvPositiveAction?.setOnClickListener(
                    AddIncomeConfirmListener(
                        bottomSheetDialog,
                        activity,
                        id
                    )
                )

            }
            14 /* ActivitySalesHistoryStock date range */ -> {
                // Here the binding is owner and the activity is data, the reverse of type 5, where
                // the fragment is owner.
                val dateRangePickerBind = owner as DateRangePickerBinding
                val activity = data as ActivitySalesHistoryStock
                val dialog = extra as Dialog
                val dateFromPicker = dateRangePickerBind.datePickerFrom
                val startDateCal = Calendar.getInstance()
                startDateCal[Calendar.DATE] = dateFromPicker.dayOfMonth
                startDateCal[Calendar.MONTH] = dateFromPicker.month
                startDateCal[Calendar.YEAR] = dateFromPicker.year
                startDateCal[Calendar.HOUR_OF_DAY] = 0
                startDateCal[Calendar.MINUTE] = 0
                startDateCal[Calendar.SECOND] = 0
                val startDate = startDateCal.time
                // The picked start is kept (the query takes both ends); the end is replaced by
                // addDays(endDate, 1) so the whole end day counts.
                activity.fromDate = startDate
                val dateToPicker = dateRangePickerBind.datePickerTo
                val endDateCal = Calendar.getInstance()
                endDateCal[Calendar.DATE] = dateToPicker.dayOfMonth
                endDateCal[Calendar.MONTH] = dateToPicker.month
                endDateCal[Calendar.YEAR] = dateToPicker.year
                endDateCal[Calendar.HOUR_OF_DAY] = 0
                endDateCal[Calendar.MINUTE] = 0
                endDateCal[Calendar.SECOND] = 0
                val endDate = endDateCal.time
                // Picking 10 to 12 gives a fromDate of the 10th at midnight, and an endDate of the
                // 12th at midnight before addDays(endDate, 1) replaces toDate.
                activity.toDate = endDate
                activity.toDate = activity.addDays(endDate, 1)
                // The history reloads with the new range, then the picker dialog closes.
                activity.loadHistoryInRange()
                dialog.dismiss()

            }
            15 /* ActivitySalesHistoryStock item menu */ -> {
                val dialog = extra as BottomSheetDialog
                val activity = owner as ActivitySalesHistoryStock
                val history = data as HistoryStock
                // Same order as type 6: the sheet closes first, then deleteReminderAndEvent runs
                // on the IO dispatcher.
                dialog.dismiss()
                CoroutineScope(Dispatchers.IO).launch {
                    deleteReminderAndEvent(activity, history)
                }

            }
            16 /* KalkulatorBelanjaActivity back dialog */ -> {
                val isReduceStock = owner as Ref.BooleanRef
                val activity = data as KalkulatorBelanjaActivity
                val bottomSheetDialogCheckout = extra as BottomSheetDialog
                // The Ref is read at click time, so changes made after construction count. When it
                // is true, the checkout sheet is passed to reduceStock with true, an empty
                // string and 0.0. Otherwise the sheet closes and the activity finishes.
                if (isReduceStock.element) {
                    activity.reduceStock(true, bottomSheetDialogCheckout, "", 0.0)
                } else {
                    // Dismissing before finish() keeps the sheet from outliving its activity
                    // window.
                    bottomSheetDialogCheckout.dismiss()
                    activity.finish()
                }

            }
            else /* KalkulatorBelanjaActivity invoice preview */ -> {
                // Reached only by type 17, which fills the invoice preview binding with the
                // business info.
                val activity = owner as KalkulatorBelanjaActivity
                val viewPreview = data as InvoiceNoteBinding
                val businessInfo = extra as BusinessInfo
                activity.populateInvoice(viewPreview, businessInfo)

            }
        }
    }

    /**
     * Each constructor must assign all four vals exactly once. The assignment order inside the
     * body does not matter.
     */
    constructor(activity: MainActivity, version: ResVersion, dialog: BottomSheetDialog) {
        type = 0
        this.owner = activity
        this.data = version
        this.extra = dialog
    }

    constructor(adapter: BelanjaHistoryAdapter, item: HistoryStock, binding: RekapItemBinding) {
        type = 1
        this.owner = adapter
        this.data = item
        this.extra = binding
    }

    constructor(adapter: LantavikAdapter, recap: Recap, binding: NoteListItemBinding) {
        type = 2
        this.owner = adapter
        this.data = recap
        this.extra = binding
    }

    constructor(adapter: NoteAdapter2, item: CatatanItem, binding: NoteItemBinding) {
        type = 3
        this.owner = adapter
        this.data = item
        this.extra = binding
    }

    /**
     * Storing the holder itself, not its element, lets later format selections in the sheet reach
     * onClick.
     */
    constructor(format: Ref.ObjectRef<*>, fragment: FragmentRekap, dialog: BottomSheetDialog) {
        type = 4
        this.owner = format
        this.data = fragment
        this.extra = dialog
    }

    /**
     * Type 5 and type 14 take a DateRangePickerBinding and a Dialog in swapped positions, so the
     * first parameter's type picks between them.
     */
    constructor(fragment: FragmentRekap, binding: DateRangePickerBinding, dialog: Dialog) {
        type = 5
        this.owner = fragment
        this.data = binding
        this.extra = dialog
    }

    /**
     * Types 6, 13 and 15 all take the dialog first. The overload is chosen by the second
     * parameter, which is FragmentRekap, ActivityListRencanaPengeluaran or
     * ActivitySalesHistoryStock.
     */
    constructor(dialog: BottomSheetDialog, fragment: FragmentRekap, recap: Recap) {
        type = 6
        this.extra = dialog
        this.owner = fragment
        this.data = recap
    }

    constructor(createPlan: CreatePlan, fragment: FragmentRencana, dialog: BottomSheetDialog) {
        type = 7
        this.owner = createPlan
        this.data = fragment
        this.extra = dialog
    }

    constructor(binding: PopupSetUangPembayaranBinding, sheet: BottomSheetListWallet, dialog: BottomSheetDialog) {
        type = 8
        this.owner = binding
        this.data = sheet
        this.extra = dialog
    }

    /**
     * Types 9 and 10 share their first two parameter types, so the third parameter chooses the
     * overload. A StockItemCompact opens the item menu, and a BottomSheetDialog deletes the
     * wallet.
     */
    constructor(sheet: BottomSheetListWallet, wallet: WalletItem, viewWallet: StockItemCompact) {
        type = 9
        this.owner = sheet
        this.data = wallet
        this.extra = viewWallet
    }

    constructor(sheet: BottomSheetListWallet, wallet: WalletItem, dialog: BottomSheetDialog) {
        type = 10
        this.owner = sheet
        this.data = wallet
        this.extra = dialog
    }

    constructor(createPlan: CreatePlan, activity: ActivityListCatatan, dialog: BottomSheetDialog) {
        type = 11
        this.owner = createPlan
        this.data = activity
        this.extra = dialog
    }

    constructor(binding: EditFieldBinding, activity: ActivityListRencanaPengeluaran, dialog: BottomSheetDialog) {
        type = 12
        this.owner = binding
        this.data = activity
        this.extra = dialog
    }

    constructor(dialog: BottomSheetDialog, activity: ActivityListRencanaPengeluaran, wallet: WalletItem) {
        type = 13
        this.extra = dialog
        this.owner = activity
        this.data = wallet
    }

    constructor(binding: DateRangePickerBinding, activity: ActivitySalesHistoryStock, dialog: Dialog) {
        type = 14
        this.owner = binding
        this.data = activity
        this.extra = dialog
    }

    constructor(dialog: BottomSheetDialog, activity: ActivitySalesHistoryStock, history: HistoryStock) {
        type = 15
        this.extra = dialog
        this.owner = activity
        this.data = history
    }

    /**
     * The Ref.BooleanRef is shared with the code that created the listener. Its value can change
     * before the click, and type 16 reads it only then.
     */
    constructor(isReduceStock: Ref.BooleanRef, activity: KalkulatorBelanjaActivity, dialog: BottomSheetDialog) {
        type = 16
        this.owner = isReduceStock
        this.data = activity
        this.extra = dialog
    }

    /**
     * Type 17 has no dedicated case and is handled by the else branch of onClick.
     */
    constructor(activity: KalkulatorBelanjaActivity, viewPreview: InvoiceNoteBinding, businessInfo: BusinessInfo) {
        type = 17
        this.owner = activity
        this.data = viewPreview
        this.extra = businessInfo
    }
}
