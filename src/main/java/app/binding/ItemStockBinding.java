/*
 * Turns an already inflated stock row into a holder of its five child views. bind checks each
 * child in a fixed order and stops at the first absent one, naming its id in the exception
 * message. The constructor only stores references, so bind is the path that validates them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;

/**
 * Holds the root and five child views of one stock item view, so they are found once and then
 * reused.
 */
public final class ItemStockBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView numberText;

    public ItemStockBinding(
            @NonNull final LinearLayout root,
            @NonNull final ImageView actionIcon,
            @NonNull final TextView priceText,
            @NonNull final TextView quantityText,
            @NonNull final TextView nameText,
            @NonNull final TextView numberText) {
        this.root = root;
        this.actionIcon = actionIcon;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.nameText = nameText;
        this.numberText = numberText;
    }

    /**
     * Does not inflate anything. rootView must be the row's own root and a LinearLayout, and that
     * cast runs only after all children have been found.
     */
    @NonNull
    public static ItemStockBinding bind(@NonNull final View rootView) {
        // id tracks the lookup under way and is reassigned before each search. The throw below can
        // then name the first view that was not found.
        int id = R.id.iv_action;
        // Each cast assumes the widget type used in the layout. An id placed on a different widget
        // type throws ClassCastException here instead of reaching the null check.
        final ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_action);

        if (actionIcon != null) {
            id = R.id.tv_harga_stock;
            final TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_harga_stock);

            if (priceText != null) {
                id = R.id.tv_jumlah_stock;
                final TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_jumlah_stock);

                if (quantityText != null) {
                    id = R.id.tv_nama_stock;
                    final TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_nama_stock);

                    if (nameText != null) {
                        id = R.id.tv_no;
                        final TextView numberText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_no);

                        if (numberText != null) {
                            // Reached only when all five lookups found a view. priceText,
                            // quantityText, nameText and numberText are all TextViews, so their
                            // order here must match the constructor's.
                            return new ItemStockBinding(
                                    (LinearLayout) rootView,
                                    actionIcon,
                                    priceText,
                                    quantityText,
                                    nameText,
                                    numberText);
                        }
                    }
                }
            }
        }
        // For example, if iv_action through tv_nama_stock exist but tv_no does not, id was last
        // set to R.id.tv_no. The message then ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
