package com.elrodor.lantavik.feature.menu.bottomsheet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ActionRowBinding
import app.callback.ResultCallback
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import com.elrodor.lantavik.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.whiteelephant.monthpicker.d_2
import listeners.DateSetListener
import listeners.DismissClickListener
import tasks.MonthPickListener
import java.util.Calendar

class PopupDownloadSalesRecap : BottomSheetDialogFragment() {

    lateinit var bind: ActionRowBinding

    var pickerType = PickerType.MONTH

    /** Shows a month picker or a year picker, depending on [pickerType]. */
    fun showPicker() {
        // One Calendar snapshot supplies both the year and the month, so the two cannot come from
        // different moments. Calendar.MONTH is zero-based, with January as 0.
        val currentDate = Calendar.getInstance()
        val builderMonth = d_2.a_2(
            requireContext(),
            DateSetListener,
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH)
        )
        // These shared values are set before the branch, so the YEAR branch can override g and h
        // below.
        builderMonth.c = currentDate.get(Calendar.MONTH)
        builderMonth.g = 1990
        builderMonth.d = 2019
        builderMonth.h = 2030
        builderMonth.e = 0
        // Each branch sets i and j to opposite values and registers only its own listener, n for
        // MONTH or m for YEAR. The log fires only when the other flag was already true.
        if (pickerType == PickerType.MONTH) {
            builderMonth.k = "Select Month"
            if (builderMonth.j) {
                Log.e(
                    "com.whiteelephant.monthpicker.d\$a",
                    "yearOnly also set to true before. Now setting yearOnly to false monthOnly to true"
                )
            }
            builderMonth.j = false
            builderMonth.i = true
            builderMonth.n = MonthPickListener(this)
        } else {
            builderMonth.k = "Select Year"
            if (builderMonth.i) {
                Log.e(
                    "com.whiteelephant.monthpicker.d\$a",
                    "monthOnly also set to true before. Now setting monthOnly to false and yearOnly to true"
                )
            }
            builderMonth.i = false
            builderMonth.j = true
            // For YEAR, these replace the g and h values set above.
            builderMonth.g = 2019
            builderMonth.h = 2022
            builderMonth.m = ResultCallback(this)
        }
        // All fields must be assigned before a() is called.
        builderMonth.a().show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // With a null parent, the layout_* attributes on the root are ignored.
        val view = layoutInflater.inflate(R.layout.layout_popup_download_sales_history, null, false)
        var viewId = R.id.btn_download
        // A missing child throws, and the message carries the resource name of the id being looked
        // up.
        val btnDownload = ViewBindings.findChildViewById<Button>(view, R.id.btn_download) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.tv_btn_select_month
        val tvSelectMonth = ViewBindings.findChildViewById<TextView>(view, R.id.tv_btn_select_month) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.tv_btn_select_year
        val tvSelectYear = ViewBindings.findChildViewById<TextView>(view, R.id.tv_btn_select_year) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        bind = ActionRowBinding(view as LinearLayout, btnDownload, tvSelectMonth, tvSelectYear)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind is assigned in onCreateView, so listeners can only be attached after it.
        bind.titleText.setOnClickListener(MultiActionClickListener(this))
        bind.subtitleText.setOnClickListener(ViewActionClickListener(this))
        bind.actionButton.setOnClickListener(DismissClickListener)
    }

    enum class PickerType {
        MONTH, YEAR
    }

}
