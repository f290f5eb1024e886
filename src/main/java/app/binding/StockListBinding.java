/*
 * Binds an existing stock list view, looking up an empty-state LinearLayout and a RecyclerView by
 * id and throwing with the first missing id's resource name when either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class StockListBinding {
    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final RecyclerView rvStock;

    public StockListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty,
            @NonNull RecyclerView rvStock) {
        this.llEmpty = llEmpty;
        this.rvStock = rvStock;
    }

    /**
     * Looks up ll_empty before rv_stock; the root is cast to LinearLayout only after both are
     * found, so a wrong root type fails with ClassCastException at that point.
     */
    @NonNull
    public static StockListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_empty;
            LinearLayout llEmpty = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llEmpty != null) {
                id = R.id.rv_stock;
                RecyclerView rvStock = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
                if (rvStock != null) {
                    return new StockListBinding((LinearLayout) rootView, llEmpty, rvStock);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
