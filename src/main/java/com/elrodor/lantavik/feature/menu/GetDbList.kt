package com.elrodor.lantavik.feature.menu

import app.db.entity.Recap
import app.db.entity.TopCategory
import app.db.entity.TotalRecap
import app.listeners.ActionRunnable
import app.listeners.RecapTextRunnable
import app.listeners.RekapFragmentRunnable
import app.tasks.SuccessUiAction
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Loads the current wallet's records for filterMode (0 today, 1 yesterday, 2 last 7 days,
 * 3 this month, 4 last 30 days, 5 the picked range, 6 all, one page at a time), filtered by the
 * selected categories, then shows them with the totals, the top category and the period label.
 * A range ends at endDate's day: endDate holds 00:00 of the last day shown.
 */
suspend fun getDbList(rekap: FragmentRekap) {
    val dao = rekap.database.salesDao()
    val countCtg = rekap.selectedIds?.size ?: 0
    val list: List<Recap>
    val total: TotalRecap
    val top: TopCategory?
    val label: String
    val dayFormat = SimpleDateFormat("dd MMM yyyy", Locale("in", "ID"))
    when (rekap.filterMode) {
        0, 1 -> {
            val date = rekap.getDateDaysAgo(rekap.filterMode)
            val day = SimpleDateFormat("yyyy-MM-dd").format(date)
            list = dao.getTasksFiltered(rekap.walletId, day, countCtg, rekap.selectedIds)
            total = dao.getTaskSummary(rekap.walletId, day, countCtg, rekap.selectedIds)
            top = dao.getLabelByName(rekap.walletId, day)
            label = dayFormat.format(date)
        }
        6 -> {
            val offset = rekap.pageSize * rekap.page
            list = dao.getTasksByStatusFiltered(rekap.walletId, rekap.pageSize, offset, countCtg, rekap.selectedIds)
            total = dao.getTaskSummaryById(rekap.walletId, countCtg, rekap.selectedIds)
            top = dao.getLabelById(rekap.walletId)
            label = ""
        }
        else -> {
            when (rekap.filterMode) {
                2 -> rekap.startDate = rekap.getDateDaysAgo(7)
                3 -> rekap.startDate = rekap.addDays(rekap.getPreviousMonthEnd(), 1)
                4 -> rekap.startDate = rekap.getDateDaysAgo(30)
            }
            // Mode 5 keeps the range the date picker stored; the others end today.
            if (rekap.filterMode != 5) rekap.endDate = rekap.getDateDaysAgo(0)
            val end = rekap.addDays(rekap.endDate, 1)
            list = dao.getTasksInRangeFiltered(rekap.walletId, rekap.startDate, end, countCtg, rekap.selectedIds)
            total = dao.getTaskFilteredInRange(rekap.walletId, rekap.startDate, end, countCtg, rekap.selectedIds)
            top = dao.getLabelInRange(rekap.walletId, rekap.startDate, end)
            label = dayFormat.format(rekap.startDate) + " s/d " + dayFormat.format(rekap.endDate)
        }
    }
    // The shown list is the adapter's: it changes on the main thread only.
    rekap.activity?.runOnUiThread { rekap.applyDataListToView(list) }
    rekap.showSummaryOnUi(total)
    rekap.setupTopCategoryToView(top)
    val activity = rekap.activity ?: return
    when (rekap.filterMode) {
        6 -> activity.runOnUiThread(ActionRunnable(rekap))
        1 -> activity.runOnUiThread(SuccessUiAction(rekap))
        3 -> activity.runOnUiThread(RekapFragmentRunnable(rekap, 1))
        4 -> activity.runOnUiThread(RecapTextRunnable(rekap, 1))
        else -> activity.runOnUiThread { rekap.bind.tvFilterName.text = label }
    }
}
