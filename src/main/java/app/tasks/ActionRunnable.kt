/*
 * Carries a target object, one argument and an integer kind, so that a UI action can be passed
 * wherever a Runnable is accepted and carried out later. Each public constructor fixes the kind
 * from its two argument types. When run is called, it switches on that kind, casts both values
 * back and acts on them. The actions include the update-version check, labels and totals, dismiss
 * listeners for bottom sheets, the wallet list with its pie chart, the invoice bitmap, the QR
 * result, YouTube listener fan-out and a power-menu popup. Instances share no state; each branch
 * writes into its target's own views, lists, fields or preferences.
 */
package app.tasks

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.room.RoomDatabase
import androidx.viewbinding.ViewBindings
import chart.ChartSelectionListener
import app.listener.ActionClickListener
import app.listener.ActionClickListener2
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.menu.FragmentListHutang
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet
import com.elrodor.lantavik.feature.menu.bottomsheet.SearchStockFragmentDialog
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.elrodor.lantavik.model.ResVersion
import com.elrodor.lantavik.utils.ActivityScanQr
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.zxing.Result
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.skydoves.powermenu.AbstractPowerMenu
import app.binding.InvoiceNoteBinding
import app.binding.MainScreen
import app.binding.SearchBarBinding
import app.binding.StockItemCompact
import app.db.entity.HistoryStock
import app.db.entity.TotalRecap
import app.db.entity.WalletItem
import app.lantavik.util.TextFormatter
import app.listeners.DismissListener
import app.listeners.SheetDismissListener
import app.format.showToast
import java.text.NumberFormat
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref

