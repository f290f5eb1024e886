package com.elrodor.lantavik.feature.menu.rencana

import androidx.emoji2.text.j_2

class UpdateSelectedShiftsAction(private val activity: ActivityListRencanaPengeluaran) {
    suspend operator fun invoke() {
        activity.database.shiftDao.updateShifts(activity.selectedItems)
        // All selected shifts are updated in one call before the UI follow-up.
        activity.runOnUiThread(j_2(activity))
    }
}
