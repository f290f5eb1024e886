/*
 * Shows a list of MenuItem2 entries read from shared preferences in a RecyclerView, and lets the
 * adapter replace entries through the StockActionListener callback. onCreate inflates the layout
 * and looks up the save button, header and list. It wraps them in ListWithButtonBinding and wires
 * the header back icon and the button to click listeners. It then gives the adapter menuItems and
 * this activity as listener, and appends the JSON array from preferences to menuItems.
 * onStockItemAction later writes an updated item back into the same list by position and refreshes
 * the adapter.
 */
package com.elrodor.lantavik.feature.menu.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.google.gson.Gson
import app.binding.ListWithButtonBinding
import app.binding.ToolbarHeader
import app.list.SettingMenuAdapter
import app.list.StockActionListener
import app.listeners.ActivityClickListener
import app.listeners.ScreenClickListener
import app.model.MenuItem2
import androidx.viewbinding.ViewBindings
import app.util.ViewFinder

class ActivityShowHideFitur : BaseActivity(), StockActionListener {
    companion object {
        const val DEFAULT_CODE = 0
    }
    private lateinit var binding: ListWithButtonBinding
    @JvmField val menuItems: ArrayList<MenuItem2> = arrayListOf()
    lateinit var adapter: SettingMenuAdapter

    override fun onStockItemAction(position: Int, item: MenuItem2) {
        // position must lie in 0 until menuItems.size, or set throws IndexOutOfBoundsException;
        // the whole list is then redrawn rather than the single row.
        menuItems[position] = item
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nullHolder: ViewGroup? = null
        // Inflated with no parent and attachToRoot false, so the view comes back detached and is
        // attached later through setContentView.
        val viewLayout = layoutInflater.inflate(R.layout.activity_setup_fitur, nullHolder, false)
        // Fails with the resource name of a view the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + viewLayout.resources.getResourceName(id))
        val button = ViewFinder.findChildView(viewLayout, R.id.btn_simpan_perubahan) as Button?
            ?: missingView(R.id.btn_simpan_perubahan)
        val headerView = ViewBindings.findChildViewById<View>(viewLayout, R.id.header) ?: missingView(R.id.header)
        val header = ToolbarHeader.bind(headerView)
        val recyclerView = ViewFinder.findChildView(viewLayout, R.id.rv_list_menu) as RecyclerView?
            ?: missingView(R.id.rv_list_menu)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        binding = ListWithButtonBinding(viewLayout as LinearLayout, button, header, recyclerView)
        setContentView(binding.rootView)
        with(binding.included) {
            this.titleText.text = getString(R.string.menu_settings)
            this.backIcon.setOnClickListener(ActivityClickListener(this@ActivityShowHideFitur))
        }
        binding.button.setOnClickListener(ScreenClickListener(this))
        adapter = SettingMenuAdapter(menuItems)
        // The listener is set before any items are loaded, so callbacks reach onStockItemAction
        // from the first rows on.
        adapter.listener = this
        binding.recyclerView.adapter = adapter
        val sharedPref = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        // The value under "KeyFiturLantavik" is parsed as a JSON array of MenuItem2.
        val jsonString = sharedPref?.getString("KeyFiturLantavik", "")
        val menuListArray =
            Gson().fromJson(jsonString, Array<MenuItem2>::class.java)
        val menuList = menuListArray.asList()
        menuItems.addAll(menuList)
        // Items are appended after the adapter is attached to the RecyclerView, so this notify is
        // what makes the loaded rows appear.
        adapter.notifyDataSetChanged()
    }
}
