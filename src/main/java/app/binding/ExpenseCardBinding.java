/*
 * Holds the ten views of business card model B as final fields, including its CardView and
 * background FrameLayout. The constructor only stores what it is given and checks nothing.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Business card model B (cardModelB in activity_profile_business_card), with its card view and
 * background frame.
 */
public final class ExpenseCardBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final CardView cardView;
    @NonNull public final FrameLayout background;
    @NonNull public final ImageView qrImage;
    @NonNull public final TextView address;
    @NonNull public final TextView email;
    @NonNull public final TextView name;
    @NonNull public final TextView owner;
    @NonNull public final TextView phone;
    @NonNull public final TextView web;

    /**
     * Six TextView parameters run in a row after qrImage, so the caller's order, address through
     * web, decides which view each field holds. A swap compiles but shows text in the wrong place.
     */
    public ExpenseCardBinding(@NonNull LinearLayout root, @NonNull CardView cardView, @NonNull FrameLayout background,
            @NonNull ImageView qrImage, @NonNull TextView address, @NonNull TextView email, @NonNull TextView name,
            @NonNull TextView owner, @NonNull TextView phone, @NonNull TextView web) {
        this.root = root;
        this.cardView = cardView;
        this.background = background;
        this.qrImage = qrImage;
        this.address = address;
        this.email = email;
        this.name = name;
        this.owner = owner;
        this.phone = phone;
        this.web = web;
    }
}
