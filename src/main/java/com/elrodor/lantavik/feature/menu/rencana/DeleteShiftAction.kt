/*
 * Deletes by the current dataMasterRencana id, then reloads the list from position zero.
 */
package com.elrodor.lantavik.feature.menu.rencana

class DeleteShiftAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        val id = activity.dataMasterRencana.id
        activity.db.debtDao().deleteShiftById(id)
        activity.getListItemRencana(0)
    }
}
