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
 * Views of the debts tab (activity_list_hutang_v2).
 */
public final class RecapBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView tvTitle;
    @NonNull public final LinearLayout filterMenuAnchor;
    @NonNull public final ImageView ivFilter;
    @NonNull public final RecyclerView rvListHutang;
    @NonNull public final Button btnAddDebt;
    @NonNull public final AdView adView;

    private RecapBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.tvTitle = find(root, R.id.tv_title);
        this.filterMenuAnchor = find(root, R.id.filter_menu_anchor);
        this.ivFilter = find(root, R.id.iv_filter);
        this.rvListHutang = find(root, R.id.rv_list_hutang);
        this.btnAddDebt = find(root, R.id.btn_add_debt);
        this.adView = find(root, R.id.adView);
    }

    @NonNull
    public static RecapBinding bind(@NonNull View rootView) {
        return new RecapBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
