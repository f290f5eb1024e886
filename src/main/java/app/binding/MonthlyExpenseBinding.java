/*
 * Carries the root and five child views of one monthly expense row as final fields. The
 * constructor fills them once, with no lookups or null checks.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of layout_item_list_pengeluaran_bulanan, looked up by MonthlyExpenseAdapter.
 */
public final class MonthlyExpenseBinding {
    public final LinearLayout root;
    public final LinearLayout llModalKeuangan;
    public final TextView tvDataUpdate;
    public final TextView tvMasuk;
    public final TextView tvOutput;
    public final TextView tvTitle;

    /**
     * Four TextView parameters share a type. Passing tvDataUpdate, tvMasuk, tvOutput and tvTitle
     * out of order still compiles but shows values in the wrong places.
     */
    public MonthlyExpenseBinding(
            LinearLayout root,
            LinearLayout llModalKeuangan,
            TextView tvDataUpdate,
            TextView tvMasuk,
            TextView tvOutput,
            TextView tvTitle) {
        this.root = root;
        this.llModalKeuangan = llModalKeuangan;
        this.tvDataUpdate = tvDataUpdate;
        this.tvMasuk = tvMasuk;
        this.tvOutput = tvOutput;
        this.tvTitle = tvTitle;
    }
}
