/*
 * Fills the plan screen's summary from an income amount: the planned total, the income in the
 * editable field, and a message about the gap between the income and the host's totalSelected. The
 * gap chooses one of three texts and colors. Both getTotalPlanned and totalSelected are read at
 * run time, so the message reflects whatever totals the host holds when this runs.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import app.binding.RencanaPengeluaranBinding;
import androidx.core.content.ContextCompat;
import app.lantavik.util.TextFormatter;
import app.format.CurrencyFormatter;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;

/**
 * Updates the financial summary with the given income amount.
 */
public final class FinancialSummaryUpdater implements Runnable {
    public final ActivityListRencanaPengeluaran activity;
    public final double amount;

    public FinancialSummaryUpdater(ActivityListRencanaPengeluaran activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }


    @Override
    public final void run() {
        ActivityListRencanaPengeluaran host = activity;
        double income = amount;
        Intrinsics.checkNotNullParameter(host, "this$0");
        RencanaPengeluaranBinding binding = host.bind;

        // Show the planned total in rupiah
        binding.tvTotalOutcome.setText(TextFormatter.INSTANCE.formatRupiah(host.getTotalPlanned()));

        // Show the income
        String title = CurrencyFormatter.formatCurrency(income, false, 1);
        // The income is written back into the input field in the formatted form CurrencyFormatter
        // gives.
        binding.etModalKeuangan.setText(title);

        // Calculate financial difference
        double currentSelected = income - host.totalSelected;

        // Handle different financial scenarios
        if (currentSelected == 0.0) {
            // Financial balance is good
            binding.tvTotalSisaDana.setText(host.getString(R.string.financial_good));
            // Only an exact 0.0 reaches this blue state. A small leftover from adding doubles,
            // such as 0.0000001, lands in one of the branches below.
            binding.tvTotalSisaDana.setTextColor(ContextCompat.getColor(host, R.color.blue_500));
        } else if (currentSelected > 0.0) {
            // Surplus scenario
            String savingsMessage = host.getString(R.string.yay_you_can_save, TextFormatter.INSTANCE.formatRupiah(currentSelected));
            // For example, income 1000000 with 750000 selected leaves 250000, which is shown
            // inside yay_you_can_save in green.
            binding.tvTotalSisaDana.setText(savingsMessage);
            binding.tvTotalSisaDana.setTextColor(ContextCompat.getColor(host, R.color.green_500));
        } else {
            // Deficit scenario
            String excessMessage = host.getString(R.string.amount_fund_excess, TextFormatter.INSTANCE.formatRupiah(currentSelected * (-1)));
            // The gap is negated before formatting, so income 500000 against 650000 selected shows
            // 150000 instead of a negative figure.
            binding.tvTotalSisaDana.setText(excessMessage);
            binding.tvTotalSisaDana.setTextColor(ContextCompat.getColor(host, R.color.red_500));
        }
    }
}
