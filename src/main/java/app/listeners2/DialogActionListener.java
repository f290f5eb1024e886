/*
 * Runs the confirm step of a plan bottom sheet, with the kind passed in choosing the branch: 0
 * deletes and any other value updates. Both branches dismiss the sheet first, then launch an
 * action object built with the host activity in a new IO coroutine scope. The update branch first
 * sets isChecked to TRUE on every item in the host's selectedItems, so those objects already carry
 * the flag when the action starts.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.db.entity.PlanItem;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.rencana.DeleteSelectedShiftsAction;
import com.elrodor.lantavik.feature.menu.rencana.UpdateSelectedShiftsAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Iterator;

/**
 * Confirm action of a plan dialog: closes it and runs the action, after marking
 * the selected items as checked for kind 1.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * 0 launches DeleteSelectedShiftsAction, and every other value marks the items and launches
     * UpdateSelectedShiftsAction. ItemMenuClickListener passes 1.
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
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Dismissal comes before the launch, so the sheet closes even though the delete
                // runs later on another thread.
                dialog.dismiss();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteSelectedShiftsAction(host).invoke(continuation));
                return;
            }
            default: {
                AppCompatDialog dialog = this.dialog;
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(host, "this$0");
                dialog.dismiss();
                // The flags are set here on the calling thread, before the coroutine starts, so
                // the update action never sees a half-marked selection. An empty selection marks
                // nothing but still launches the action.
                Iterator<PlanItem> it = host.selectedItems.iterator();
                while (it.hasNext()) {
                    PlanItem item = it.next();
                    item.setIsChecked(Boolean.TRUE);
                }
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateSelectedShiftsAction(host).invoke(continuation));
                return;
            }
        }
    }
}
