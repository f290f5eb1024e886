/*
 * Gives the app's activities a shared base: a navigation helper, builders for a showcase tour
 * step, a popup menu and a bottom sheet, a banner ad gated by a stored time, and a locale
 * override. attachBaseContext runs before the activity's own setup, so the language it picks
 * applies to everything the activity inflates later. loadBannerAd and attachBaseContext share the
 * private preferences file "LantavikPreference". loadBannerAd reads the key "lantavik.adsBanned",
 * and attachBaseContext both reads and writes "lantavik.language". Most builders return their
 * object, so callers finish wiring it themselves.
 */
package com.elrodor.lantavik.feature.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.elrodor.lantavik.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import app.binding.ActionYesNoDialog
import app.model.TitleViewState
import app.lantavik.util.ContextHolder
import app.tasks.ActionRunnable

import java.util.Locale

import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.internal.FocusedView

import me.toptas.fancyshowcase.internal.AndroidProperties
import me.toptas.fancyshowcase.internal.Properties
import me.toptas.fancyshowcase.listener.OnViewInflateListener

open class BaseActivity: AppCompatActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK, so clearTop empties the current task
     * and starts the intent as its new root. singleTop reuses the target when it is already on
     * top, and closePrevious finishes this activity once the intent is started.
     */
    fun openActivity(
        intent: Intent,
        closePrevious: Boolean = false, clearTop: Boolean = false,
        singleTop: Boolean = false
    ) {
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        if (closePrevious) {
            finish()
        }
    }

    /**
     * dismissDialog reads this field, and it closes the dialog only when the field is non-null and
     * the dialog is showing.
     */
    var loadingDialog: Dialog? = null

    /**
     * Puts titleSpan into tv_title and title into tv_desc of the inflated showcase view;
     * showShowcase pairs it with the centered layout.
     */
    class CenterLayoutBinder(private val data: TitleViewState) : OnViewInflateListener {
        override fun onViewInflated(viewLayout: View) {
            val title: TextView = viewLayout.findViewById(R.id.tv_title)
            val desc: TextView = viewLayout.findViewById(R.id.tv_desc)
            title.text = data.titleSpan
            desc.text = data.title
        }
    }

    /**
     * Binds the same way as CenterLayoutBinder; showShowcase pairs it with the top layout for any
     * gravity other than CENTER_VERTICAL.
     */
    class TopLayoutBinder(private val data: TitleViewState) : OnViewInflateListener {
        override fun onViewInflated(viewLayout: View) {
            val title: TextView = viewLayout.findViewById(R.id.tv_title)
            val desc: TextView = viewLayout.findViewById(R.id.tv_desc)
            title.text = data.titleSpan
            desc.text = data.title
        }
    }

    /**
     * Builds the tour view but does not show it; the caller must call show() on the result. When
     * data.viewOn is null, no view is focused and fancyId stays null.
     */
    fun showShowcase(
        data: TitleViewState,
        gravity: Int = Gravity.CENTER_VERTICAL,
        showTitle: Boolean = true,
        bgColor: Int = R.color.green_500,
        withBorder: Boolean = false
    ): FancyShowCaseView{
        val prop = Properties()
        val cba = AndroidProperties()

        /**
         * Background
         */
        prop.backgroundColor = ContextCompat.getColor(this, bgColor)

        /**
         * Focus
         */
        prop.focusShape = FocusShape.ROUNDED_RECTANGLE
        // With no viewOn, prop.focusedView keeps the value Properties starts with.
        data.viewOn?.let {
            prop.focusedView = FocusedView(it)
        }
        // Each step of a tour shows once, on the screen's first use: its id is the screen and focused view.
        prop.fancyId = data.viewOn?.let { "${javaClass.simpleName}.${resources.getResourceEntryName(it.id)}" }
        // Only the false case is handled. An animating state keeps the values Properties starts with.
        when(data.isAnimating) {
            false -> {
                prop.focusAnimationEnabled = false
                prop.focusPositionX = 0
                prop.focusPositionY = 0
                prop.focusCircleRadius = 0
            }
            else -> {}
        }

        /**
         * Layout custom
         *
         * CenterLayoutBinder - center vertical
         * TopLayoutBinder - any other gravity
         */
        when(gravity) {
            Gravity.CENTER_VERTICAL -> {
                val customLayout = CenterLayoutBinder(data)
                prop.customViewRes = R.layout.layout_show_case_center
                prop.viewInflateListener = customLayout
            }
            else -> {
                val customLayout = TopLayoutBinder(data)
                prop.customViewRes = R.layout.layout_show_case_top
                prop.viewInflateListener = customLayout
            }
        }
        when(withBorder) {
            true -> {
                prop.focusBorderColor = Color.WHITE
                prop.focusBorderSize = Gravity.CENTER_HORIZONTAL
            }
            else -> {}
        }
        when(showTitle) {
            // A null titleSpan gives an empty title instead of leaving the default in place.
            true -> { prop.title = data.titleSpan ?: "" }
            else -> {}
        }

        return FancyShowCaseView(this, prop, cba)
    }

    fun dismissDialog() {
        if(loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Returns the builder unbuilt, so callers can still add listeners before build(). The !!
     * throws if the medium font resource can't be loaded.
     */
    fun createPowerMenu(listItems: ArrayList<PowerMenuItem>): PowerMenu.Builder {
        val powerMenuBuilder = PowerMenu.Builder(this)
        powerMenuBuilder.addItemList(listItems)
        powerMenuBuilder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
        powerMenuBuilder.setMenuRadius(10f)
        powerMenuBuilder.setMenuShadow(10f)
        powerMenuBuilder.setTextSize(14)
        powerMenuBuilder.setTextTypeface(ResourcesCompat.getFont(this, R.font.medium)!!)
        powerMenuBuilder.setDivider(ColorDrawable(ContextCompat.getColor(this, R.color.gray_200)))
        powerMenuBuilder.setMenuColor(-1)
        powerMenuBuilder.setTextColor(ContextCompat.getColor(this, R.color.blue_700))
        powerMenuBuilder.setSelectedTextColor(ContextCompat.getColor(this, R.color.blue))
        return powerMenuBuilder
    }

    /**
     * Returns true when an ad was requested and false when the banner was hidden. A stored value
     * of 0, or a missing key, means no ban. For example, with a stored value of 1000, the banner
     * is hidden at 999 or 1000 and loads again at 1001.
     */
    fun loadBannerAd(adView: AdView): Boolean {
        // Despite its name, this is epoch seconds, so "lantavik.adsBanned" must be stored in
        // seconds for the comparison to hold.
        val timeMillis = System.currentTimeMillis() / 1000
        val preferences: SharedPreferences? = getSharedPreferences("LantavikPreference",
            Context.MODE_PRIVATE
        )
        val time = preferences?.getLong("lantavik.adsBanned", 0L) ?: 0L
        return when (time) {
            0L -> {
                adView.loadAd(AdRequest.Builder().build())
                true
            }
            else -> {

                when {
                    timeMillis > time -> {
                        adView.loadAd(AdRequest.Builder().build())
                        true
                    }
                    else -> {
                        // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
                        adView.visibility = View.GONE
                        false
                    }
                }
            }
        }
    }

    /**
     * Shows the sheet right away and returns it, so the caller can wire the other buttons and
     * dismiss it later. Only the negative action is bound here, and it just closes the sheet.
     */
    fun showBottomSheet(message: String): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.DialogStyle)
        val binding = ActionYesNoDialog.inflate(layoutInflater)
        binding.messageText.text = message
        binding.reduceStockCard.visibility = View.GONE

        binding.negativeText.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()

        return bottomSheetDialog
    }

    /**
     * Picks "in" or "en" for the Locale and stores "id" or "en" under "lantavik.language". A
     * stored "id" or "in" maps to "in", and any other non-empty value maps to "en". An empty value
     * falls back to the system language under the same mapping. For example, on first run with the
     * system set to "id", the locale becomes "in" and "id" is saved, so the next run maps the
     * saved "id" to "in".
     */
    override fun attachBaseContext(newBase: Context?) {
        var lang = ""
        newBase?.let { context ->

            val config = context.resources.configuration
            val preferences: SharedPreferences? = context.getSharedPreferences("LantavikPreference",
                Context.MODE_PRIVATE
            )
            // The default is "", so the "in" fallback applies only if getString returns null.
            lang = preferences?.getString("lantavik.language", "")?:"in"

            val locale = if(lang != "") {
                when (lang) {
                    "id" -> {
                        "in"
                    }
                    "in" -> {
                        "in"
                    }
                    else -> {
                        "en"
                    }
                }
            } else {
                when(context.resources?.configuration.let {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        it?.locales?.get(0)?.language.toString()
                    } else it?.locale?.language.toString()
                }) {
                    "id" -> {
                        "in"
                    }
                    "in" -> {
                        "in"
                    }
                    else -> {
                        "en"
                    }
                }
            }

            // Saving on every attach fixes the first resolved language as the choice from then on.
            // After that the stored value is non-empty, so later changes to the system language
            // are ignored.
            val defaultLang = if(locale != "in") locale else "id"
            context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                ?.edit()?.putString("lantavik.language", defaultLang)?.apply()
            val language = Locale(locale)
            val localeConfig = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                config.locales[0] else config.locale

            // The locale here is always "in" or "en", so the real test is whether the current
            // configuration already uses it. Locale.setDefault changes the default for the whole
            // process, not just this activity.
            if(locale != "" && localeConfig.language != locale) {
                Locale.setDefault(language)
                config.setLocale(language)
            }

            val newContext = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // On N and above, the locale list replaces the single locale set above, and the
                // process-wide default list is updated too.
                val localeList = LocaleList(language)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
                Log.e("change language", "upper and nougat")

                context.createConfigurationContext(config)
            } else {
                Log.e("change language", "upper and jelly")
                context.createConfigurationContext(config)
            }
            super.attachBaseContext(ContextHolder(newContext))
        }?:kotlin.run {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Posting through runOnUiThread lets background threads call this. On the UI thread the
     * runnable runs immediately.
     */
    fun showMessage(message: String) {
        runOnUiThread(ActionRunnable(this, message))
    }

    /**
     * Adds nothing beyond the superclass call, which Android requires of any override in a
     * subclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

    }
}
