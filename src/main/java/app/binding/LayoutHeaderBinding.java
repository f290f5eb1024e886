package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The included header (layout_header_) of the stock screens; callers only use its root.
 */
public final class LayoutHeaderBinding {
    @NonNull
    public final View root;

    private LayoutHeaderBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
        return new LayoutHeaderBinding(rootView);
    }
}
