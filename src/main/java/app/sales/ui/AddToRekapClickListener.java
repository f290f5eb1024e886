package app.sales.ui;

import android.view.View;

import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock$showPopupConfirmAddToRekap$1$1;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScopes;
import app.db.entity.HistoryStock;
import app.db.entity.Recap;

/**
 * Confirms adding one sales history entry to the recap and stores it in the background.
 */
public final class AddToRekapClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final HistoryStock itemHistory;
    public final int itemId;
    public final int itemQuantity;
    public final ActivitySalesHistoryStock activity;
    public final BottomSheetDialog addDialog;

    @Override
    public final void onClick(View v) {
        // The confirmation dialog closes before the save starts.
        dialog.dismiss();
        String currentDateFormated = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The recap amount is profit, not revenue: e.g. total price 50000 minus total cost 35000
        // gives 15000.
        double amount = itemHistory.getTotalPrice() - itemHistory.getTotalCost();
        String title = "Penjualan #" + itemHistory.getTransactionId();
        Date date = new Date();
        Recap recap = new Recap(0, itemId, title, "i", itemQuantity, amount, currentDateFormated, date, null, 256);
        // The insert runs on the background dispatcher, so onClick returns before the recap is
        // saved; addDialog is passed to the job.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.background), null, null,
                new ActivitySalesHistoryStock$showPopupConfirmAddToRekap$1$1(activity, recap, addDialog, null),
                3, null);
    }

    public AddToRekapClickListener(
            BottomSheetDialog dialog,
            HistoryStock itemHistory,
            int productId,
            int qty,
            ActivitySalesHistoryStock activity,
            BottomSheetDialog addDialog) {

        this.dialog = dialog;
        this.itemHistory = itemHistory;
        this.itemId = productId;
        this.itemQuantity = qty;
        this.activity = activity;
        this.addDialog = addDialog;
    }
}
