package com.elrodor.lantavik.feature.menu.rencana

import callbacks.RefreshRunnable
import app.db.entity.Recap

internal class ConfirmAddToRekapAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val listRekap: ArrayList<Recap>
) {
    suspend operator fun invoke() {
        // All recaps are inserted in one call before the screen refreshes.
        activity.database.taskDao().insertTasks(listRekap)
        activity.runOnUiThread(
            RefreshRunnable(
                activity,
                1
            )
        )
    }
}
