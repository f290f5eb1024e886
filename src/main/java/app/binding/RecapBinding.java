/*
 * Binds an inflated debts screen by looking up six child views by id and failing on the first
 * absent one. bind hands each lookup to the generic find helper, which throws with the missing
 * view's resource name. The constructor therefore only receives views that were found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;
import com.google.android.gms.ads.AdView;

/**
 * Views of activity_list_hutang_v2, the debts tab.
 */
public final class RecapBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final AdView adView;
    @NonNull public final Button btnAddDebt;
    @NonNull public final LinearLayout filterMenuAnchor;
    @NonNull public final ImageView ivFilter;
    @NonNull public final RecyclerView rvListHutang;
    @NonNull public final TextView tvTitle;

    public RecapBinding(@NonNull LinearLayout root, @NonNull AdView adView, @NonNull Button btnAddDebt,
            @NonNull LinearLayout filterMenuAnchor, @NonNull ImageView ivFilter,
            @NonNull RecyclerView rvListHutang, @NonNull TextView tvTitle) {
        this.root = root;
        this.adView = adView;
        this.btnAddDebt = btnAddDebt;
        this.filterMenuAnchor = filterMenuAnchor;
        this.ivFilter = ivFilter;
        this.rvListHutang = rvListHutang;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static RecapBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the root cast happens first and the lookups
        // run in the order listed. The first missing id stops the rest.
        return new RecapBinding((LinearLayout) rootView, find(rootView, R.id.adView), find(rootView, R.id.btn_add_debt),
                find(rootView, R.id.filter_menu_anchor), find(rootView, R.id.iv_filter),
                find(rootView, R.id.rv_list_hutang), find(rootView, R.id.tv_title));
    }

    /**
     * No cast is written here; the parameter slot in bind fixes T. A view of another class
     * therefore fails with ClassCastException back in bind, not inside find.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
