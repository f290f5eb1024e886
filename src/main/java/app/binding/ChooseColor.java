/*
 * Inflates the color-choice layout and exposes its root and the LinearLayout meant to hold the
 * color entries. inflate builds the layout without a parent and looks up the single required
 * child. If that child is missing, it throws a NullPointerException naming ll_list_color.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class ChooseColor {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout colorList;

    public ChooseColor(
            @NonNull final LinearLayout root,
            @NonNull final LinearLayout colorList) {
        this.root = root;
        this.colorList = colorList;
    }

    @NonNull
    public static ChooseColor inflate(@NonNull final LayoutInflater inflater) {
        // The tree is built unattached, so the caller must place rootView into a parent or dialog
        // before it is shown.
        final View rootView = inflater.inflate(R.layout.layout_choose_color, null, false);

        final LinearLayout colorList = (LinearLayout) ViewFinder.findDescendantView(rootView, R.id.ll_list_color);

        if (colorList != null) {
            return new ChooseColor(
                    (LinearLayout) rootView,
                    colorList);
        }
        // With only one lookup, the ID is named directly instead of being tracked in a variable as
        // in the multi-view factories.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_list_color)));
    }
}
