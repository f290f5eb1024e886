/*
 * Deletes the reminder keyed by the entry's id, then the event itself, and afterwards posts
 * ActionRunnable with the activity to the UI thread.
 */
package com.elrodor.lantavik.feature.menu.toko

import app.db.entity.HistoryStock
import app.listeners.ActionRunnable

suspend fun deleteReminderAndEvent(
    activitySalesHistoryStock: ActivitySalesHistoryStock,
    itemHistory: HistoryStock
) {
    activitySalesHistoryStock.db.stockDao().deleteReminder(itemHistory.id)
    activitySalesHistoryStock.db.expenseDao().deleteEvent(itemHistory)
    activitySalesHistoryStock.runOnUiThread(ActionRunnable(activitySalesHistoryStock))
}
