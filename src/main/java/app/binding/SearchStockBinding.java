/*
 * Keeps final references to the stock-search dialog's views, set once by the constructor and never
 * reassigned.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Views of fragment_search_stock, in the order SearchStockFragmentDialog passes them.
 */
public final class SearchStockBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final CardView searchCard;
    @NonNull public final EditText searchInput;
    @NonNull public final ImageView backButton;
    @NonNull public final ImageView clearButton;
    @NonNull public final LayoutHeaderBinding header;
    @NonNull public final StockListBinding listLayout;
    @NonNull public final ProgressBar progressBar;

    /**
     * Arguments are positional. header and listLayout are holders of their own types rather than
     * views, so the caller must build them before this one. backButton and clearButton are both
     * ImageView, so swapping them compiles but attaches each icon's behaviour to the other.
     */
    public SearchStockBinding(@NonNull LinearLayout root, @NonNull CardView searchCard,
            @NonNull EditText searchInput, @NonNull ImageView backButton, @NonNull ImageView clearButton,
            @NonNull LayoutHeaderBinding header, @NonNull StockListBinding listLayout,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.searchCard = searchCard;
        this.searchInput = searchInput;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.header = header;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
    }
}
