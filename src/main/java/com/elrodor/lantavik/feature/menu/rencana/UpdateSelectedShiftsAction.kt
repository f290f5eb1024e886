/*
 * Saves the activity's selectedItems through updateShifts, then on the main thread clears the
 * selection and reloads at pendingPosition.
 */
package com.elrodor.lantavik.feature.menu.rencana

class UpdateSelectedShiftsAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        activity.db.debtDao().updateShifts(activity.selectedItems)
        activity.runOnUiThread { activity.resetSelection(); activity.getListItemRencana(activity.pendingPosition) }
    }
}
