/*
 * Holds the root LinearLayout and the icon ImageView of a compact stock item, both stored once by
 * the constructor as passed.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class StockItemCompact {
    @NonNull
    public final LinearLayout root;

    /**
     * Callers set the item's image through this field.
     */
    @NonNull
    public final ImageView icon;

    public StockItemCompact(
            @NonNull final LinearLayout root,
            @NonNull final ImageView icon,
            @NonNull final ImageView extraImage,
            @NonNull final TextView extraText1,
            @NonNull final TextView extraText2,
            @NonNull final TextView extraText3,
            @NonNull final TextView extraText4) {
        this.root = root;
        this.icon = icon;
    }
}
