/*
 * Deletes the activity's current dataMasterRencana through both DAOs, broadcasts a refresh, then
 * closes the screen.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.content.Intent

class DeletePlanAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        activity.db.debtDao().deleteShiftById(activity.dataMasterRencana.id)
        activity.db.reportDao().deleteAlarm(activity.dataMasterRencana)

        // Notify other screens that the database changed
        val intent = Intent("com.lantavik.refresh_db")
        activity.sendBroadcast(intent)

        // Runs after the broadcast, so listeners are notified before the screen closes.
        activity.finish()
    }
}
