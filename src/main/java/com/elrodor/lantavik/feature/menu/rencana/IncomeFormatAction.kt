/*
 * Formats a digit-only string as currency with formatCurrency(true, 0), then posts a TaskRunnable
 * carrying the binding and that text to the UI thread.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.binding.TwoInputBinding
import app.format.formatCurrency
import app.tasks.TaskRunnable
import kotlin.jvm.internal.Ref

internal class IncomeFormatAction(
    private val result: String,
    private val currentFormat: Ref.ObjectRef<String>,
    private val activity: ActivityListRencanaPengeluaran,
    private val binding: TwoInputBinding
) {
    suspend operator fun invoke() {
        // Throws NumberFormatException if result is not numeric.
        val cleanString = result.toDouble()
        val parsed = cleanString.formatCurrency(true, 0)
        // Stored before the UI write, so the watcher sees matching text and skips formatting
        // again.
        currentFormat.element = parsed
        activity.runOnUiThread(
            TaskRunnable(
                binding,
                parsed
            )
        )
    }
}
