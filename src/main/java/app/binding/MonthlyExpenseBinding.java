package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A plan summary row: budget block, last update, income, spending and title.
 * Views of layout_item_list_pengeluaran_bulanan, in the order the adapter passes them.
 */
public final class MonthlyExpenseBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llModalKeuangan;

  @NonNull
  public final TextView tvDataUpdate;

  @NonNull
  public final TextView tvMasuk;

  @NonNull
  public final TextView tvOutput;

  @NonNull
  public final TextView tvTitle;

  public MonthlyExpenseBinding(@NonNull LinearLayout root, @NonNull LinearLayout llModalKeuangan,
      @NonNull TextView tvDataUpdate, @NonNull TextView tvMasuk, @NonNull TextView tvOutput,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.llModalKeuangan = llModalKeuangan;
    this.tvDataUpdate = tvDataUpdate;
    this.tvMasuk = tvMasuk;
    this.tvOutput = tvOutput;
    this.tvTitle = tvTitle;
  }
}
