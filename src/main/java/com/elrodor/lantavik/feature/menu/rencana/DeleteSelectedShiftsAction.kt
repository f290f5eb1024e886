/*
 * Deletes the activity's selectedItems, then on the main thread clears the selection and reloads
 * the list at pendingPosition.
 */
package com.elrodor.lantavik.feature.menu.rencana

class DeleteSelectedShiftsAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        activity.db.debtDao().deleteShifts(activity.selectedItems)
        activity.runOnUiThread { activity.resetSelection(); activity.getListItemRencana(activity.pendingPosition) }
    }
}
