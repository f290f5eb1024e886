package com.elrodor.lantavik.feature.menu.rencana

import app.db.entity.PlanItem

internal class DeleteRencanaAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val rencanaItem: PlanItem
) {
    suspend operator fun invoke() {
        activity.database.shiftDao().deleteShift(rencanaItem)
        // Reload only after the delete, so the removed item is gone.
        activity.loadRencanaItems(activity.pendingPosition, -1)
    }
}
