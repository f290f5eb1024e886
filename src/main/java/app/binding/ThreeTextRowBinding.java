/*
 * Holds a LinearLayout root and three TextViews of one text row; the constructor only stores them,
 * so the caller must find each view first.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ThreeTextRowBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    public ThreeTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird) {
        this.rootView = rootView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
