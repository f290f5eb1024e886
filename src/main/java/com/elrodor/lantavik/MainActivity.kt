/*
 * Hosts the main screen, a bottom bar built from a saved JSON list of menu items that drives a
 * navigation host with one destination per entry. During onCreate it builds the view binding by
 * hand and registers a receiver that restarts at IntroActivity on a theme-change broadcast. On
 * background IO coroutines it seeds default categories and a first wallet when their tables are
 * empty. It also fetches a version file over the network and hands any non-empty text to
 * ActionRunnable on the UI thread, while showUpdateDialog builds the bottom sheet offering an
 * update.
 */
package com.elrodor.lantavik

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.binding.MainBinding
import app.db.entity.Category
import app.db.entity.WalletItem
import app.listener.ActionClickListener
import app.listener.ActionClickListener2
import app.click.DialogDismissClickListener
import app.model.MenuItem2
import app.tasks.ActionRunnable
import app.tasks.MultiUiAction
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.model.ResVersion
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.FirebaseApp
import github.com.st235.lib_expandablebottombar.ExpandableBottomBar
import github.com.st235.lib_expandablebottombar.MenuItemDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URL

class MainActivity : BaseActivity() {
    /**
     * Opened lazily on first access, which happens inside the IO coroutines started in onCreate,
     * so the instance is obtained off the main thread.
     */
    private val db by lazy { LantavikDb.getInstance(this) }

    /**
     * Set by the first back press; while it is true, the next back press closes every activity of
     * the task through finishAffinity.
     */
    var exitPending = false
    var skipValue = "valSkip"
    var minValue = "valMin"

    lateinit var binding: MainBinding

