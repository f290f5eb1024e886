/*
 * When run, writes the amount spent and the remaining planned budget into two labels of the given
 * binding. getTotalPlanned is read from the host at run time, not when the runnable is created.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import app.binding.RencanaPengeluaranBinding;
import app.lantavik.util.TextFormatter;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;

/**
 * Shows the total spent and the remaining amount of the plan.
 */
public final class ExpenseBindingUpdater implements Runnable {
    public final RencanaPengeluaranBinding binding;
    public final double amount;
    public final ActivityListRencanaPengeluaran activity;

    public ExpenseBindingUpdater(RencanaPengeluaranBinding binding, double amount, ActivityListRencanaPengeluaran activity) {
        this.binding = binding;
        this.amount = amount;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RencanaPengeluaranBinding binding = this.binding;
        double totalSpend = amount;
        ActivityListRencanaPengeluaran host = activity;
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Update text to show rupiah currency
        binding.tvTotalChecked.setText(TextFormatter.INSTANCE.formatRupiah(totalSpend));

        // Show the remaining amount
        String title = TextFormatter.INSTANCE.formatRupiah(host.getTotalPlanned() - totalSpend);

        // The remainder is getTotalPlanned minus the given amount: for example, 500000 planned and
        // 120000 spent shows 380000. Overspending gives a negative value, which is passed to
        // formatRupiah as is.
        binding.tvTotalUnchecked.setText(title);
    }
}
