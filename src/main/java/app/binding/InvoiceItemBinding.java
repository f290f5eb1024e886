package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * An invoice line: quantity, item name, line number, line total and the total header.
 * Views of layout_invoice_item_barang, in the order the adapter passes them.
 */
public final class InvoiceItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView tvItemTotal;

  @NonNull
  public final TextView tvItemTotalHeader;

  public InvoiceItemBinding(@NonNull LinearLayout root, @NonNull TextView count,
      @NonNull TextView itemName, @NonNull TextView itemNo, @NonNull TextView tvItemTotal,
      @NonNull TextView tvItemTotalHeader) {
    this.root = root;
    this.count = count;
    this.itemName = itemName;
    this.itemNo = itemNo;
    this.tvItemTotal = tvItemTotal;
    this.tvItemTotalHeader = tvItemTotalHeader;
  }
}
