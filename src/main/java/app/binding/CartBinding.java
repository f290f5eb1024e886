/*
 * Binds the category chart sheet by looking up each required view under a given root and returning
 * a holder of final fields. bind tries the ids in a fixed order and builds the binding only once
 * all nine child views are found. Otherwise it throws a NullPointerException whose message names
 * the id of the lookup that failed. The constructor itself only stores references, so a caller
 * that already has the views can use it directly instead of bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Views of activity_rekap_cart, the category chart sheet. All are required.
 */
public final class CartBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView walletName;

    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final TextView categoryTotal;

    @NonNull
    public final TextView tvPresentase;

    @NonNull
    public final BarChart barCart;

    public CartBinding(
            @NonNull final LinearLayout root,
            @NonNull final ImageView backButton,
            @NonNull final TextView title,
            @NonNull final TextView subtitle,
            @NonNull final TextView walletName,
            @NonNull final PieChart pieChart,
            @NonNull final TextView categoryName,
            @NonNull final TextView categoryTotal,
            @NonNull final TextView tvPresentase,
            @NonNull final BarChart barCart) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.subtitle = subtitle;
        this.walletName = walletName;
        this.pieChart = pieChart;
        this.categoryName = categoryName;
        this.categoryTotal = categoryTotal;
        this.tvPresentase = tvPresentase;
        this.barCart = barCart;
    }

    @NonNull
    public static CartBinding bind(@NonNull final View rootView) {
        // The checks stop at the first missing view, which the exception names.
        int id = R.id.back_button;
        final ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.subtitle;
                final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = R.id.wallet_name;
                    final TextView walletName = ViewBindings.findChildViewById(rootView, id);
                    if (walletName != null) {
                        id = R.id.pie_chart;
                        final PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
                        if (pieChart != null) {
                            id = R.id.category_name;
                            final TextView categoryName = ViewBindings.findChildViewById(rootView, id);
                            if (categoryName != null) {
                                id = R.id.category_total;
                                final TextView categoryTotal = ViewBindings.findChildViewById(rootView, id);
                                if (categoryTotal != null) {
                                    id = R.id.tv_presentase;
                                    final TextView tvPresentase = ViewBindings.findChildViewById(rootView, id);
                                    if (tvPresentase != null) {
                                        id = R.id.bar_cart;
                                        final BarChart barCart = ViewBindings.findChildViewById(rootView, id);
                                        if (barCart != null) {
                                            // Reached only when all nine children are non-null.
                                            // rootView is cast to LinearLayout here, so a root of
                                            // another type throws ClassCastException instead of
                                            // the missing-view exception.
                                            return new CartBinding((LinearLayout) rootView, backButton, title,
                                                    subtitle, walletName, pieChart, categoryName, categoryTotal,
                                                    tvPresentase, barCart);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; getResourceName formats id as package:type/name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
