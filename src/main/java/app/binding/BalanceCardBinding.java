/*
 * Holds the eight views of business card model C as final fields. The constructor stores the
 * references it is given and does no lookup or null check. Six TextView parameters come one after
 * another, so swapping two of them compiles and puts text in the wrong view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Business card model C (cardModelC in activity_profile_business_card).
 */
public final class BalanceCardBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView qrImage;
    @NonNull public final TextView address;
    @NonNull public final TextView email;
    @NonNull public final TextView name;
    @NonNull public final TextView owner;
    @NonNull public final TextView phone;
    @NonNull public final TextView web;

    public BalanceCardBinding(@NonNull LinearLayout root, @NonNull ImageView qrImage, @NonNull TextView address,
            @NonNull TextView email, @NonNull TextView name, @NonNull TextView owner, @NonNull TextView phone,
            @NonNull TextView web) {
        this.root = root;
        this.qrImage = qrImage;
        this.address = address;
        this.email = email;
        this.name = name;
        this.owner = owner;
        this.phone = phone;
        this.web = web;
    }
}
