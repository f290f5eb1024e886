/*
 * Inserts the recap row through salesDao on the caller's coroutine, then runs ActionRunnable with
 * the dialog and the activity on the UI thread.
 */
package com.elrodor.lantavik.feature.menu.toko

import app.db.entity.Recap
import app.tasks.ActionRunnable
import com.google.android.material.bottomsheet.BottomSheetDialog

suspend fun addRecapToRekap(
    activitySalesHistoryStock: ActivitySalesHistoryStock,
    itemRekap: Recap,
    dialogAdd: BottomSheetDialog
) {
    activitySalesHistoryStock.db.salesDao().insertTask(itemRekap)
    activitySalesHistoryStock.runOnUiThread(ActionRunnable(dialogAdd, activitySalesHistoryStock))
}
