package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A purchase history row: more icon, buyer row, title, profit, buyer name, date and shipping cost.
 * Views of layout_item_history_belanja, in the order the adapter passes them.
 */
public final class RekapItemBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivActionMore;

  @NonNull
  public final LinearLayout buyerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView profitText;

  @NonNull
  public final TextView buyerNameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView shippingCostText;

  public RekapItemBinding(@NonNull FrameLayout root, @NonNull ImageView ivActionMore,
      @NonNull LinearLayout buyerLayout, @NonNull TextView nameText, @NonNull TextView profitText,
      @NonNull TextView buyerNameText, @NonNull TextView dateText,
      @NonNull TextView shippingCostText) {
    this.root = root;
    this.ivActionMore = ivActionMore;
    this.buyerLayout = buyerLayout;
    this.nameText = nameText;
    this.profitText = profitText;
    this.buyerNameText = buyerNameText;
    this.dateText = dateText;
    this.shippingCostText = shippingCostText;
  }
}
