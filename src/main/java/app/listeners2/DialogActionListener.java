package app.listeners2;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineLauncher;
import app.coroutines.DispatcherHolder;
import app.db.entity.PlanItem;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran$setupViewAction$1$5$2$1$1;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran$setupViewAction$1$5$3$1$2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Iterator;

/**
 * Confirm action of a plan dialog: closes it and runs the action, after marking
 * the selected items as checked for kind 1.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * 0 closes the dialog and runs the plan action. Any other value also sets every selected item
     * to checked first.
     */
    public final int kind;
    public final BottomSheetDialog dialog;
    public final ActivityListRencanaPengeluaran activity;

    public DialogActionListener(BottomSheetDialog dialog, ActivityListRencanaPengeluaran activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AppCompatDialog dialog = this.dialog;
                ActivityListRencanaPengeluaran host = this.activity;
                hb.c_2.e(dialog, "$dialog");
                hb.c_2.e(host, "this$0");
                // The dialog closes before the work is launched, so it is gone even if the
                // coroutine fails.
                dialog.dismiss();
                CoroutineLauncher.launch$default(CoroutineDispatchers.createScope(DispatcherHolder.worker), null, null, new ActivityListRencanaPengeluaran$setupViewAction$1$5$2$1$1(host, null), 3, null);
                return;
            }
            default: {
                AppCompatDialog dialog = this.dialog;
                ActivityListRencanaPengeluaran host = this.activity;
                hb.c_2.e(dialog, "$dialog");
                hb.c_2.e(host, "this$0");
                dialog.dismiss();
                // Items are changed in place on the calling thread before the launch, so the
                // coroutine sees them checked. The list itself is not changed.
                Iterator<PlanItem> it = host.selectedItems.iterator();
                while (it.hasNext()) {
                    PlanItem item = it.next();
                    item.setIsChecked(Boolean.TRUE);
                }
                // The coroutine starts only after every selected item is marked.
                CoroutineLauncher.launch$default(CoroutineDispatchers.createScope(DispatcherHolder.worker), null, null, new ActivityListRencanaPengeluaran$setupViewAction$1$5$3$1$2(host, null), 3, null);
                return;
            }
        }
    }
}
