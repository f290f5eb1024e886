/*
 * Shows the active Catatan records from the database in a two-column staggered grid, and opens the
 * editable screen for a record when the adapter reports a selection. onCreate builds the binding
 * by hand and gives the adapter the shared catatanList. onResume reloads that list on an IO
 * coroutine, refills it on the UI thread and shows or hides the empty-state container.
 * insertNewRencana is a suspend function, so it must run inside a coroutine; it stores a record
 * named from a CreatePlan input with the current time in seconds.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import app.binding.AdListScreen
import app.binding.ToolbarHeader
import app.binding.CreatePlan
import app.db.entity.Catatan
import app.list.HomeNoteAdapter
import app.list.OnInvoiceSelectListener
import app.listeners.ActivityClickListener
import app.listeners.ScreenClickListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Displays a list of all active to-do notes and allows creating a new one.
 */
class ActivityListCatatan : BaseActivity(), OnInvoiceSelectListener {

    /**
     * Assigned only after every view is found in onCreate. onResume reads it, and the lifecycle
     * runs onResume after onCreate has returned.
     */
    lateinit var bind: AdListScreen

    /**
     * Created on first access, which is inside the IO coroutine of onResume or in
     * insertNewRencana.
     */
    val db by lazy { LantavikDb.getInstance(this) }
    lateinit var viewAdapterCatatan: HomeNoteAdapter
    lateinit var viewManagerCatatan: RecyclerView.LayoutManager
    /**
     * This one list object is handed to the adapter, so the code changes its contents and never
     * reassigns it.
     */
    var catatanList = arrayListOf<Catatan>()

    /**
     * The id travels as the "id_rencana" extra. The editable screen treats 0 as "no id" and loads
     * the last note instead.
     */
    override fun onInvoiceSelected(catatan: Catatan) {
        val intent = Intent(this, ActivityListRencanaCatatanEditable::class.java)
        intent.putExtra("id_rencana", catatan.id)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and looks up every required view, failing on the first one missing
        val view = layoutInflater.inflate(R.layout.activity_list_catatan, null, false)
        // Holds the id currently being looked up, so the error below names the first view not
        // found. For example, if the header is absent, it still holds R.id.header when the throw
        // is reached.
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<AdView>(view, R.id.adView)
        if (adView != null) {
            missingId = R.id.btn_add_catatan
            val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_add_catatan)
            if (button != null) {
                missingId = R.id.header
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    val header = ToolbarHeader.bind(headerView)
                    missingId = R.id.ll_empty_rencana
                    val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_empty_rencana)
                    if (emptyLayout != null) {
                        missingId = R.id.rv_list_catatan
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list_catatan)
                        if (recyclerView != null) {
                            // The layout's root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            bind = AdListScreen(view as LinearLayout, adView, button, header, emptyLayout, recyclerView)
                            setContentView(bind.root)

                            bind.header.backIcon.setOnClickListener(ActivityClickListener(this))
                            bind.header.titleText.text = getString(R.string.list_note)
                            bind.button.setOnClickListener(ScreenClickListener(this))

                            // Two columns that scroll vertically, with items placed in whichever
                            // column is shorter.
                            viewManagerCatatan = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            viewAdapterCatatan = HomeNoteAdapter(catatanList).also { it.listener = this }
                            bind.recyclerView.apply {
                                setHasFixedSize(true)
                                layoutManager = viewManagerCatatan
                                adapter = viewAdapterCatatan
                            }

                            // The return skips the throw below, so the code after the nested
                            // checks runs only when some lookup returned null.
                            loadBannerAd(bind.adView)
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches one load on the IO dispatcher, so the DAO query does not run on the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val activeItems = db.hutangDao().getActiveItems()
            // Clearing and refilling, on the main thread, keeps the list reference the adapter
            // holds. Reassigning catatanList would leave the adapter on the old list.
            runOnUiThread {
                catatanList.clear()
                catatanList.addAll(activeItems)
                viewAdapterCatatan.notifyDataSetChanged()
                // The container is visible only when no active items came back, and is hidden
                // otherwise.
                bind.container.visibility = if (catatanList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    suspend fun insertNewRencana(bindNewRencana: CreatePlan) {
        val noteName = bindNewRencana.noteNameInput.text.toString()
        // Milliseconds are truncated to whole seconds, for example 1_700_000_000_999 ms becomes
        // 1_700_000_000.
        val currentDate = System.currentTimeMillis() / 1000
        // The list on screen does not change here; the new record appears after the next onResume
        // reload.
        db.hutangDao().insertItem(Catatan(0,noteName,currentDate,""))
    }
}
