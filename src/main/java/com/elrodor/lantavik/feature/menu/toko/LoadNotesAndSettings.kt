package com.elrodor.lantavik.feature.menu.toko

import androidx.emoji2.text.d_2
import app.db.entity.HistoryStock

/**
 * Both queries run in the caller's coroutine context; only the result is posted to the UI thread.
 */
suspend fun loadNotesAndSettings(
    activitySalesHistoryStock: ActivitySalesHistoryStock,
    itemHistory: HistoryStock
) {
    val listAllNotes = activitySalesHistoryStock.db.productDao().getAllNotes()
    val listSettings = activitySalesHistoryStock.db.incomeDao().getAllSettings()
    activitySalesHistoryStock.runOnUiThread(
        d_2(
            activitySalesHistoryStock,
            itemHistory,
            listSettings
        )
    )
}
