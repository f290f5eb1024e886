/*
 * Pairs a banner layout's LinearLayout root with its AdView; the constructor only stores the two
 * references and has no inflate or bind step of its own.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

public final class AdBanner {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AdView adView;

    public AdBanner(
            @NonNull final LinearLayout root,
            @NonNull final AdView adView) {
        this.root = root;
        this.adView = adView;
    }
}
