/*
 * Binds the back icon, action icon and title of a header bar from an existing view tree. bind
 * looks up the views in a fixed order and tracks the current ID in id, so the thrown
 * NullPointerException names the first missing one. The holder keeps only the two icons and the
 * title as fields, so callers that need the header's root keep the view they passed to bind. Other
 * holders here carry an instance as their header field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class ToolbarHeader {
    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView titleText;

    public ToolbarHeader(
            @NonNull final LinearLayout root,
            @NonNull final ImageView actionIcon,
            @NonNull final ImageView backIcon,
            @NonNull final LinearLayout parentLayout,
            @NonNull final TextView titleText) {
        this.actionIcon = actionIcon;
        this.backIcon = backIcon;
        this.titleText = titleText;
    }

    @NonNull
    public static ToolbarHeader bind(@NonNull final View rootView) {
        // For example, if iv_action_header is found but iv_back_header is missing, id holds
        // R.id.iv_back_header when the chain breaks, and the message names it.
        int id = R.id.iv_action_header;
        final ImageView actionIcon = (ImageView) ViewFinder.findDescendantView(rootView, R.id.iv_action_header);

        if (actionIcon != null) {
            id = R.id.iv_back_header;
            final ImageView backIcon = (ImageView) ViewFinder.findDescendantView(rootView, R.id.iv_back_header);

            if (backIcon != null) {
                // The cast sits after the two icon lookups, so a rootView that is not a
                // LinearLayout throws ClassCastException only once both icons are found, before
                // the title is searched.
                final LinearLayout root = (LinearLayout) rootView;
                id = R.id.tv_title_header;
                final TextView titleText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_title_header);

                if (titleText != null) {
                    return new ToolbarHeader(
                            root,
                            actionIcon,
                            backIcon,
                            root,
                            titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
