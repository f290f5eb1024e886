package com.elrodor.lantavik.feature.menu.rencana

import androidx.emoji2.text.i_2

class DeleteSelectedShiftsAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        activity.database.shiftDao.deleteShifts(activity.selectedItems)
        // The UI follow-up runs on the main thread after the delete finishes.
        activity.runOnUiThread(i_2(activity))
    }
}
