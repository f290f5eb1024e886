/*
 * Bundles a screen's LinearLayout root and its AdView with four nested bindings: income, expense
 * and balance cards, plus a toolbar header. Callers reach each card's views through that card's
 * own binding.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class AdLayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final IncomeCardBinding incomeCard;

  @NonNull
  public final ExpenseCardBinding expenseCard;

  @NonNull
  public final BalanceCardBinding balanceCard;

  @NonNull
  public final ToolbarHeader header;

  /**
   * Nothing is inflated or checked here, so the nested bindings must be built before this
   * constructor runs.
   */
  public AdLayoutBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull IncomeCardBinding incomeCard, @NonNull ExpenseCardBinding expenseCard,
      @NonNull BalanceCardBinding balanceCard, @NonNull ToolbarHeader header) {
    this.rootView = rootView;
    this.adView = adView;
    this.incomeCard = incomeCard;
    this.expenseCard = expenseCard;
    this.balanceCard = balanceCard;
    this.header = header;
  }
}
