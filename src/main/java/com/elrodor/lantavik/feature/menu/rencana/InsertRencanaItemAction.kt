/*
 * Inserts the plan item held in the shared reference through debtDao().insertShift, reading the
 * reference when invoked.
 */
package com.elrodor.lantavik.feature.menu.rencana

import app.db.entity.PlanItem
import kotlin.jvm.internal.Ref

internal class InsertRencanaItemAction(
    private val activity: ActivityListRencanaPengeluaran,
    private val item: Ref.ObjectRef<PlanItem>
) {
    suspend operator fun invoke() {
        activity.db.debtDao().insertShift(item.element)
    }
}
