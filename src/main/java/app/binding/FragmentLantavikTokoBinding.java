/*
 * Holds the stock screen's views as final fields, among them two nested bindings,
 * LayoutHeaderBinding and StockListBinding, which are passed in already built. The constructor
 * copies its twenty-four arguments and does no lookup or null check. The caller must therefore
 * find every view, build the two nested bindings first, and pass everything in parameter order.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_lantavik_toko_b, in the order FragmentLantavikToko passes them.
 */
public final class FragmentLantavikTokoBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final CoordinatorLayout activityMain;
    @NonNull public final AdView adView;
    @NonNull public final AppBarLayout appbar;
    /**
     * btnAddStock and btnAddStockBulk share the Button type and are next to each other in the
     * constructor, so swapping them compiles without complaint.
     */
    @NonNull public final Button btnAddStock;
    @NonNull public final Button btnAddStockBulk;
    @NonNull public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull public final CardView cvMenuCalculator;
    @NonNull public final CardView cvMenuProfilBisnis;
    @NonNull public final CardView cvMenuRiwayat;
    @NonNull public final EditText etSearchStock;
    @NonNull public final FloatingActionButton fabCalculator;
    @NonNull public final ImageView ivClearKeySearch;
    /**
     * ivClearKeySearch through ivShowOriginPrice are four ImageView parameters in a row, and any
     * two can be swapped without a compile error.
     */
    @NonNull public final ImageView ivDeleteAllStock;
    @NonNull public final ImageView ivFilter;
    @NonNull public final ImageView ivShowOriginPrice;
    /**
     * Stored as a binding, not a View, so the header's own views are reached through this field.
     */
    @NonNull public final LayoutHeaderBinding layoutHeader;
    /**
     * Also a prebuilt binding: layoutSearch is the field name and StockListBinding its type.
     */
    @NonNull public final StockListBinding layoutSearch;
    @NonNull public final LinearLayout llMenuOther;
    @NonNull public final NestedScrollView nestedScrollView;
    @NonNull public final ProgressBar progressSearch;
    /**
     * The last three parameters are TextViews as well; only their order decides which view each of
     * these fields names.
     */
    @NonNull public final TextView tvBtnResetSelectedItem;
    @NonNull public final TextView tvShowOriginPrice;
    @NonNull public final TextView tvTotalItem;

    public FragmentLantavikTokoBinding(@NonNull LinearLayout root, @NonNull CoordinatorLayout activityMain,
            @NonNull AdView adView, @NonNull AppBarLayout appbar, @NonNull Button btnAddStock,
            @NonNull Button btnAddStockBulk, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CardView cvMenuCalculator, @NonNull CardView cvMenuProfilBisnis, @NonNull CardView cvMenuRiwayat,
            @NonNull EditText etSearchStock, @NonNull FloatingActionButton fabCalculator,
            @NonNull ImageView ivClearKeySearch, @NonNull ImageView ivDeleteAllStock, @NonNull ImageView ivFilter,
            @NonNull ImageView ivShowOriginPrice, @NonNull LayoutHeaderBinding layoutHeader,
            @NonNull StockListBinding layoutSearch, @NonNull LinearLayout llMenuOther,
            @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressSearch,
            @NonNull TextView tvBtnResetSelectedItem, @NonNull TextView tvShowOriginPrice,
            @NonNull TextView tvTotalItem) {
        // Assignments follow the field order, which matches the parameter order, so a missing or
        // doubled line stands out when compared.
        this.root = root;
        this.activityMain = activityMain;
        this.adView = adView;
        this.appbar = appbar;
        this.btnAddStock = btnAddStock;
        this.btnAddStockBulk = btnAddStockBulk;
        this.collapsingToolbar = collapsingToolbar;
        this.cvMenuCalculator = cvMenuCalculator;
        this.cvMenuProfilBisnis = cvMenuProfilBisnis;
        this.cvMenuRiwayat = cvMenuRiwayat;
        this.etSearchStock = etSearchStock;
        this.fabCalculator = fabCalculator;
        this.ivClearKeySearch = ivClearKeySearch;
        this.ivDeleteAllStock = ivDeleteAllStock;
        this.ivFilter = ivFilter;
        this.ivShowOriginPrice = ivShowOriginPrice;
        this.layoutHeader = layoutHeader;
        this.layoutSearch = layoutSearch;
        this.llMenuOther = llMenuOther;
        this.nestedScrollView = nestedScrollView;
        this.progressSearch = progressSearch;
        this.tvBtnResetSelectedItem = tvBtnResetSelectedItem;
        this.tvShowOriginPrice = tvShowOriginPrice;
        this.tvTotalItem = tvTotalItem;
    }
}