// Runs one of several UI actions, selected by [kind], on a target with one argument.
class ActionRunnable private constructor(
    private val kind: Int,
    private val target: Any,
    private val arg: Any
) : Runnable {

    // MainActivity + json version
    constructor(activity: MainActivity, json: String) : this(1, activity, json)

    // BaseActivity + message
    constructor(activity: BaseActivity, msg: String) : this(2, activity, msg)

    // FragmentListHutang + title
    constructor(fragment: FragmentListHutang, title: String) : this(3, fragment, title)

    // FragmentRekap + TotalRecap
    constructor(fragment: FragmentRekap, total: TotalRecap) : this(5, fragment, total)

    // FragmentLantavikToko + List<*>
    constructor(fragment: FragmentLantavikToko, data: List<*>) : this(8, fragment, data)

    /**
     * Each public constructor pins kind to the branch of run that expects exactly these two
     * argument types, and the primary constructor is private, so the casts in run match what was
     * passed. Overloads with the same first parameter type, such as the two BottomSheetListWallet
     * and two BottomSheetDialog pairs, are chosen at compile time by the declared type of the
     * second argument: a List selects kind 11 and a TotalRecap selects kind 12.
     */
    constructor(dialog: AddDebtBottomDialog, fragment: FragmentListHutang) : this(4, dialog, fragment)
    constructor(dialog: AddStockBottomDialog, fragment: FragmentLantavikToko) : this(9, dialog, fragment)
    constructor(dialog: BottomSheetListWallet, fragment: FragmentRekap) : this(6, dialog, fragment)
    constructor(dialog: BottomSheetListWallet, data: List<*>) : this(11, dialog, data)
    constructor(dialog: BottomSheetListWallet, total: TotalRecap) : this(12, dialog, total)
    constructor(dialog: SearchStockFragmentDialog, activity: KalkulatorBelanjaActivity) : this(19, dialog, activity)
    constructor(activity: ActivityListRencanaCatatanEditable, data: List<*>) : this(15, activity, data)
    constructor(fragment: ActivityListRencanaPengeluaran, dialog: Dialog) : this(16, fragment, dialog)
    constructor(activity: ActivitySalesHistoryStock, items: List<*>) : this(17, activity, items)
    constructor(dialog: ActivityScanQr, result: Result) : this(21, dialog, result)
    constructor(dialog: BottomSheetDialog, fragment: FragmentRekap) : this(7, dialog, fragment)
    constructor(dialog: BottomSheetDialog, activity: ActivitySalesHistoryStock) : this(18, dialog, activity)
    constructor(dialog: AbstractPowerMenu<*, *>, v: View) : this(25, dialog, v)
    constructor(binding: SearchBarBinding, query: String) : this(10, binding, query)
    constructor(binding: MainScreen, activity: ActivityListCategory) : this(13, binding, activity)
    constructor(binding: InvoiceNoteBinding, activity: KalkulatorBelanjaActivity) : this(20, binding, activity)

    /**
     * These three callbacks constructors differ only in which player-constants type is passed:
     * quality picks kind 23, rate picks 24 and state picks 22.
     */
    constructor(bridge: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks, quality: PlayerConstants.PlaybackQuality) : this(23, bridge, quality)
    constructor(bridge: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks, rate: PlayerConstants.PlaybackRate) : this(24, bridge, rate)
    constructor(bridge: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks, state: PlayerConstants.PlayerState) : this(22, bridge, state)

    /**
     * Dispatches on kind, casts target and arg back to the types the constructor took, and acts on
     * them. Nearly every branch touches views, which Android allows only on the main thread, so
     * callers need to run this there.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val db = target as RoomDatabase.QueryCallback
                val query = arg as String
                db.onQuery(query, ArrayList<Any?>(0))
            }

            1 -> {
                val mainActivity = target as MainActivity
                val jsonData = arg as String
                // An empty or malformed body ends the check without a dialog. Only
                // `NameNotFoundException` is caught below, and it ends the check without a dialog.
                val resVersion = try {
                    // Gson returns null for an empty string and throws a JsonParseException
                    // subtype for malformed JSON. Both paths reach the return before the try
                    // below.
                    Gson().fromJson(jsonData, ResVersion::class.java)
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                    null
                } ?: return

                try {
                    val packageInfo = mainActivity.packageManager.getPackageInfo(mainActivity.packageName, 0)
                    // From API 28 on, versionCode is deprecated in favour of longVersionCode.
                    // toInt keeps its low 32 bits, which hold the versionCode without the major
                    // part, so both paths compare the same integer against the response.
                    val versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        packageInfo.longVersionCode.toInt()
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode
                    }

                    val skipValue = mainActivity.skipValue
                    val preferences = mainActivity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                    // A key with no stored entry reads as 0. The early return below needs both
                    // stored values to match the response. For example, stored skip 7 and min 4
                    // against upVersion 7 and minVersion 4 returns, while a new upVersion 8 falls
                    // through to the comparison.
                    val upVersion = preferences?.getInt(skipValue, 0)
                    val latestVersion = resVersion.upVersion

                    if (upVersion != null && upVersion == latestVersion) {
                        val minVersion = mainActivity.minValue
                        val preferences1 =
                            mainActivity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                        val upVersion1 = preferences1?.getInt(minVersion, 0)
                        val latestMinVersion = resVersion.minVersion
                        if (upVersion1 != null && upVersion1 == latestMinVersion) return
                    }

                    when {
                        // The installed code is compared with the response. With minVersion 4 and
                        // upVersion 7, code 3 gets "wajib", codes 4 to 6 get "opsi", and 7 or
                        // higher shows no dialog.
                        versionCode < resVersion.minVersion -> {
                            mainActivity.showUpdateDialog(resVersion, "wajib")
                        }

                        versionCode >= resVersion.minVersion && versionCode < resVersion.upVersion -> {
                            mainActivity.showUpdateDialog(resVersion, "opsi")
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }

            2 -> {
                val baseActivity = target as BaseActivity
                val message = arg as String
                baseActivity.showToast(message)
            }

            3 -> {
                val fragmentList = target as FragmentListHutang
                val title = arg as String
                fragmentList.bind.tvTitle.text = title
            }

            4 -> {
                val bottomSheetDialog = target as AddDebtBottomDialog
                val fragment = arg as FragmentListHutang
                val dialog = bottomSheetDialog.dialog
                if (dialog != null) {
                    // DialogFragment.getDialog is null until the dialog has been created, so if
                    // this runs too early no dismiss listener is attached. The listener receives
                    // both the sheet and the list fragment.
                    dialog.setOnDismissListener(DismissListener(bottomSheetDialog, fragment))
                }
            }

            5 -> {
                val fragmentRekap = target as FragmentRekap
                val totalRecap = arg as TotalRecap
                val binding = fragmentRekap.bind
                binding.tvTotalIn.text = TextFormatter.formatRupiah(totalRecap.totalIn)
                fragmentRekap.bind.tvTotalOut.text = TextFormatter.formatRupiah(totalRecap.totalOut)

                // Net funds decide the rest. In 250000 and out 100000 gives 150000, a positive
                // balance; in 100000 and out 150000 gives -50000. Exactly 0.0 hides the
                // explanation, the top category card and the diagram.
                val balance = totalRecap.totalIn - totalRecap.totalOut
                val isNonZero = balance != 0.0
                binding.tvExplainTotalDana.visibility = if (isNonZero) View.VISIBLE else View.GONE
                binding.cvTopKategori.visibility = if (isNonZero) View.VISIBLE else View.GONE
                binding.llDiagram.visibility = if (isNonZero) View.VISIBLE else View.GONE

                // The texts and colours below are set only while the fragment is added, since
                // requireContext throws once it is detached. The totals and visibilities above are
                // set either way.
                if (balance > 0.0) {
                    val formatted = TextFormatter.formatRupiah(balance)
                    if (fragmentRekap.isAdded) {
                        binding.tvExplainTotalDana.text = fragmentRekap.requireContext()
                            .getString(R.string.your_funds_remaining, formatted)
                        val prefs = fragmentRekap.context
                            ?.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                        // In the dark theme the remaining-funds text is white, otherwise
                        // green_500. The excess text below is red_500 in both themes.
                        val isDarkTheme = prefs?.getBoolean("isDarkTheme", false) == true
                        val color =
                            if (isDarkTheme) Color.WHITE else ContextCompat.getColor(fragmentRekap.requireContext(), R.color.green_500)
                        binding.tvExplainTotalDana.setTextColor(color)
                    }
                } else {
                    // This branch is reached for zero and negative balances. Negating gives a
                    // positive amount, so -50000 is shown as 50000 in the excess message. At
                    // exactly zero the text is still set, but its view is already hidden.
                    val formatted = TextFormatter.formatRupiah(balance * -1)
                    if (fragmentRekap.isAdded) {
                        binding.tvExplainTotalDana.text = fragmentRekap.requireContext()
                            .getString(R.string.excess_amount_of, formatted)
                        binding.tvExplainTotalDana.setTextColor(
                            ContextCompat.getColor(fragmentRekap.requireContext(), R.color.red_500)
                        )
                    }
                }
            }

            6 -> {
                val walletFragment = target as BottomSheetListWallet
                val fragment = arg as FragmentRekap

                val dialog = walletFragment.dialog as? BottomSheetDialog
                val behavior = dialog?.behavior
                // BottomSheetBehavior takes the peek height in pixels, so the collapsed sheet
                // shows 20 px. The as? cast leaves it unchanged when the dialog is missing or is
                // not a BottomSheetDialog.
                behavior?.peekHeight = 20

                val dialog1 = walletFragment.dialog
                if (dialog1 != null) {
                    // The dismiss listener links the wallet sheet back to the recap fragment and
                    // is attached only if the dialog already exists.
                    dialog1.setOnDismissListener(SheetDismissListener(walletFragment, fragment))
                }
            }

            7 -> {
                val dialog = target as BottomSheetDialog
                val fragmentRekap = arg as FragmentRekap
                // The sheet is dismissed before the message is shown. requireContext throws if the
                // recap fragment is no longer attached.
                dialog.dismiss()
                val message =
                    fragmentRekap.requireContext().getString(R.string.data_success_duplicated)
                fragmentRekap.showMessageOnUi(message)
            }

            8 -> {
                val fragmentStock = target as FragmentLantavikToko
                val dataList = arg as List<*>
                // The list scrolls back to its origin only on the first page. The negated offsets
                // land exactly on (0, 0), so scrollY 400 gives dy -400, over 250 ms.
                if (fragmentStock.page == 0) {
                    val scrollView = fragmentStock.bind.nestedScrollView
                    val scrollX = 0 - scrollView.scrollX
                    val scrollY = 0 - scrollView.scrollY
                    scrollView.smoothScrollBy(scrollX, scrollY, 250)
                }
                // The empty state, item total and delete-all button follow the fragment's whole
                // stockList, not the page in arg. A later empty page therefore leaves them
                // matching the items already loaded.
                fragmentStock.bind.layoutSearch.llEmpty.visibility =
                    if (fragmentStock.stockList.isEmpty()) View.VISIBLE else View.GONE
                fragmentStock.bind.tvTotalItem.visibility =
                    if (!fragmentStock.stockList.isEmpty()) View.VISIBLE else View.GONE
                fragmentStock.bind.ivDeleteAllStock.visibility =
                    if (!fragmentStock.stockList.isEmpty()) View.VISIBLE else View.GONE
                fragmentStock.viewAdapter.notifyDataSetChanged()
                // Only an empty page in arg clears isFirstLoad; a page with items leaves it as it
                // was.
                if (dataList.isEmpty()) {
                    fragmentStock.isFirstLoad = false
                }
            }

            9 -> {
                val dialog = target as AddStockBottomDialog
                val fragment = arg as FragmentLantavikToko
                val dialog1 = dialog.dialog
                if (dialog1 != null) {
                    // Attaches the sheet's dismiss listener, pointing at the stock fragment, only
                    // when the dialog has been created.
                    dialog1.setOnDismissListener(SheetDismissListener(dialog, fragment))
                }
            }

            10 -> {
                val binding = target as SearchBarBinding
                val query = arg as String

                // Setting the selection at query.length puts the cursor after the last character,
                // so further typing appends to the restored query.
                binding.etJumlah.setText(query)
                binding.etJumlah.setSelection(query.length)
            }

            11 -> {
                val walletFragment = target as BottomSheetListWallet
                val data = arg as List<*>

                val sharedPrefs = walletFragment.requireContext()
                    .getSharedPreferences("LantavikPreference", 0)
                // The fallback 1 applies only when the preferences object is null. A missing key
                // reads as 0, which the next line also maps to 1, so wallet 1 is the default
                // active wallet.
                val selectedId = sharedPrefs?.getInt("rekapanapps.walletid.saved", 0)
                    ?: 1
                val activeId = if (selectedId != 0) selectedId else 1

                // The list is rebuilt from scratch on each run: old rows are removed, and new ones
                // are added in the order of data.
                walletFragment.bind.llListWallet.removeAllViews()

                // Tambahkan item wallet ke layout
                for ((i, item) in data.withIndex()) {
                    // Each element must be a WalletItem or the cast throws. The index i is passed
                    // on, with the row's three total views, to getTotalJumlah.
                    val wallet = item as WalletItem

                    // The row is inflated without a parent, so its XML root keeps no layout params
                    // until addView gives it the list layout's defaults.
                    val itemView = walletFragment.layoutInflater
                        .inflate(R.layout.layout_item_list_walet, null, false)

                    // Each required child is looked up by id, and a missing one throws with the
                    // resource name, the same check that generated view bindings make.
                    val walletMoreBtn = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_action_more)
                        ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.iv_action_more)}")

                    val selectedIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_selected)
                        ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.iv_selected)}")

                    val walletName = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_name)
                        ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tv_wallet_name)}")

                    val totalSisa = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_sisa)
                        ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tv_wallet_sisa)}")

                    val totalIn = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_total_in)
                        ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tv_wallet_total_in)}")

                    val totalOut = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_total_out)
                        ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tv_wallet_total_out)}")

                    // The row root must be a LinearLayout for this cast. The bundled views go to
                    // the more-actions click listener together with the wallet.
                    val walletItem = StockItemCompact(itemView as LinearLayout, walletMoreBtn, selectedIcon, walletName, totalSisa, totalIn, totalOut)

                    // The wallet stored as "Lantavik Utama" is shown under a localized name. Wallet
                    // id 1 never gets the more-actions button.
                    walletName.text = if (wallet.name == "Lantavik Utama")
                        walletFragment.getString(R.string.main_wallet)
                    else
                        wallet.name

                    walletMoreBtn.visibility = if (wallet.id == 1) View.GONE else View.VISIBLE

                    // The selected-mark icon is tinted blue_700 only on rows whose id equals
                    // activeId, and gray_200 on every other row.
                    if (activeId == wallet.id) {
                        selectedIcon.setColorFilter(
                            ContextCompat.getColor(
                                walletFragment.requireContext(),
                                R.color.blue_700
                            )
                        )
                    } else {
                        selectedIcon.setColorFilter(
                            ContextCompat.getColor(
                                walletFragment.requireContext(),
                                R.color.gray_200
                            )
                        )
                    }

                    // Pasang listener
                    walletMoreBtn.setOnClickListener(ActionClickListener2(walletFragment, wallet, walletItem))
                    // Tapping the row itself goes to ActionClickListener with the wallet,
                    // separately from the more-actions button.
                    itemView.setOnClickListener(ActionClickListener(walletFragment, wallet))

                    // Hitung jumlah transaksi dengan coroutine
                    walletFragment.getTotalJumlah(wallet.id, i, totalIn, totalOut, totalSisa)

                    walletFragment.bind.llListWallet.addView(itemView)
                }

                // Proses chart
                val recapList = walletFragment.listWallet

                // The chart is built from walletFragment.listWallet, not from data, so its slices
                // and totals follow that list. DoubleRef holders let ChartSelectionListener
                // receive the same mutable objects that the loop fills.
                val chartEntries = ArrayList<PieEntry>()
                val colorList = ArrayList<Int>()
                val balanceTotal = Ref.DoubleRef()
                val accumulateIn = Ref.DoubleRef()
                val accumulateOut = Ref.DoubleRef()
                var hasPositiveBalance = false

                for (item in recapList) {
                    // Random warna transparan untuk chart
                    val rnd = Random()
                    // Alpha 150 keeps every slice partly transparent. Red is drawn from 0 to 199
                    // and green and blue from 0 to 255, so colours change on every run.
                    colorList.add(Color.argb(150, rnd.nextInt(200), rnd.nextInt(256), rnd.nextInt(256)))

                    accumulateIn.element += item.totalIn
                    accumulateOut.element += item.totalOut
                    var balanceVal = item.balance
                    // The grand balance sums the raw values, while each slice is clamped at zero
                    // because a pie slice can't be negative. Balances 300 and -500 give slices 300
                    // and 0, with a raw sum of -200.
                    balanceTotal.element += item.balance
                    if (balanceVal <= 0.0) {
                        balanceVal = 0.0
                    } else {
                        hasPositiveBalance = true
                    }
                    // Each slice carries its recap item as entry data, which a selection handler
                    // can read back; the label is empty.
                    chartEntries.add(PieEntry(balanceVal.toFloat(), "", item))
                }

                // Continuing the example, -200 is clamped to 0. The chart still shows the 300
                // slice, while the total reads zero.
                if (balanceTotal.element < 0.0) balanceTotal.element = 0.0

                // The chart and its description show only if at least one wallet has a positive
                // balance; otherwise the total below is formatted from 0.0.
                walletFragment.bind.chart.visibility = if (hasPositiveBalance) View.VISIBLE else View.GONE
                walletFragment.bind.tvDescChart.visibility = if (hasPositiveBalance) View.VISIBLE else View.GONE

                // Update UI berdasarkan data chart
                if (!hasPositiveBalance) {
                    // Formats with the Indonesian currency format and drops a ",00" fraction.
                    // Under a default locale equal to bare English, with no country, "Rp" becomes
                    // "IDR ". A default of en_US does not equal that Locale and keeps "Rp".
                    val formattedStr = NumberFormat.getCurrencyInstance(Locale("in", "ID"))
                        .format(0.0).toString()
                        .replace(",00", "")
                    val result = if (Locale.getDefault() == Locale("en")) formattedStr.replace("Rp", "IDR ") else formattedStr
                    walletFragment.bind.tvTotalSaldo.text = walletFragment.getString(R.string.total_saldo, result)
                } else {
                    val dataSet = PieDataSet(chartEntries, "").apply {
                        colors = colorList
                        // Slice values are drawn in a transparent colour, so no numbers appear on
                        // the pie.
                        setValueTextColor(Color.TRANSPARENT)
                    }
                    val pieData = PieData(dataSet)

                    val walletBinding = walletFragment.bind

                    // Update ringkasaan saldo
                    val formattedStr = NumberFormat.getCurrencyInstance(Locale("in", "ID"))
                        .format(balanceTotal.element).toString()
                        .replace(",00", "")
                    val result = if (Locale.getDefault() == Locale("en")) formattedStr.replace("Rp", "IDR ") else formattedStr
                    walletBinding.tvTotalSaldo.text = walletFragment.getString(R.string.total_saldo, result)

                    // Setup chart
                    walletBinding.chart.apply {
                        // Selection handling receives the binding, the chart, the sheet and the
                        // three totals filled by the loop.
                        setOnChartValueSelectedListener(ChartSelectionListener(walletBinding, this, accumulateIn, accumulateOut, walletFragment, balanceTotal))

                        setHoleColor(Color.TRANSPARENT)
                        setCenterText(context.getString(R.string.wallet))
                        setCenterTextTypeface(ResourcesCompat.getFont(context, R.font.medium))
                        description = Description().apply { text = "" }
                        legend.isEnabled = false
                        // Data is set before invalidate and the one-second Y animation, so the
                        // animation plays the new slices.
                        this.data = pieData
                        invalidate()
                        animateY(1000)
                    }
                }
            }

            12 -> {
                val walletFragment = target as BottomSheetListWallet
                val recap = arg as TotalRecap
                // Adds to the sheet's running totals instead of replacing them, so each recap
                // passed with this kind raises both labels. Two recaps with totalIn 100 and 50
                // show 150.
                walletFragment.totalIn += recap.totalIn
                walletFragment.totalOut += recap.totalOut
                walletFragment.bind.tvTotalIn.text = TextFormatter.formatRupiah(walletFragment.totalIn)
                walletFragment.bind.tvTotalOut.text = TextFormatter.formatRupiah(walletFragment.totalOut)
            }
            13 -> {
                val fragmentScreen = target as MainScreen
                val categoryActivity = arg as ActivityListCategory

                // Focus is cleared before the keyboard is hidden. hideSoftInputFromWindow needs
                // the view's window token, and flags 0 hides the keyboard however it was shown.
                fragmentScreen.searchInput.clearFocus()
                val view = fragmentScreen.searchInput
                val imm = categoryActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                // The adapter is notified first, and then the activity's search text is cleared.
                val categoryAdapter = categoryActivity.viewAdapter
                categoryAdapter.notifyDataSetChanged()
                categoryActivity.bind.searchInput.setText("")
            }

            14 -> {
                // No constructor left: the note screen is ActivityListRencanaCatatanEditable, whose
                // constructor is kind 15.
                val activity = target as ActivityListRencanaCatatanEditable
                @Suppress("UNCHECKED_CAST")
                val entries = arg as List<Nothing>
                activity.noteList.clear()
                activity.noteList.addAll(entries)
                activity.viewAdapter.notifyDataSetChanged()
                val noDataView = activity.bind.llEmptyNotesItem
                noDataView.visibility = if (activity.noteList.isEmpty()) View.VISIBLE else View.GONE
            }

            15 -> {
                val activity = target as ActivityListRencanaCatatanEditable
                @Suppress("UNCHECKED_CAST")
                val data = arg as List<Nothing>
                // The notes list is replaced in place, keeping the same list object. The cast
                // checks only that arg is a List, so a wrong element type fails only when it is
                // used.
                activity.noteList.clear()
                activity.noteList.addAll(data)
                activity.viewAdapter.notifyDataSetChanged()
                val emptyTextView = activity.bind.llEmptyNotesItem
                // The empty-notes view shows only when the replaced list is empty.
                emptyTextView.visibility = if (activity.noteList.isEmpty()) View.VISIBLE else View.GONE
            }

            16 -> {
                val activity = target as ActivityListRencanaPengeluaran
                val bottomSheet = arg as Dialog
                // The list is reloaded with the arguments 0 and -1 before the bottom sheet is
                // dismissed.
                activity.getListItemRencana(0, -1)
                bottomSheet.dismiss()
            }

            17 -> {
                val activity = target as ActivitySalesHistoryStock
                @Suppress("UNCHECKED_CAST")
                val data = arg as List<HistoryStock>
                // History is replaced in place and the adapter notified before the profit is
                // computed from the new list.
                activity.listHistory.clear()
                activity.listHistory.addAll(data)
                activity.viewAdapter.notifyDataSetChanged()

                // Profit per row is sales minus origin cost, summed over all rows. Sales 12000
                // with cost 9000, and sales 5000 with cost 6000, give 3000 and -1000, a total of
                // 2000.
                val profitList = activity.listHistory.map { it.totalPenjualan - it.totalOrigin }
                val totalProfit = profitList.sum()

                val ui = activity.binding
                // The summary card and the footer show when there are rows; contentLayout shows
                // only when the list is empty.
                ui.cardView.visibility = if (activity.listHistory.isNotEmpty()) View.VISIBLE else View.GONE
                ui.contentLayout.visibility = if (activity.listHistory.isEmpty()) View.VISIBLE else View.GONE

                // Formatting ke Rupiah
                var formatted = NumberFormat.getCurrencyInstance(Locale("in", "ID"))
                    .format(totalProfit).toString()
                // The currency text follows the same rule as the wallet total: a ",00" fraction is
                // dropped, and a bare-English default locale gets "IDR ".
                formatted = formatted.replace(",00", "")
                if (Locale.getDefault() == Locale("en")) {
                    formatted = formatted.replace("Rp", "IDR ")
                }
                ui.subtitleText.text = formatted

                ui.footerLayout.visibility = if (activity.listHistory.isNotEmpty()) View.VISIBLE else View.GONE
            }

            18 -> {
                val dialog = target as BottomSheetDialog
                val activity = arg as ActivitySalesHistoryStock
                // The sheet is closed before the message about the profit added to the recap is
                // shown.
                dialog.dismiss()

                val msg = activity.getString(R.string.total_profit_added_inrecap)
                activity.showMessage(msg)
            }
            19 -> {
                val dialog = target as SearchStockFragmentDialog
                val activity = arg as KalkulatorBelanjaActivity

                val dialog1 = dialog.dialog
                if (dialog1 != null) {
                    // Links the search-stock dialog's dismissal back to the calculator activity,
                    // but only once the dialog exists.
                    dialog1.setOnDismissListener(DismissListener(dialog, activity))
                }
            }
            20 -> {
                val invoiceBinding = target as InvoiceNoteBinding
                val activity = arg as KalkulatorBelanjaActivity

                // The progress indicator is hidden before the preview is rendered.
                invoiceBinding.progressGenerateInvoice.visibility = View.GONE
                // getRootView returns the topmost view of the hierarchy that holds nota, and that
                // view's size and drawing make the image. createBitmap throws if the width or
                // height is 0, so the view must already be laid out.
                val contentView = activity.bind.nota.rootView

                val bitmap = Bitmap.createBitmap(contentView.width, contentView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // A new bitmap starts transparent, so a missing background is painted white before
                // the view draws on top; otherwise that background drawable is drawn first.
                val background = contentView.background
                if (background != null) {
                    background.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                contentView.draw(canvas)

                invoiceBinding.ivPreviewInvoice.setImageBitmap(bitmap)
                // The generate label switches to the update text once a preview exists.
                invoiceBinding.tvGenerateInvoice.text = activity.getString(R.string.update_nota)

                // The send buttons are enabled only after the image is in place.
                invoiceBinding.btnSendInvoice.isEnabled = true
                invoiceBinding.btnSendInvoiceReduce.isEnabled = true
            }
            21 -> {
                val activity = target as ActivityScanQr
                val result = arg as Result

                // The scanned text is handed over through shared preferences under dataQr, not in
                // the empty result Intent. apply writes to disk asynchronously, but the new value
                // is visible at once to readers of the same preferences.
                val message = result.text
                val prefs = activity.getSharedPreferences("LantavikPreference", 0)
                val editor = prefs?.edit()
                editor?.putString("dataQr", message)?.apply()

                val intent = Intent()
                // -1 is Activity.RESULT_OK, and finish returns to the calling activity.
                activity.setResult(-1, intent)
                activity.finish()
            }
            22 -> {
                val bridge = target as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
                val state = arg as PlayerConstants.PlayerState
                // Each listener from getListeners is told of the state change, along with the
                // player instance. Kinds 23 and 24 below pass on quality and rate the same way.
                for (listener in bridge.getListeners()) {
                    listener.onStateChange(bridge.getInstance(), state)
                }
            }

            23 -> {
                val bridge = target as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
                val quality = arg as PlayerConstants.PlaybackQuality
                for (listener in bridge.getListeners()) {
                    listener.onPlaybackQualityChange(bridge.getInstance(), quality)
                }
            }

            24 -> {
                val bridge = target as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
                val rate = arg as PlayerConstants.PlaybackRate
                for (listener in bridge.getListeners()) {
                    listener.onPlaybackRateChange(bridge.getInstance(), rate)
                }
            }

            else -> {
                // Of the constructors, only kind 25 reaches this branch. The menu is shown against
                // the anchor view taken from arg.
                val menu = target as AbstractPowerMenu<*, *>
                val anchor = arg as View
                // Lifts the menu by the anchor's measured height so its top lines up with the
                // anchor's top (the library's public showAsAnchorLeftTop).
                menu.showAsAnchorLeftTop(anchor)
            }

        }
    }
}
