package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import app.db.entity.PlanItem;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the plan item lists, optionally recalculates the checked total,
 * and refreshes the list.
 */
public final class ExpenseListUpdater implements Runnable {
    public final ActivityListRencanaPengeluaran activity;
    public final List<PlanItem> items;
    public final boolean refresh;
    public final boolean recalcTotal;

    public ExpenseListUpdater(ActivityListRencanaPengeluaran activity, List<PlanItem> items, boolean refresh, boolean recalcTotal) {
        this.activity = activity;
        this.items = items;
        this.refresh = refresh;
        this.recalcTotal = recalcTotal;
    }


    @Override
    public final void run() {
        ActivityListRencanaPengeluaran host = activity;
        List<PlanItem> items = this.items;
        boolean refresh = this.refresh;
        boolean recalcTotal = this.recalcTotal;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(items, "$it");

        // this.activity is the same object as host. checkedItems gets the ticked items, planItems
        // all of them.
        this.activity.checkedItems.clear();
        // items must not be checkedItems or planItems itself; clear() would empty it before
        // addAll.
        for (PlanItem item : items) if (Boolean.TRUE.equals(item.getIsChecked())) host.checkedItems.add(item);

        // Replace the plan item list
        host.planItems.clear();
        host.planItems.addAll(items);

        // The lists are replaced first, so saveTotals and the sum below both see the new items.
        if (refresh) {
            host.saveTotals();
        }

        // Recalculate the total of the items
        if (recalcTotal) {
            // checkedItems holds the ticked items, so this sums what is bought.
            Iterable checked = host.checkedItems;
            ArrayList<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checked, 10));
            for (PlanItem item : (Iterable<PlanItem>) checked) {
                amounts.add(Double.valueOf(item.getJumlah()));
            }
            host.totalSelected = CollectionsKt.sumOfDouble(amounts);
        }

        // Notify all data changes
        RecyclerView.Adapter adapter = host.viewAdapter;
        // viewAdapter must be set; otherwise this path throws. updateTotals runs whether or not
        // the total was recalculated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            host.updateTotals();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            throw null;
        }

    }
}
