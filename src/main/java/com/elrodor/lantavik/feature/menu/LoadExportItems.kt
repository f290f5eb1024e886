/*
 * Reloads the recaps for the fragment's wallet. On the UI thread it then refreshes the adapter,
 * exports the file type held in the reference and closes the export dialog.
 */
package com.elrodor.lantavik.feature.menu

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

suspend fun loadExportItems(rekap: FragmentRekap, exportType: Ref.ObjectRef<String>, dialogExport: BottomSheetDialog) {
    val items = rekap.database.salesDao().getTasksByProject(rekap.walletId)
    rekap.activity?.runOnUiThread {
        rekap.rekapList.clear()
        rekap.rekapList.addAll(items)
        rekap.viewAdapter.notifyDataSetChanged()
        rekap.exportFile(exportType.element)
        dialogExport.dismiss()
    }
}
