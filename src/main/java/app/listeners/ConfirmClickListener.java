/*
 * Handles the confirm button of a bottom sheet about a debt entry. The kind passed by the caller
 * chooses between settling the HutangItem and deleting it. Both branches dismiss the sheet first
 * and then hand the item to a method on the fragment.
 */
package app.listeners;

import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.db.entity.HutangItem;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * 0 settles the item, and every other value deletes it.
     */
    public final int kind;
    public final BottomSheetDialog dialog;
    public final FragmentListHutang fragment;
    public final HutangItem item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppCompatDialog dialogLunaskan = this.dialog;
                FragmentListHutang this$0 = this.fragment;
                HutangItem itemHutang = this.item;
                Intrinsics.checkNotNullParameter(dialogLunaskan, "$dialogLunaskan");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(itemHutang, "$itemHutang");
                dialogLunaskan.dismiss();
                // The paid amount is set equal to the total before lunaskanHutang gets the item.
                // For example, total 50000 with 20000 paid becomes 50000 paid.
                itemHutang.setTotalPaid(itemHutang.getTotal());
                this$0.lunaskanHutang(itemHutang);
                return;
            default:
                AppCompatDialog dialog = this.dialog;
                FragmentListHutang this$02 = this.fragment;
                HutangItem dataCatatan = this.item;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(dataCatatan, "$dataCatatan");
                dialog.dismiss();
                // Deletion is handed to hapusHutang only after the sheet has been dismissed.
                this$02.hapusHutang(dataCatatan);
                return;
        }
    }

    public ConfirmClickListener(BottomSheetDialog dialog, FragmentListHutang fragmentListHutang, HutangItem hutangItem, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.fragment = fragmentListHutang;
        this.item = hutangItem;
    }
}
