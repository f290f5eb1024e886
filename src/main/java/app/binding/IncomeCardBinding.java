/*
 * Holds the root and six child views of one business card layout as final fields. They are set
 * once through the constructor, with no lookups or checks of its own.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Business card model A (cardModelA in activity_profile_business_card); it has no web line.
 */
public final class IncomeCardBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView qrImage;
    @NonNull public final TextView address;
    @NonNull public final TextView email;
    @NonNull public final TextView name;
    @NonNull public final TextView owner;
    @NonNull public final TextView phone;

    /**
     * Five TextView parameters share one type, so callers must pass them in the order address,
     * email, name, owner, phone. A swap still compiles but puts text in the wrong view.
     */
    public IncomeCardBinding(@NonNull LinearLayout root, @NonNull ImageView qrImage, @NonNull TextView address,
            @NonNull TextView email, @NonNull TextView name, @NonNull TextView owner, @NonNull TextView phone) {
        this.root = root;
        this.qrImage = qrImage;
        this.address = address;
        this.email = email;
        this.name = name;
        this.owner = owner;
        this.phone = phone;
    }
}
