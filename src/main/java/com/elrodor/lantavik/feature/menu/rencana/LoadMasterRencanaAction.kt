/*
 * Loads entries from getAlarmsByStatus for renId, takes the first as dataMasterRencana and posts
 * MultiUiAction to the main thread.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.tasks.MultiUiAction

class LoadMasterRencanaAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val renId: Int
) {
    suspend operator fun invoke() {
        val rencanaList = activity.db.reportDao().getAlarmsByStatus(renId)
        // An empty result leaves the activity untouched.
        if (rencanaList.isNotEmpty()) {
            activity.dataMasterRencana = rencanaList[0]
            activity.runOnUiThread(MultiUiAction(activity))
        }
    }
}
