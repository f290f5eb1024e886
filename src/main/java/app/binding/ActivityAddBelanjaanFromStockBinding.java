/*
 * Holds the twelve views of the add/edit stock sheet as final fields. The constructor only copies
 * its arguments; it finds nothing and checks nothing, so whoever builds it must already have
 * located every view. If a caller swaps two arguments of the same type, nothing reports an error;
 * the fields just point at the wrong views.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of activity_add_belanjaan_from_stock (the add/edit stock sheet), in the order
 * AddStockBottomDialog passes them.
 */
public final class ActivityAddBelanjaanFromStockBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final Button btnAddStock;
    @NonNull public final TextInputEditText etNamaStok;
    /**
     * etPriceOrigin and etPriceSell share their type with etNamaStok and etTotalStok, so only
     * argument position tells these four inputs apart.
     */
    @NonNull public final TextInputEditText etPriceOrigin;
    @NonNull public final TextInputEditText etPriceSell;
    @NonNull public final TextInputEditText etTotalStok;
    @NonNull public final LinearLayout llHarga;
    /**
     * tilOrigin and tilSell are both TextInputLayout and come next to each other in the
     * constructor, so swapping them also compiles.
     */
    @NonNull public final TextInputLayout tilOrigin;
    @NonNull public final TextInputLayout tilSell;
    @NonNull public final TextView tvBox;
    @NonNull public final TextView tvItem;
    @NonNull public final TextView tvTitle;

    public ActivityAddBelanjaanFromStockBinding(@NonNull LinearLayout root, @NonNull Button btnAddStock,
            @NonNull TextInputEditText etNamaStok, @NonNull TextInputEditText etPriceOrigin,
            @NonNull TextInputEditText etPriceSell, @NonNull TextInputEditText etTotalStok,
            @NonNull LinearLayout llHarga, @NonNull TextInputLayout tilOrigin, @NonNull TextInputLayout tilSell,
            @NonNull TextView tvBox, @NonNull TextView tvItem, @NonNull TextView tvTitle) {
        this.root = root;
        this.btnAddStock = btnAddStock;
        this.etNamaStok = etNamaStok;
        this.etPriceOrigin = etPriceOrigin;
        this.etPriceSell = etPriceSell;
        this.etTotalStok = etTotalStok;
        this.llHarga = llHarga;
        this.tilOrigin = tilOrigin;
        this.tilSell = tilSell;
        this.tvBox = tvBox;
        this.tvItem = tvItem;
        this.tvTitle = tvTitle;
    }
}
