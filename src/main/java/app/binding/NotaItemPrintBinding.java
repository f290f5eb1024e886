package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A printed receipt line: the quantity row with count and unit price, item name and line total.
 * Views of layout_nota_item_print, in the order the adapter passes them.
 */
public final class NotaItemPrintBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llMultiple;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView total;

  public NotaItemPrintBinding(@NonNull LinearLayout root, @NonNull LinearLayout llMultiple,
      @NonNull TextView count, @NonNull TextView itemName, @NonNull TextView price,
      @NonNull TextView total) {
    this.root = root;
    this.llMultiple = llMultiple;
    this.count = count;
    this.itemName = itemName;
    this.price = price;
    this.total = total;
  }
}
