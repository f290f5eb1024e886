package app.listeners;

import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.elrodor.lantavik.feature.menu.FragmentListHutang$hapusHutang$1;
import com.elrodor.lantavik.feature.menu.FragmentListHutang$lunaskanHutang$1;

import app.db.entity.HutangItem;
import app.dialog.AppDialog;
import app.coroutine.CoroutineDispatchers;
import app.coroutine.CoroutineLauncher;
import app.coroutine.DispatcherHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Confirmation action for a debt entry: kind 0 marks it fully paid and any other kind deletes it.
 * Both paths dismiss the dialog first, then do the storage work on the IO dispatcher.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final FragmentListHutang fragment;
    public final HutangItem item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppDialog dialogLunaskan = this.dialog;
                FragmentListHutang this$0 = this.fragment;
                HutangItem itemHutang = this.item;
                int companion = FragmentListHutang.Companion;
                Intrinsics.checkNotNullParameter(dialogLunaskan, "$dialogLunaskan");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(itemHutang, "$itemHutang");
                dialogLunaskan.dismiss();
                // The paid amount is set to the total before the coroutine starts, so the
                // coroutine works with the settled value. For example, total 50000 gives totalPaid
                // 50000.
                itemHutang.setTotalPaid(itemHutang.getTotal());
                CoroutineLauncher.launch(CoroutineDispatchers.resolve(DispatcherHolder.io), null, null, new FragmentListHutang$lunaskanHutang$1(this$0, itemHutang, null), 3, null);
                return;
            default:
                AppDialog dialog = this.dialog;
                FragmentListHutang this$02 = this.fragment;
                HutangItem dataCatatan = this.item;
                int companion2 = FragmentListHutang.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(dataCatatan, "$dataCatatan");
                dialog.dismiss();
                CoroutineLauncher.launch(CoroutineDispatchers.resolve(DispatcherHolder.io), null, null, new FragmentListHutang$hapusHutang$1(this$02, dataCatatan, null), 3, null);
                return;
        }
    }

    /**
     * kind comes straight from the caller, and only 0 selects settling.
     */
    public ConfirmClickListener(com.google.android.material.bottomsheet.a_2 dialog, FragmentListHutang fragmentListHutang, HutangItem hutangItem, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.fragment = fragmentListHutang;
        this.item = hutangItem;
    }
}
