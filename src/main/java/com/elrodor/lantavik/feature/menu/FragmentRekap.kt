package com.elrodor.lantavik.feature.menu

import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.db.entity.Recap
import app.db.entity.TopCategory
import app.listeners.RecapRunnable
import app.listeners.TopCategoryUpdateRunnable
import app.tasks.ActionRunnable
import java.text.SimpleDateFormat
import java.util.Date

class FragmentRekap : Fragment() {
    private suspend fun actionDownload() {
        val recapDao = database.value.salesDao()

        val items = recapDao.getTasksByProject(walletId)

        // Replaces rather than appends, so repeated downloads hold only the latest rows, and the
        // list is filled before the export permission check.
        filteredRekapList.clear()
        filteredRekapList.addAll(items)

        checkExportPermission()
    }

    private suspend fun getNextPageList(offset: Int, countCtg: Int) {
        val salesTask = database.value.salesDao()
        val items = salesTask.getTasksByStatusFiltered(walletId, pageSize, offset, countCtg, idSelected)

        applyDataListToView(items, false)
    }

    private suspend fun loadSelectedToDatabase() {
        database.value.salesDao().insertTasks(listItemSelected)

        val activity = lifecycleActivity
        // Skipped silently when no activity is attached; the insert has already happened.
        activity?.runOnUiThread(RecapRunnable(this@FragmentRekap, 1))
    }

    private suspend fun loadFilteredRecap() {
        val tasks: List<Recap>
        // 1 = today, 2 = yesterday, 3..5 = selected date range, 6 = all
        when (selectedFilterIndex) {
            1 -> {
                // Formats today's date as zero-padded yyyy-MM-dd in the device's default time zone
                // and locale, so the same instant can map to a different day elsewhere.
                val fmt = SimpleDateFormat("yyyy-MM-dd").format(Date())
                tasks = database.value.salesDao().getLabelsByName(walletId, fmt)
            }
            2 -> {
                val fmt = SimpleDateFormat("yyyy-MM-dd").format(getDateDaysAgo(1))
                tasks = database.value.salesDao().getLabelsByName(walletId, fmt)
            }
            3, 4, 5 -> {
                tasks = database.value.salesDao().getLabelsInRange(walletId, startDateSelected, endDateSelected)
            }
            6 -> {
                tasks = database.value.salesDao().getLabelsByTask(walletId)
            }
            else -> return
        }

        // Reached only for indices 1 to 6; any other index returns early and no dialog opens.
        showFilterDialog(tasks)
    }

    private suspend fun loadCategories(topCategory: TopCategory) {
        val data = database.value.noteDao().getAllNotes()

        val kategoriSelected = topCategory.category
        lifecycleActivity?.runOnUiThread(TopCategoryUpdateRunnable(data, this@FragmentRekap, kategoriSelected))
    }

    private suspend fun setupAdapterRecycle() {
        val items = database.value.noteDao().getAllNotes()

        // Clearing first keeps reloads from duplicating categories.
        kategoriAdapter.clear()

        kategoriAdapter.addAll(items)
        viewAdapter.categories.addAll(kategoriAdapter)
    }

    private suspend fun showDuplicateItemRekap(itemRekap: Recap, dialogAdd: BottomSheetDialog) {
        database.value.salesDao().insertTask(itemRekap)

        val activity = lifecycleActivity
        activity?.runOnUiThread(ActionRunnable(dialogAdd, this@FragmentRekap))
    }
}
