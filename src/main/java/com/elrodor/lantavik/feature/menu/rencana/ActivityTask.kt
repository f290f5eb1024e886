package com.elrodor.lantavik.feature.menu.rencana

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 0 shows the plan items whose name holds [ActivityListRencanaPengeluaran.currentQuery]
 * (an empty query shows the list in the current sort); kind 1 redraws the badge row.
 */
class ActivityTask(private val activity: ActivityListRencanaPengeluaran, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            activity.viewAdapterTopBedge.notifyDataSetChanged()
            return
        }
        val query = activity.currentQuery
        if (query.isEmpty()) {
            activity.getListItemRencana(activity.pendingPosition)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val items = activity.db.debtDao().getShiftsByEmployee(activity.dataMasterRencana.id)
                .filter { it.name.orEmpty().contains(query, ignoreCase = true) }
            activity.updateListOnUi(items, isEmptyList = false)
        }
    }
}
