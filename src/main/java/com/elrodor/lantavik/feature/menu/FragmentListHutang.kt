/*
 * Shows a list of debt records from the local database, filtered by the current tab, and reloads
 * it after records are deleted or updated. onCreateView builds the view, wires the click listeners
 * and an adapter over the shared hutangList, and then calls fetchData. fetchData queries the DAO
 * on an IO coroutine, chosen by tabIndex, and passes the rows to setupListFromData.
 * setupListFromData swaps the contents of hutangList on the main thread. hapusHutang and
 * lunaskanHutang write to the database first and then call fetchData, so the list shows the
 * change.
 */
package com.elrodor.lantavik.feature.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.PopupMenu

import app.binding.RecapBinding
import app.click.ShowcaseFragment
import app.db.entity.HutangItem
import app.list.DebtListAdapter
import app.list.ItemImageListener
import app.listener.ActionClickListener
import app.listeners.ClickActions
import app.tasks.ActionRunnable
import app.tasks.PopupItemClickListener
import app.tasks.SuccessUiAction

import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentListHutang : ShowcaseFragment(), ItemImageListener {
    private lateinit var viewAdapter: DebtListAdapter
    @JvmField
    var tabIndex = INITIAL_TAB_INDEX
    lateinit var bind: RecapBinding
    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached.
     */
    private val db: LantavikDb by lazy {
        LantavikDb.getInstance(requireContext())
    }
    /**
     * The adapter holds this same list object, so it is only mutated in place on the main thread.
     */
    private val hutangList = ArrayList<HutangItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without a parent; the returned root becomes the fragment's view.
        val inflater = layoutInflater.inflate(R.layout.activity_list_hutang_v2, null, false)

        bind = RecapBinding.bind(inflater)
        bind.btnAddDebt.setOnClickListener(ClickActions(this))
        bind.ivFilter.setOnClickListener(ActionClickListener(this, bind))
        viewAdapter = DebtListAdapter(hutangList)
        viewAdapter.listener = this
        bind.rvListHutang.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
        }
        fetchData()

        loadAdIfAllowed(bind.adView)

        return bind.root
    }

    fun fetchData() {
        // A detached fragment returns here without querying. The captured ctx is used later for
        // string lookups inside the coroutine.
        val ctx = context ?: return
        CoroutineScope(Dispatchers.IO).launch {
            // tabIndex selects the filter: all, by debt type ("p"/"m"), or by group 0/1
            when (tabIndex) {
                0 -> {
                    updateHeaderTitle(ctx.getString(R.string.debt_notes))
                    setupListFromData(db.customerDao().getAllSessions())
                }
                1 -> {
                    updateHeaderTitle(ctx.getString(R.string.borrow))
                    setupListFromData(db.customerDao().getSessionsByName("p"))
                }
                2 -> {
                    updateHeaderTitle(ctx.getString(R.string.lend))
                    setupListFromData(db.customerDao().getSessionsByName("m"))
                }
                3 -> {
                    updateHeaderTitle(ctx.getString(R.string.debt_notes))
                    setupListFromData(db.customerDao().getSessionsByGroup(0))
                }
                4 -> {
                    updateHeaderTitle(ctx.getString(R.string.debt_notes))
                    setupListFromData(db.customerDao().getSessionsByGroup(1))
                }
            }
        }
    }

    fun hapusHutang(dataCatatan: HutangItem) {
        CoroutineScope(Dispatchers.IO).launch {
            db.customerDao().deleteSession(dataCatatan.id)
            // Runs only after the delete has finished, because both steps are in the same
            // coroutine.
            fetchData()
            activity?.runOnUiThread(SuccessUiAction(this@FragmentListHutang))
        }
    }

    fun lunaskanHutang(dataCatatan: HutangItem) {
        CoroutineScope(Dispatchers.IO).launch {
            // Writes the item exactly as passed, so the caller must already have changed its
            // fields.
            db.customerDao().updateSession(dataCatatan)
            fetchData()
            context?.getString(R.string.data_success_edited)?.let { showMessageOnUi(it) }
        }
    }

    override fun onItemImageClick(item: HutangItem, position: Int, anchor: ImageView) {
        val popup = PopupMenu(requireContext(), anchor)
        popup.menuInflater.inflate(R.menu.menu_catatan_hutang, popup.menu)
        // The billing entry is visible only for debt type "m".
        popup.menu.findItem(R.id.menu_item_tagih).setVisible(item.tipeHutang == "m")
        // A fully paid record, for example total 500 and totalPaid 500, hides both settle and
        // bill.
        if (item.total == item.totalPaid) {
            popup.menu.findItem(R.id.menu_item_lunaskan).setVisible(false)
            popup.menu.findItem(R.id.menu_item_tagih).setVisible(false)
        }
        popup.show()
        popup.setOnMenuItemClickListener(PopupItemClickListener(this, item))
    }

    fun showAddDebtDialog(message: String) {
        val bottomDialog = AddDebtBottomDialog()
        bottomDialog.debtJson = message
        bottomDialog.show(childFragmentManager, bottomDialog.tag)
        // Runs ActionRunnable on the main looper one second after the sheet is shown.
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(bottomDialog, this), 1000)
    }

    private fun setupListFromData(data: List<HutangItem>) {
        CoroutineScope(Dispatchers.IO).launch {
            val progressCount = db.customerDao().getLatestSession()
            // Results go to the main thread; if activity is null the update is silently
            // skipped.
            activity?.runOnUiThread {
                // Clear then addAll replaces the rows without changing the list reference that the
                // adapter holds.
                hutangList.clear()
                hutangList.addAll(data)
                viewAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun updateHeaderTitle(title: String) {
        // Title changes are posted to the UI thread because fetchData calls this from an IO
        // coroutine.
        activity?.runOnUiThread(ActionRunnable(this, title))
    }

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }
}
