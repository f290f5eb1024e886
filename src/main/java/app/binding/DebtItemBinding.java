package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A debt row: action icon, type strip, due-date row, detail, amount, paid amount, name, due date and type.
 * Views of layout_item_list_hutang_v2, in the order the adapter passes them.
 */
public final class DebtItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView sign;

  @NonNull
  public final LinearLayout dueDateLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView paidText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final TextView typeText;

  public DebtItemBinding(@NonNull LinearLayout root, @NonNull ImageView actionIcon,
      @NonNull TextView sign, @NonNull LinearLayout dueDateLayout, @NonNull TextView detailText,
      @NonNull TextView amountText, @NonNull TextView paidText, @NonNull TextView nameText,
      @NonNull TextView dueDateText, @NonNull TextView typeText) {
    this.root = root;
    this.actionIcon = actionIcon;
    this.sign = sign;
    this.dueDateLayout = dueDateLayout;
    this.detailText = detailText;
    this.amountText = amountText;
    this.paidText = paidText;
    this.nameText = nameText;
    this.dueDateText = dueDateText;
    this.typeText = typeText;
  }
}
