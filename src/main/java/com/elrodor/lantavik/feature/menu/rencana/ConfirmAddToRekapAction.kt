/*
 * Passes the selected recap list to salesDao().insertTasks, then, on the UI thread, clears the
 * activity's selection and shows a success message.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.db.entity.Recap
import com.elrodor.lantavik.R

internal class ConfirmAddToRekapAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val listRekap: ArrayList<Recap>
) {
    suspend operator fun invoke() {
        activity.db.salesDao().insertTasks(listRekap)
        activity.runOnUiThread {
            activity.resetSelection()
            activity.showMessage(activity.getString(R.string.add_data_success))
        }
    }
}
