package com.elrodor.lantavik.feature.menu.rencana

import app.listeners2.ListRefreshRunnable

internal class LoadSettingsAction(
    private val activity: ActivityListRencanaPengeluaran
) {
    suspend operator fun invoke() {
        // Queried on the caller's dispatcher, then handed to the UI thread.
        val allSettings = activity.database.settingDao().getAllSettings()
        activity.runOnUiThread(
            ListRefreshRunnable(
                activity,
                allSettings,
                1
            )
        )
    }
}