    /**
     * Reacts only to the custom theme-change action: it finishes this activity and opens
     * IntroActivity with clearTop, so the screen is rebuilt from the start.
     */
    private val themeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "rekapanappas.changeTheme") {
                finish()
                openActivity(Intent(this@MainActivity, IntroActivity::class.java), clearTop = true)
            }
        }
    }

    /**
     * Assigned in onCreate from the NavHostFragment; the bottom bar listener and the initial
     * navigate call both need it set first.
     */
    lateinit var navController: NavController

    override fun onBackPressed() {
        if (exitPending) { finishAffinity(); return }
        exitPending = true
        Toast.makeText(this@MainActivity, getString(R.string.tap_twice_to_out), Toast.LENGTH_SHORT).show()
        // The MultiUiAction runs 2000 ms later on the main looper, after the toast has asked for a
        // second press.
        Handler(Looper.getMainLooper()).postDelayed(MultiUiAction(this@MainActivity), 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this)
        FirebaseApp.initializeApp(this)

        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each required child is looked up by id, and a missing one throws with its resource name
        // in the message, so a layout that drops the view fails at startup.
        val bottomBar = ViewBindings.findChildViewById<ExpandableBottomBar>(rootView, R.id.bottom_bar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.bottom_bar)))
        val navHostContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.nav_host_fragment)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.nav_host_fragment)))
        // The cast requires the layout root to be a LinearLayout; MainBinding keeps that root
        // together with the two children.
        val rootLayout = rootView as LinearLayout
        binding = MainBinding(rootLayout, bottomBar, navHostContainer)

        setContentView(rootLayout)
        val themeFilter = IntentFilter().apply { addAction("rekapanappas.changeTheme") }
        // From API 33 the app's own broadcast needs the not-exported flag.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(themeReceiver, themeFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(themeReceiver, themeFilter)
        // Seed the default categories when none exist yet
        CoroutineScope(Dispatchers.IO).launch {
            // Seeding happens only while the table is empty: seven names get type "o" and three
            // get type "i", each with id 0, so ten rows are inserted in one call.
            if (db.productDao().getAllNotes().isEmpty()) {
                val newNoteList = mutableListOf<Category>().apply {
                    arrayOf("Belanja", "Cicilan","Investasi", "Kulineran", "Pulsa", "Rumah Tangga", "Transportasi").forEach {
                        add(Category(0, it, "o"))
                    }
                    arrayOf("Gaji", "Hadiah", "Bonus").forEach {
                        add(Category(0, it, "i"))
                    }
                }
                db.productDao().insertNotes(newNoteList)
            }
        }

        // Looked up after setContentView, since the host fragment is only found once the layout
        // holding nav_host_fragment is attached.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val sharedPref = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val savedJson = sharedPref?.getString("KeyFiturLantavik", "")
        // Gson turns the stored JSON array into MenuItem2 objects, and only those with isShowMenu
        // stay, in their saved order, which is also the order of the bar entries and of
        // activeItems indices.
        val activeItems = com.google.gson.Gson().fromJson(savedJson, Array<MenuItem2>::class.java).asList().filter { it.isShowMenu }

        val bottomNavigationView = findViewById<ExpandableBottomBar>(R.id.bottom_bar)
        val menu = bottomNavigationView.menu
        // When this flag is true every entry uses white; otherwise each entry takes its own color
        // resource.
        val isDarkTheme = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.getBoolean("isDarkTheme", false)

        // Each visible item with id 0 to 4 gets its destination and one bar entry; other ids add
        // nothing and keep the navigationId they were parsed with. Because find returns the first
        // match, two saved items with the same id both add an entry, but only the first gets its
        // navigationId set.
        activeItems.forEach { item ->
            when (item?.id) {
                0 -> {
                    activeItems.find { it.id == item.id }?.navigationId = R.id.navigation_akun
                    menu.add(
                        MenuItemDescriptor(R.id.menu_akun, R.drawable.ic_profile_menu,
                            getText(R.string.menu_setting) ?: throw IllegalStateException("Menu Item not constructed properly"),
                            if (isDarkTheme == true) Color.WHITE else ContextCompat.getColor(this, R.color.green_yellow), null, null))
                }
                1 -> {
                    activeItems.find { it.id == item.id }?.navigationId = R.id.navigation_rekap
                    menu.add(
                        MenuItemDescriptor(R.id.menu_rekap, R.drawable.ic_add_lantavik,
                            getText(R.string.menu_keuangan) ?: throw IllegalStateException("Menu Item not constructed properly"),
                            if (isDarkTheme == true) Color.WHITE else ContextCompat.getColor(this, R.color.green_700), null, null))
                }
                2 -> {
                    activeItems.find { it.id == item.id }?.navigationId = R.id.navigation_rencana
                    menu.add(
                        MenuItemDescriptor(R.id.menu_rencana, R.drawable.ic_lantavik_menu,
                            getText(R.string.menu_rencara_pemblanjaan) ?: throw IllegalStateException("Menu Item not constructed properly"),
                            if (isDarkTheme == true) Color.WHITE else ContextCompat.getColor(this, R.color.blue_700), null, null))
                }
                3 -> {
                    activeItems.find { it.id == item.id }?.navigationId = R.id.navigation_hutang
                    menu.add(
                        MenuItemDescriptor(R.id.menu_hutang, R.drawable.ic_note,
                            getText(R.string.menu_hutang) ?: throw IllegalStateException("Menu Item not constructed properly"),
                            if (isDarkTheme == true) Color.WHITE else ContextCompat.getColor(this, R.color.brown_500), null, null))
                }
                4 -> {
                    activeItems.find { it.id == item.id }?.navigationId = R.id.navigation_bukukas
                    menu.add(
                        MenuItemDescriptor(R.id.menu_toko, R.drawable.ic_buku_kash,
                            getText(R.string.menu_toko) ?: throw IllegalStateException("Menu Item not constructed properly"),
                            if (isDarkTheme == true) Color.WHITE else ContextCompat.getColor(this, R.color.green_yellow_dark), null, null))
                }
            }
        }

        // Maps bar entries to destinations by menu id, not by position, so the order of
        // activeItems does not matter here; unlisted ids do nothing.
        bottomNavigationView.onItemSelectedListener = { view, item, _ ->
            when (item.id) {
                R.id.menu_rekap -> navController.navigate(R.id.navigation_rekap)
                R.id.menu_rencana -> navController.navigate(R.id.navigation_rencana)
                R.id.menu_hutang -> navController.navigate(R.id.navigation_hutang)
                R.id.menu_toko -> navController.navigate(R.id.navigation_bukukas)
                R.id.menu_akun -> navController.navigate(R.id.navigation_akun)
            }
        }

        // Opens the destination of activeItems[0], the first visible saved item; this is the entry
        // the bar selects below when that item's id is between 0 and 4.
        navController.navigate(activeItems[defaultTab].navigationId)

        // Select the first menu item
        val menuIterator = bottomNavigationView.menu.iterator()
        // Selects the bar's first entry, the first active item that produced one, so the highlight
        // matches the screen opened above.
        if (menuIterator.hasNext()) {
            bottomNavigationView.menu.select(menuIterator.next().id)
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Creates wallet 1 with zero amounts when none exists, saving its name in preferences
            // before inserting the row; a null name is stored as an empty string.
            if (db.incomeDao().getAllSettings().isEmpty()) {
                val newWalletItem = WalletItem(1, "Lantavik Utama", 0.0, 0.0, 0.0)

                val walletName = newWalletItem.name ?: ""
                getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.edit()
                    ?.putString("rekapanapps.walletname.saved", walletName)?.apply()
                db.incomeDao().insertSetting(newWalletItem)
            }
        }

        // Dots are stripped, so "com.elrodor.lantavik" becomes "comelrodorlantavik" in the
        // request path.
        val packageName = getPackageName().replace(".", "")
        // Failures such as no network or a bad response are caught and ignored, so the check shows
        // nothing; only a non-empty body is passed on, handed to ActionRunnable through
        // runOnUiThread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val name = URL("$versionUrl$packageName").readText()
                if(name.isNotEmpty()) { runOnUiThread(ActionRunnable(this@MainActivity, name)) }
            } catch (e: Exception){}
        }
    }

    /**
     * A type of "opsi" keeps tvNanti and tvLewati with their full text underlined; any other value
     * hides both and makes the sheet non-cancelable, leaving tvSekarang as the only action. In
     * both cases the instruction is a string resource, a space and versionName, so versionName 2.1
     * appends " 2.1".
     */
    fun showUpdateDialog(name: ResVersion, type: String) {
        val dialog = BottomSheetDialog(this@MainActivity)
        val view = layoutInflater.inflate(R.layout.layout_update_apps, null, false)

        val tvIntruksi = ViewBindings.findChildViewById<TextView>(view, R.id.tv_intruksi_update1)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_intruksi_update1)))
        val tvLewati = ViewBindings.findChildViewById<TextView>(view, R.id.tv_perbarui_lewati)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_perbarui_lewati)))
        val tvNanti = ViewBindings.findChildViewById<TextView>(view, R.id.tv_perbarui_nanti)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_perbarui_nanti)))
        val tvSekarang = ViewBindings.findChildViewById<TextView>(view, R.id.tv_perbarui_sekarang)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_perbarui_sekarang)))
        // Only checked for presence; the title view is not changed here.
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_title)))
        val tvUpdateMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_update_message)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_update_message)))
        // The cast requires the update layout root to be a ScrollView; that root becomes the
        // sheet's content.
        val rootView = view as ScrollView

        tvUpdateMessage.text = name.upVersionNote

        when(type) {
            "opsi" -> {
                val spannanti = SpannableString((tvNanti.text))
                // The span runs from 0 to the text length, so the whole label is underlined.
                spannanti.setSpan(UnderlineSpan(), 0, spannanti.length, 0)
                tvNanti.text = spannanti

                val spanlewati = SpannableString(tvLewati.text)
                spanlewati.setSpan(UnderlineSpan(), 0, spanlewati.length, 0)
                tvLewati.text = spanlewati

                tvIntruksi.text = getString(R.string.redaksi_update_content)
                tvIntruksi.append(" ${name.versionName}")
            }
            else -> {
                tvIntruksi.text = getString(R.string.redaksi_update_content_must)
                tvIntruksi.append(" ${name.versionName}")
                tvLewati.visibility = View.GONE
                tvNanti.visibility = View.GONE
                dialog.setCancelable(false)
            }
        }

        // Each listener receives the dialog; tvLewati's also gets the version info, and listeners
        // are set even on links hidden above.
        tvSekarang.setOnClickListener(ActionClickListener(dialog, this@MainActivity))
        tvNanti.setOnClickListener(DialogDismissClickListener(dialog, 0))
        tvLewati.setOnClickListener(ActionClickListener2(this@MainActivity, name, dialog))

        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rootView)
        dialog.show()

    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // after the activity is destroyed.
        unregisterReceiver(themeReceiver)
        super.onDestroy()
    }

    override fun onResume() { super.onResume() }

    companion object {
        /**
         * Index into activeItems of the destination opened at startup.
         */
        const val defaultTab = 0
        /** Where the update check reads the version file; a test or run can point it at this machine. */
        var versionUrl = "https://bitbucket.org/example-dev/versioning/raw/master/"
    }
}
