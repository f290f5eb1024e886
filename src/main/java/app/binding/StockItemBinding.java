/*
 * Keeps final references to one stock row's views, so the adapter reaches each view through a
 * field; all ten are set once in the constructor.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A stock row with quantity picking: quantity field, action, plus and minus icons, prices, price label, stock and name.
 * Views of layout_item_list_stock_v2, in the order the adapter passes them.
 */
public final class StockItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText etTotalCheckout;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBtnAdd;

  @NonNull
  public final ImageView ivBtnMin;

  @NonNull
  public final TextView tvHargaStock;

  @NonNull
  public final TextView tvHargaStockCustomer;

  @NonNull
  public final TextView tvHargaStockLbl;

  @NonNull
  public final TextView tvJumlahStock;

  @NonNull
  public final TextView tvNamaStock;

  /**
   * Arguments are positional, in field order. The five TextView ones come last and in a row, so
   * passing tvHargaStockCustomer where tvHargaStock belongs compiles but shows each price in the
   * other's place. ivBtnAdd and ivBtnMin swap just as silently.
   */
  public StockItemBinding(@NonNull LinearLayout root, @NonNull EditText etTotalCheckout,
      @NonNull ImageView ivAction, @NonNull ImageView ivBtnAdd, @NonNull ImageView ivBtnMin,
      @NonNull TextView tvHargaStock, @NonNull TextView tvHargaStockCustomer,
      @NonNull TextView tvHargaStockLbl, @NonNull TextView tvJumlahStock,
      @NonNull TextView tvNamaStock) {
    this.root = root;
    this.etTotalCheckout = etTotalCheckout;
    this.ivAction = ivAction;
    this.ivBtnAdd = ivBtnAdd;
    this.ivBtnMin = ivBtnMin;
    this.tvHargaStock = tvHargaStock;
    this.tvHargaStockCustomer = tvHargaStockCustomer;
    this.tvHargaStockLbl = tvHargaStockLbl;
    this.tvJumlahStock = tvJumlahStock;
    this.tvNamaStock = tvNamaStock;
  }
}
