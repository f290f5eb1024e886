/*
 * Bottom sheet that lets the user choose a sales period and start a download. onCreateView
 * inflates the layout and wraps its three required views in an ActionRowBinding, and onViewCreated
 * then gives each of those views a click listener that is handed this fragment. showPicker builds
 * a MonthPickerDialog in month-only or year-only mode, chosen by pickerType, and registers a
 * MonthPickListener for this fragment. pickerType, selectedMonth and selectedYear are public, so
 * code outside this class can read or change them.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ActionRowBinding
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import com.elrodor.lantavik.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.util.Calendar

class PopupDownloadSalesRecap : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle calls
     * afterwards; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bind: ActionRowBinding

    @JvmField
    var pickerType = PickerType.MONTH

    /** The period the download covers: this month of [selectedYear], or the whole year. */
    var selectedMonth = Calendar.getInstance().get(Calendar.MONTH)
    /**
     * Both values come from the clock once, when the fragment object is built, not when the sheet
     * is shown.
     */
    var selectedYear = Calendar.getInstance().get(Calendar.YEAR)

    /** Shows a month picker or a year picker, depending on [pickerType]. */
    fun showPicker() {
        // The dialog opens on today's year and month. Calendar.MONTH is zero-based, so in March
        // the activated month is 2, and setMinMonth(0) keeps January selectable.
        val currentDate = Calendar.getInstance()
        val builderMonth = MonthPickerDialog.Builder(
            requireContext(),
            MonthPickListener(this),
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH)
        )
        // These shared values are set before the branch, so the YEAR branch can override the year
        // range below.
        builderMonth.setActivatedMonth(currentDate.get(Calendar.MONTH))
        builderMonth.setMinYear(1990)
        builderMonth.setActivatedYear(currentDate.get(Calendar.YEAR))
        builderMonth.setMaxYear(2030)
        builderMonth.setMinMonth(0)
        // Each branch shows only its own picker and registers only its own listener.
        if (pickerType == PickerType.MONTH) {
            builderMonth.setTitle("Select Month")
            builderMonth.showMonthOnly()
            builderMonth.setOnMonthChangedListener(MonthPickListener(this))
        } else {
            builderMonth.setTitle("Select Year")
            builderMonth.showYearOnly()
            // For YEAR, the range runs from 2019 to this year.
            builderMonth.setMinYear(2019)
            builderMonth.setMaxYear(currentDate.get(Calendar.YEAR))
            builderMonth.setOnYearChangedListener(MonthPickListener(this))
        }
        // All values must be set before build() is called.
        builderMonth.build().show()
    }

    /**
     * Inflates with the fragment's own layoutInflater and no parent, so layout params on the XML
     * root are not applied.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = layoutInflater.inflate(R.layout.layout_popup_download_sales_history, null, false)
        // viewId is updated before each lookup so that a missing view's exception names its
        // resource; a lookup throws NullPointerException instead of returning null.
        var viewId = R.id.btn_download
        val btnDownload = ViewBindings.findChildViewById<Button>(view, R.id.btn_download) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.tv_btn_select_month
        val tvSelectMonth = ViewBindings.findChildViewById<TextView>(view, R.id.tv_btn_select_month) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.tv_btn_select_year
        val tvSelectYear = ViewBindings.findChildViewById<TextView>(view, R.id.tv_btn_select_year) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        // The root must be a LinearLayout, or this cast throws ClassCastException; the views are
        // passed in the order download button, month text, year text.
        bind = ActionRowBinding(view as LinearLayout, btnDownload, tvSelectMonth, tvSelectYear)
        return bind.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener is given this fragment itself, while the views only act as tap sources.
        bind.titleText.setOnClickListener(MultiActionClickListener(this))
        bind.subtitleText.setOnClickListener(ViewActionClickListener(this))
        bind.actionButton.setOnClickListener(DownloadReportClickListener(this))
    }

    enum class PickerType {
        MONTH, YEAR
    }

}
