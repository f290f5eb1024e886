/*
 * Holds references to the views of a list screen that also carries an ad banner, with the top bar
 * kept as a nested ToolbarHeader holder. No factory exists here, so whoever builds it resolves
 * each view first, and the constructor stores them unchanged.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public final class AdListScreen {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button button;

    /**
     * A holder rather than a raw view, so the header's icons and title are reached through fields
     * such as header.backIcon.
     */
    @NonNull
    public final ToolbarHeader header;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    public AdListScreen(
            @NonNull final LinearLayout root,
            @NonNull final AdView adView,
            @NonNull final Button button,
            @NonNull final ToolbarHeader header,
            @NonNull final LinearLayout container,
            @NonNull final RecyclerView recyclerView) {
        this.root = root;
        this.adView = adView;
        this.button = button;
        this.header = header;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
