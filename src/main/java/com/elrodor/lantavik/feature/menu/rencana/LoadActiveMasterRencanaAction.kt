/*
 * Takes the first result of getActiveAlarms as dataMasterRencana and posts MultiUiAction to the
 * main thread; an empty result changes nothing.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.tasks.MultiUiAction

class LoadActiveMasterRencanaAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        val list = activity.db.reportDao().getActiveAlarms()
        if (list.isNotEmpty()) {
            activity.dataMasterRencana = list[0]
            activity.runOnUiThread(MultiUiAction(activity))
        }
    }
}
