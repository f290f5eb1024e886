/*
 * Deletes the recap by id, then reloads the recap list from the database.
 */
package com.elrodor.lantavik.feature.menu

import app.db.entity.Recap

suspend fun deleteRecapAndReload(rekap: FragmentRekap, item: Recap) {
    rekap.database.salesDao().deleteTask(item.id)
    rekap.getDbList()
}
