/*
 * Changes the in-memory title of dataMasterRencana before calling updateMasterData, so that call
 * sees the new value.
 */
package com.elrodor.lantavik.feature.menu.rencana

class UpdateTitleAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val newTitle: String
) {
    suspend operator fun invoke() {
        activity.dataMasterRencana.title = newTitle
        activity.updateMasterData()
    }
}
