package com.elrodor.lantavik.feature.menu.rencana

import app.listeners2.ListRefreshRunnable

class LoadSettingsAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        val listSetting = activity.database.settingDao.getAllSettings()
        // Settings are read here, then handed to the main thread.
        activity.runOnUiThread(ListRefreshRunnable(activity, listSetting, 0))
    }
}
