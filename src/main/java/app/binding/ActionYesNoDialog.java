/*
 * Holds typed references to the nine views of one yes/no action layout, so callers reach them
 * without repeated tree searches. The static inflate method builds the layout with no parent and
 * looks up eight required descendants in a fixed order. It constructs the holder only when every
 * lookup succeeds. The first lookup that returns null ends the chain, and a NullPointerException
 * names that view's resource. The constructor itself checks nothing and just stores what it
 * receives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class ActionYesNoDialog {
    /**
     * The inflated layout's top view; it is the one view that must be added to a window or dialog
     * to show the others.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView negativeText;

    @NonNull
    public final TextView positiveText;

    @NonNull
    public final CheckBox autoCheckBox;

    /**
     * The two cards are only held here; any showing, hiding or styling of them is done by the
     * caller.
     */
    @NonNull
    public final CardView reduceStockCard;

    @NonNull
    public final CardView warningCard;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView warningText;

    /**
     * Arguments are positional and several share a type, so swapping two TextView arguments
     * compiles but binds the wrong views.
     */
    public ActionYesNoDialog(
            @NonNull final LinearLayout root,
            @NonNull final TextView negativeText,
            @NonNull final TextView positiveText,
            @NonNull final CheckBox autoCheckBox,
            @NonNull final CardView reduceStockCard,
            @NonNull final CardView warningCard,
            @NonNull final ImageView checkIcon,
            @NonNull final TextView messageText,
            @NonNull final TextView warningText) {
        this.root = root;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.autoCheckBox = autoCheckBox;
        this.reduceStockCard = reduceStockCard;
        this.warningCard = warningCard;
        this.checkIcon = checkIcon;
        this.messageText = messageText;
        this.warningText = warningText;
    }

    @NonNull
    public static ActionYesNoDialog inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the call returns the layout's own root
        // unattached, and layout params on the root element are not applied; the caller attaches
        // it.
        final View rootView = inflater.inflate(R.layout.layout_action_yes_no, null, false);

        // id always holds the view about to be looked up, because each step overwrites it first,
        // so when the chain breaks it still names the view that failed.
        int id = R.id.action_negative;
        // The cast assumes this ID is on a TextView in the layout; another widget type would throw
        // ClassCastException here instead of the missing-view error.
        final TextView negativeText = (TextView) ViewFinder.findDescendantView(rootView, R.id.action_negative);

        if (negativeText != null) {
            id = R.id.action_positive;
            final TextView positiveText = (TextView) ViewFinder.findDescendantView(rootView, R.id.action_positive);

            if (positiveText != null) {
                id = R.id.cb_auto_centang;
                final CheckBox autoCheckBox = (CheckBox) ViewFinder.findDescendantView(rootView, R.id.cb_auto_centang);

                if (autoCheckBox != null) {
                    id = R.id.cv_reduce_stock;
                    final CardView reduceStockCard = (CardView) ViewFinder.findDescendantView(rootView, R.id.cv_reduce_stock);

                    if (reduceStockCard != null) {
                        id = R.id.cv_warning;
                        final CardView warningCard = (CardView) ViewFinder.findDescendantView(rootView, R.id.cv_warning);

                        if (warningCard != null) {
                            id = R.id.iv_check_reduce_stock;
                            final ImageView checkIcon = (ImageView) ViewFinder.findDescendantView(rootView, R.id.iv_check_reduce_stock);

                            if (checkIcon != null) {
                                id = R.id.tv_message;
                                final TextView messageText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_message);

                                if (messageText != null) {
                                    id = R.id.tv_warning;
                                    final TextView warningText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_warning);

                                    if (warningText != null) {
                                        // Reached only when all eight lookups return non-null; the
                                        // root cast requires the layout's top element to be a
                                        // LinearLayout.
                                        return new ActionYesNoDialog(
                                                (LinearLayout) rootView,
                                                negativeText,
                                                positiveText,
                                                autoCheckBox,
                                                reduceStockCard,
                                                warningCard,
                                                checkIcon,
                                                messageText,
                                                warningText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to here. For example, if action_negative and
        // action_positive are found but cb_auto_centang is not, id was last set to
        // R.id.cb_auto_centang. The message then names that resource, and the later five views are
        // never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
