/*
 * Turns one sales-history entry into a Recap when its button is clicked. It closes the first sheet
 * and builds the Recap from the history entry plus the product id and quantity given to the
 * constructor. It then passes the Recap and the second dialog to addRecapToRekap on an IO
 * coroutine.
 */
package app.sales.ui;

import android.view.View;

import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.AddRecapToRekapKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.db.entity.HistoryStock;
import app.db.entity.Recap;

public final class AddToRekapClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final HistoryStock itemHistory;
    public final int itemId;
    public final int itemQuantity;
    public final ActivitySalesHistoryStock activity;
    public final BottomSheetDialog addDialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The date string uses the device's default time zone and locale.
        String currentDateFormated = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The amount is profit, sales total minus origin total; for example, 150000 minus 120000
        // gives 30000.
        double amount = itemHistory.getTotalPenjualan() - itemHistory.getTotalOrigin();
        String title = "Penjualan #" + itemHistory.getId();
        Date date = new Date();
        Recap recap = new Recap(0, itemId, title, "i", itemQuantity, amount, currentDateFormated, date, false);
        // Each click creates a fresh IO scope that is not kept, so this launch cannot be cancelled
        // from here, and addRecapToRekap runs off the main thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AddRecapToRekapKt.addRecapToRekap(activity, recap, addDialog, continuation));
    }

    /**
     * productId and qty are stored as itemId and itemQuantity.
     */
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
