/*
 * Duplicates the activity's current plan under the title typed in the bottom-sheet field. It
 * inserts a new Plan with the same totalIn and totalOut, reads back a plan with
 * getAlarmsByTask(1), and re-inserts each item of the old plan pointing at that plan's id. It then
 * opens a new list screen for that id and dismisses the dialog.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.content.Intent
import app.binding.EditFieldBinding
import app.db.entity.Plan
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Date

internal class DuplicatRencanaSaveAction(
    private val editBinding: EditFieldBinding,
    private val activity: ActivityListRencanaPengeluaran,
    private val dialogDuplicat: BottomSheetDialog
) {
    suspend operator fun invoke() {
        val text = editBinding.editFieldEt.text.toString()
        val inVal = activity.dataMasterRencana.totalIn
        val outVal = activity.dataMasterRencana.totalOut
        val now = Date()
        // Integer division keeps whole seconds, so 5,999 ms becomes 5.
        val currentTimestamp = System.currentTimeMillis() / 1000
        val newRencana = Plan(
            id = 0,
            title = text,
            totalIn = inVal,
            totalOut = outVal,
            date = now,
            timestampUpdate = currentTimestamp,
        )

        activity.db.reportDao().insertAlarm(newRencana)

        // The first returned row's id is used for the copies and the new screen; [0] throws if the
        // query returns nothing.
        val last = activity.db.reportDao().getAlarmsByTask(1)[0]

        // salin semua item rencana lama ke rencana yang baru dibuat
        val rencana = activity.db.debtDao().getShiftsByEmployee(activity.dataMasterRencana.id)
        // The fetched items are changed in place before each insert.
        rencana.forEach { it.id = 0; it.rencanaId = last.id; activity.db.debtDao().insertShift(it)}

        val intent = Intent(activity, ActivityListRencanaPengeluaran::class.java).putExtra("id_rencana", last.id)
        activity.openActivity(intent)

        dialogDuplicat.dismiss()
    }
}
