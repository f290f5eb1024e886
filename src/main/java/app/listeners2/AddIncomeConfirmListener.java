/*
 * Handles a click in one of two modes, fixed by which constructor built the listener: the first
 * constructor sets kind 0 and the second sets kind 1, taking the same three values in a different
 * argument order. Kind 0 opens a confirmation bottom sheet through the host activity and wires its
 * positive action to a RowClickListener2 that carries the recap id and both sheets. Any other kind
 * closes the add-income sheet, turns each selected plan item of the host into a Recap dated today
 * for that recap id, and hands the list to ConfirmAddToRekapAction in a coroutine on the IO
 * dispatcher.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.db.entity.PlanItem;
import app.db.entity.Recap;
import app.list.RowClickListener2;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.rencana.ConfirmAddToRekapAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Asks to confirm removing an income item, or adds the selected plan items
 * to the recap with the given id.
 */
public final class AddIncomeConfirmListener implements View.OnClickListener {
    /**
     * Only the constructors set this, to 0 or 1; onClick treats any non-zero value as the add
     * path.
     */
    public final int kind;
    public final ActivityListRencanaPengeluaran activity;
    public final int recapId;
    public final BottomSheetDialog dialogAddIncome;

    public AddIncomeConfirmListener(ActivityListRencanaPengeluaran activity, int recapId, BottomSheetDialog dialogAddIncome) {
        this.kind = 0;
        this.activity = activity;
        this.recapId = recapId;
        this.dialogAddIncome = dialogAddIncome;
    }

    public AddIncomeConfirmListener(BottomSheetDialog dialogAddIncome, ActivityListRencanaPengeluaran activity, int recapId2) {
        this.kind = 1;
        this.dialogAddIncome = dialogAddIncome;
        this.activity = activity;
        this.recapId = recapId2;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityListRencanaPengeluaran host = this.activity;
                int recapId = this.recapId;
                BottomSheetDialog dialogAddIncome = this.dialogAddIncome;
                // Both checks throw before any sheet is shown if the activity or the add-income
                // sheet is null.
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(dialogAddIncome, "$dialogAddIncome");
                String str = host.getString(R.string.remove_item_income);
                Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.remove_item_income)");
                BottomSheetDialog dialog = host.showBottomSheet(str);
                View view1 = dialog.findViewById(R.id.action_positive);

                // Safe cast, only set listener if 'view1' is a TextView
                TextView positiveAction = view1 instanceof TextView ? (TextView) view1 : null;
                // If the sheet has no TextView with the positive-action id, the confirmation sheet
                // is still shown, but its confirm button gets no handler.
                if (positiveAction != null) {
                    positiveAction.setOnClickListener(new RowClickListener2(host, recapId, dialog, dialogAddIncome));
                }

                return;
            }
            default: {
                AppCompatDialog dialog = this.dialogAddIncome;
                ActivityListRencanaPengeluaran host = this.activity;
                int recapId2 = this.recapId;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(host, "this$0");

                // The sheet is dismissed before the recap list is built. An empty selectedItems
                // still launches the action, with an empty list.
                dialog.dismiss();
                // The string is built once, in yyyy-MM-dd form with the default locale and time
                // zone, so every Recap in this batch shares the same day text.
                String currentDateFormated = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                ArrayList<Recap> items = new ArrayList<>();
                for (PlanItem item : host.selectedItems) {
                    String name = item.getName();

                    // A null name becomes an empty string, so each Recap gets a non-null name.
                    if (name == null) {
                        name = "";
                    }
                    int categoryId = item.getCategory();
                    double amount = item.getJumlah();
                    Intrinsics.checkNotNullExpressionValue(currentDateFormated, "currentDateFormated");
                    // The leading 0, "o" and the trailing false are the same for every entry,
                    // while category and amount come straight from the plan item. new Date() is
                    // taken per item, so timestamps can differ slightly within a batch while the
                    // day string cannot.
                    items.add(new Recap(0, recapId2, name, "o", categoryId, amount, currentDateFormated, new Date(), false));
                }

                // launch returns at once, so onClick ends before the action runs on an IO thread.
                // The scope is created here, so it is not cancelled together with the activity.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ConfirmAddToRekapAction(host, items).invoke(continuation));

                return;
            }
        }
    }
}
