package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import android.app.Dialog;

import app.listeners.DismissListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.rencana.LoadSettingsAction;

/**
 * Opens the sheet to add an item to the plan, or starts the plan action in a coroutine.
 */
public final class ExpenseClickListener implements View.OnClickListener {
    /**
     * 0 opens the add-item sheet. Any other value launches the plan action on the worker
     * dispatcher.
     */
    public final int kind;
    public final ActivityListRencanaPengeluaran activity;

    public ExpenseClickListener(ActivityListRencanaPengeluaran activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");

                ActivityAddLantavikItem dialogAddIncome = new ActivityAddLantavikItem();
                // The sheet is told it is adding to a plan, under the current plan's id.
                dialogAddIncome.catatanType = "RENCANA";
                dialogAddIncome.currentId = host.getDataMasterRencana().getId();
                dialogAddIncome.show(host.getSupportFragmentManager(), dialogAddIncome.getTag());

                // Run the follow-up task one second after the sheet is shown
                Handler handler = new Handler(Looper.getMainLooper());
                // DialogFragment.show commits asynchronously. 1000 ms later, on the main thread,
                // the sheet's dialog (if it still has one) gets a DismissListener for this plan.
                handler.postDelayed(() -> {
                    Dialog dialog = dialogAddIncome.getDialog();
                    if (dialog != null) dialog.setOnDismissListener(new DismissListener(dialogAddIncome, host));
                }, 1000L);

                return;
            }
            default: {
                ActivityListRencanaPengeluaran host = this.activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // A new worker scope is created on each click, so repeated clicks launch
                // independent coroutines.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadSettingsAction(host).invoke(continuation));
                return;
            }
        }
    }
}
