/*
 * Removes one plan item through debtDao().deleteShift, then reloads the item list with the
 * activity's pendingPosition and -1.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.db.entity.PlanItem

internal class DeleteRencanaAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val rencanaItem: PlanItem
) {
    suspend operator fun invoke() {
        activity.db.debtDao().deleteShift(rencanaItem)
        activity.getListItemRencana(activity.pendingPosition, -1)
    }
}
