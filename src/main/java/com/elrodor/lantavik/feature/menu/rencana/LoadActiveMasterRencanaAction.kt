package com.elrodor.lantavik.feature.menu.rencana

import update.ActivityUpdateRunnable

class LoadActiveMasterRencanaAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        val list = activity.database.alarmDao.getActiveAlarms()
        // An empty result leaves dataMasterRencana unchanged and skips the UI update.
        if (list.isNotEmpty()) {
            activity.dataMasterRencana = list[0]
            activity.runOnUiThread(ActivityUpdateRunnable(activity))
        }
    }
}
