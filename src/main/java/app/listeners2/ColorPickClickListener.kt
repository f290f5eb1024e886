/*
 * Applies a picked badge color to a plan item. Unless the click is a cancel, the color index is
 * written into bedge, the activity updates the item at its list position and the picker sheet
 * closes.
 */
package app.listeners2

import android.view.View
import app.db.entity.PlanItem
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.google.android.material.bottomsheet.BottomSheetDialog

class ColorPickClickListener(
    val isCancel: Boolean,
    val itemRef: PlanItem,
    @JvmField
    val colorIndex: Int,
    val activity: ActivityListRencanaPengeluaran,
    val position: Int,
    val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A cancel click does nothing, so the sheet stays open.
        if (!isCancel) {
            itemRef.bedge = colorIndex
            activity.updateDBItem(itemRef, position)
            dialog.dismiss()
        }
    }
}
