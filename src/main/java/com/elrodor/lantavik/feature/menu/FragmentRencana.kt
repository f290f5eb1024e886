/*
 * Shows the list of spending plans. onCreateView looks up each required child view and wraps them
 * in a binding, and onViewCreated attaches an adapter to the shared items list. getListRencana
 * reads plans on the IO dispatcher and refills that list on the main thread. It runs on every
 * resume and whenever the activity receives the refresh_db broadcast. Tapping a plan opens the
 * plan detail activity with its id, and a single showcase hint on the add button is queued when
 * the view is created and cleared on pause.
 */
package com.elrodor.lantavik.feature.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.binding.FragmentRencanaBinding
import app.click.ShowcaseFragment
import app.db.entity.Plan
import app.list.MonthlyExpenseAdapter
import app.list.MonthlyExpenseListener
import app.listeners.ActivityClickListener
import app.listeners.MiscClickListener
import app.model.TitleViewState
import app.showcase.ShowCaseQueue
import app.tasks.TaskRunnable

import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

class FragmentRencana : ShowcaseFragment(), MonthlyExpenseListener {

    lateinit var bind: FragmentRencanaBinding
    lateinit var viewAdapterRencana: MonthlyExpenseAdapter

    /**
     * Set in onPause and cleared in onResume; onViewCreated queues the showcase hint only while it
     * is false.
     */
    private var paused = false

    /**
     * Resolved on first use through requireContext, so it must not be read before the fragment is
     * attached, or that call throws.
     */
    val db by lazy {
        LantavikDb.getInstance(requireContext())
    }
    /**
     * The adapter receives this exact instance, so assigning a new list to the field would leave
     * the adapter showing the old one.
     */
    var items: ArrayList<Plan> = ArrayList()

    /**
     * Only the refresh_db action triggers a reload; any other action reaching this receiver is
     * ignored.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.lantavik.refresh_db") {
                getListRencana()
            }
        }
    }

    /**
     * Each required child is looked up in turn, and the first one absent aborts inflation, so the
     * binding is built only when all ten views exist.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the freshly inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_rencana_pembelanjaan_v2, container, false)

        // Fails with the resource name of the first child view the layout lacks
        fun missingView(id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val activityMain = ViewBindings.findChildViewById<CoordinatorLayout>(rootView, R.id.activity_main)
            ?: missingView(R.id.activity_main)
        val adView = ViewBindings.findChildViewById<AdView>(rootView, R.id.adView)
            ?: missingView(R.id.adView)
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.appbar)
            ?: missingView(R.id.appbar)
        val btnAddRencanaPengeluaran = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_add_rencana_pengeluaran)
            ?: missingView(R.id.btn_add_rencana_pengeluaran)
        val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, R.id.collapsing_toolbar)
            ?: missingView(R.id.collapsing_toolbar)
        val cvMenuCatatan = ViewBindings.findChildViewById<CardView>(rootView, R.id.cv_menu_catatan)
            ?: missingView(R.id.cv_menu_catatan)
        val llEmptyRencana = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_empty_rencana)
            ?: missingView(R.id.ll_empty_rencana)
        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nestedScrollView)
            ?: missingView(R.id.nestedScrollView)
        val rvListRencanaKeuangan = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_list_rencana_keuangan)
            ?: missingView(R.id.rv_list_rencana_keuangan)
        val tvRencanaList = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_rencana_list)
            ?: missingView(R.id.tv_rencana_list)

        // The root is cast to LinearLayout, so a layout whose root is another view type fails here
        // with a ClassCastException.
        bind = FragmentRencanaBinding(
            rootView as LinearLayout, activityMain, adView, appbar, btnAddRencanaPengeluaran,
            collapsingToolbar, cvMenuCatatan, llEmptyRencana, nestedScrollView,
            rvListRencanaKeuangan, tvRencanaList
        )
        return bind.root
    }

    /**
     * Pairs with the registration in onViewCreated, and both go through the hosting activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(refreshReceiver)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Dismisses the hint on screen and drops any still queued, so none remain once the
        // fragment is paused.
        showCaseQueue.clear(dismissCurrent = true)
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Reloads on every resume, so the list reflects database changes made while the fragment
        // was paused.
        getListRencana()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // items is still empty at this point; rows arrive later through getListRencana, which
        // onResume calls.
        viewAdapterRencana = MonthlyExpenseAdapter(items)
        viewAdapterRencana.listener = this

        with(bind.rvListRencanaKeuangan) {
            // Declares that item changes do not alter the RecyclerView's own size, letting it skip
            // a full relayout when rows change.
            setHasFixedSize(true)
            adapter = viewAdapterRencana
        }

        val refreshReceiverFilter = IntentFilter().apply {
            addAction("com.lantavik.refresh_db")
        }
        // Registered on the activity, so the receiver's lifetime follows the activity rather than
        // this view. From API 33 the app's own broadcast needs the not-exported flag.
        if (Build.VERSION.SDK_INT >= 33) {
            activity?.registerReceiver(refreshReceiver, refreshReceiverFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(refreshReceiver, refreshReceiverFilter)
        }
        // Click handling is delegated to listener objects that receive this fragment.
        bind.btnAddRencana.setOnClickListener(
            MiscClickListener(this)
        )
        bind.cvMenuCatatan.setOnClickListener(
            ActivityClickListener(this)
        )

        loadAdIfAllowed(bind.adView)

        // The hint is queued only while attached and not paused; a view created while paused gets
        // no hint until onViewCreated runs again.
        if (isAdded && !paused) {
            val title = TitleViewState()
            title.title = getString(R.string.create_plan_intro)
            title.titleSpan = getString(R.string.create_plan)
            title.viewOn = bind.btnAddRencana
            showCaseQueue.enqueue(buildShowCase(title, colorBg = R.color.blue_500))
            showCaseQueue.showNext()
        }
    }

    /**
     * Initialised with the instance despite being declared after the methods, so it exists before
     * any lifecycle callback uses it.
     */
    private val showCaseQueue = ShowCaseQueue()

    override fun onMonthlyExpenseClick(item: Plan) {
        startActivityWithFlags(
            Intent(context, ActivityListRencanaPengeluaran::class.java)
                .putExtra("id_rencana", item.id), false
        )
    }

    fun getListRencana() {
        // Each call starts a separate coroutine in a new scope on the IO dispatcher, so two quick
        // calls both query and both refill the list.
        CoroutineScope(Dispatchers.IO).launch {
            // Skips the query once the fragment is detached, because the lazy db needs a context.
            if (isAdded.not()) return@launch

            val result = db.reportDao().getAlarmsByTask(10)
            // Cleared and refilled in place on the main thread, keeping the adapter's list
            // reference valid.
            activity?.runOnUiThread {
                items.clear()
                items.addAll(result)
                // Runs synchronously on the UI thread with the fragment and the fresh rows, right
                // after the shared list has been refilled.
                TaskRunnable(this@FragmentRencana, result).run()
            }
        }
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
