package com.elrodor.lantavik.feature.menu.rencana

import app.listeners2.ListRefreshRunnable

class LoadSettingsAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        // Settings are queried on the caller's dispatcher, then handed to the main thread.
        val listSetting = activity.db.incomeDao().getAllSettings()
        activity.runOnUiThread(ListRefreshRunnable(activity, listSetting, 0))
    }
}
