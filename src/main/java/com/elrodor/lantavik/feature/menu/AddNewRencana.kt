/*
 * Inserts a plan named from the create-plan input, with zero amounts, the current date and a
 * seconds-based update timestamp.
 */
package com.elrodor.lantavik.feature.menu

import app.binding.CreatePlan
import app.db.entity.Plan
import java.util.Date

suspend fun addNewRencana(bindNewRencana: CreatePlan, rencana: FragmentRencana) {
    rencana.db.reportDao().insertAlarm(
        Plan(
            0,
            bindNewRencana.noteNameInput.text.toString(),
            0.0,
            0.0,
            Date(),
            timestampUpdate = System.currentTimeMillis() / 1000,
        )
    )
    // Reloading touches views, so it is posted to the UI thread; without an activity nothing
    // reloads.
    rencana.activity?.runOnUiThread {
        rencana.getListRencana()
    }
}
