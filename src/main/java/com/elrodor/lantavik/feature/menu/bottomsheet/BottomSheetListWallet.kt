/*
 * Bottom sheet that lists the stored wallets with their totals and lets the user add, rename or
 * delete them. onCreateView builds the binding from the inflated layout, and fails with the name
 * of the first view it cannot find. onViewCreated wires the click listeners, loads all wallets on
 * an IO coroutine and expands the sheet to full height. updateList refills listWallet, zeroes the
 * header sums and passes the list to ActionRunnable on the UI thread. getTotalJumlah fills one
 * row's totals through GetTotalJumlahBlock, and the block classes reach back into this fragment
 * for db, listWallet and its flags.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.WalletSheetBinding
import app.db.entity.WalletItem
import app.tasks.ActionRunnable
import app.util.ViewFinder
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.listeners.ActivityClickListener
import app.listeners.MiscClickListener
import app.listeners.ScreenClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BottomSheetListWallet: BottomSheetDialogFragment() {

    companion object {

        const val DEFAULT_ID = 0

    }

    /**
     * Callers pass a fresh query result from IO coroutines: onViewCreated and the add and rename
     * blocks. GetTotalJumlahBlock indexes into the copy kept in listWallet and writes back to it.
     */
    internal fun updateList(list: List<WalletItem>) {
        listWallet.clear()
        listWallet.addAll(list)
        // The rows add their totals to the header again, so it starts from zero.
        totalIn = 0.0
        totalOut = 0.0
        // updateList itself runs on an IO thread, so drawing is moved to the UI thread. When the
        // fragment is detached, activity is null and nothing is drawn.
        activity?.runOnUiThread(ActionRunnable(this, list))
    }

    /**
     * Loads one wallet's totals off the main thread into its row (index in listWallet) and saves
     * them on the wallet.
     */
    fun getTotalJumlah(idWallet: Int, index: Int, tvIn: TextView, tvOut: TextView, tvSelisih: TextView) {
        // Each call starts its own IO coroutine in a new scope that is not bound to the fragment's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            GetTotalJumlahBlock(this@BottomSheetListWallet, idWallet, index, tvIn, tvOut, tvSelisih).run()
        }
    }

    /**
     * Assigned only in onCreateView, and onViewCreated reads it. Reading it before onCreateView
     * has finished throws.
     */
    lateinit var bind: WalletSheetBinding
    /**
     * Opened on first use, and requireContext throws if the fragment is not attached at that
     * point.
     */
    internal val db by lazy { LantavikDb.getInstance(context = requireContext()) }
    /**
     * Holds the entries from the last updateList call, in the order rows refer to them by index.
     */
    internal val listWallet = arrayListOf<WalletItem>()

    @JvmField
    var walletDeleted = false
    @JvmField
    var changed = false
    /**
     * Header sums of money in and out across all wallets. Only updateList resets them.
     */
    internal var totalIn = 0.0
    internal var totalOut = 0.0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Original instance
        val view = layoutInflater.inflate(R.layout.layout_list_wallet, null, false)

        // Binding class instance; the id looked up last is the one reported when a view is missing
        var missingId = R.id.activity_main
        // Each lookup sets missingId before it runs. On a null result, return@run leaves the block
        // with that id still set. For example, if appbar is found but chart is not, the throw
        // below reports chart. When every view is found, the function returns from inside the
        // block and the throw is never reached.
        run {
            val activityMain = ViewFinder.findDescendantView(view, R.id.activity_main) as CoordinatorLayout?
                ?: return@run
            missingId = R.id.appbar
            val appbar = ViewFinder.findDescendantView(view, R.id.appbar) as AppBarLayout? ?: return@run
            missingId = R.id.chart
            val chart = ViewFinder.findDescendantView(view, R.id.chart) as PieChart? ?: return@run
            missingId = R.id.collapsing_toolbar
            val collapsingToolbar = ViewFinder.findDescendantView(view, R.id.collapsing_toolbar) as CollapsingToolbarLayout?
                ?: return@run
            missingId = R.id.iv_back_header
            val ivBackHeader = ViewFinder.findDescendantView(view, R.id.iv_back_header) as ImageView? ?: return@run
            missingId = R.id.ll_list_wallet
            val llListWallet = ViewFinder.findDescendantView(view, R.id.ll_list_wallet) as LinearLayout? ?: return@run
            missingId = R.id.ll_tampilkan_semua
            val llTampilkanSemua = ViewFinder.findDescendantView(view, R.id.ll_tampilkan_semua) as LinearLayout?
                ?: return@run
            missingId = R.id.tv_btn_add_dompet
            val tvBtnAddDompet = ViewFinder.findDescendantView(view, R.id.tv_btn_add_dompet) as TextView? ?: return@run
            missingId = R.id.tv_desc_chart
            val tvDescChart = ViewFinder.findDescendantView(view, R.id.tv_desc_chart) as TextView? ?: return@run
            missingId = R.id.tv_total_in
            val tvTotalIn = ViewFinder.findDescendantView(view, R.id.tv_total_in) as TextView? ?: return@run
            missingId = R.id.tv_total_out
            val tvTotalOut = ViewFinder.findDescendantView(view, R.id.tv_total_out) as TextView? ?: return@run
            missingId = R.id.tv_total_saldo
            val tvTotalSaldo = ViewFinder.findDescendantView(view, R.id.tv_total_saldo) as TextView? ?: return@run

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            bind = WalletSheetBinding(
                view as FrameLayout,
                activityMain,
                appbar,
                chart,
                collapsingToolbar,
                ivBackHeader,
                llListWallet,
                llTampilkanSemua,
                tvBtnAddDompet,
                tvDescChart,
                tvTotalIn,
                tvTotalOut,
                tvTotalSaldo
            )

            // layout root
            return bind.root
        }
        // getResourceName gives the full package:type/entry form used in the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener is given the fragment itself so it can reach the fragment's state and
        // database.
        bind.also {
            it.ivBackHeader.setOnClickListener(MiscClickListener(this))
            it.tvBtnAddDompet.setOnClickListener(ActivityClickListener(this))
            it.llTampilkanSemua.setOnClickListener(ScreenClickListener(this))
        }
        // The first load queries the database on an IO thread. updateList then moves the drawing
        // onto the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            updateList(db.incomeDao().getAllSettings())
        }
        // The cast relies on BottomSheetDialogFragment having created a BottomSheetDialog as its
        // dialog.
        val sheetDialog = dialog as BottomSheetDialog
        // ini merupakan sheetInternal sebagai representasi dari sheetDialog
        val sheetInternal: View? = sheetDialog.findViewById(R.id.design_bottom_sheet)
        // design_bottom_sheet is the Material container of the sheet content. If it is absent, the
        // sheet keeps its default height and state.
        if (sheetInternal != null) {
            //Mengatur perilaku dari sheetInternal (view internalnya)
            val behavior = BottomSheetBehavior.from(sheetInternal)
            //Mengambil parameter Layout dari sheetInternal (view internalnya)
            val params = sheetInternal.layoutParams
            //Merubah layout height dari bottomSheet
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            //Mengatur ulang tinggi tampilan dari view internal bottomSheet
            sheetInternal.layoutParams = params
            // Mengatur state bottom sheet awal nya menjadi expand
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
