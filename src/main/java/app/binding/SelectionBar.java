/*
 * Binds the views of a selection bar from an existing view tree rather than inflating one. bind
 * looks up the cancel icon and four action labels under rootView in a fixed order. It records the
 * ID about to be looked up in id and throws a NullPointerException naming the first one not found.
 * Only when all five are present is the holder built, with rootView cast to LinearLayout as its
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class SelectionBar {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final TextView addToRekapText;

    @NonNull
    public final TextView checkText;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView selectAllText;

    public SelectionBar(
            @NonNull final LinearLayout root,
            @NonNull final ImageView cancelIcon,
            @NonNull final TextView addToRekapText,
            @NonNull final TextView checkText,
            @NonNull final TextView deleteText,
            @NonNull final TextView selectAllText) {
        this.root = root;
        this.cancelIcon = cancelIcon;
        this.addToRekapText = addToRekapText;
        this.checkText = checkText;
        this.deleteText = deleteText;
        this.selectAllText = selectAllText;
    }

    /**
     * rootView must itself be the bar's LinearLayout, since it becomes root. The five views are
     * searched as its descendants.
     */
    @NonNull
    public static SelectionBar bind(@NonNull final View rootView) {
        // For example, if the cancel icon and tv_add_to_rekap are found but tv_centang is missing,
        // id was last set to R.id.tv_centang. The chain stops there, and tv_hapus and
        // tv_pilih_semua are never looked up.
        int id = R.id.iv_cancel;
        final ImageView cancelIcon = (ImageView) ViewFinder.findDescendantView(rootView, R.id.iv_cancel);

        if (cancelIcon != null) {
            id = R.id.tv_add_to_rekap;
            final TextView addToRekapText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_add_to_rekap);

            if (addToRekapText != null) {
                id = R.id.tv_centang;
                final TextView checkText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_centang);

                if (checkText != null) {
                    id = R.id.tv_hapus;
                    final TextView deleteText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_hapus);

                    if (deleteText != null) {
                        id = R.id.tv_pilih_semua;
                        final TextView selectAllText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_pilih_semua);

                        if (selectAllText != null) {
                            // The cast happens only after all lookups succeed, so a missing view
                            // is reported before a wrong root type would throw ClassCastException.
                            return new SelectionBar(
                                    (LinearLayout) rootView,
                                    cancelIcon,
                                    addToRekapText,
                                    checkText,
                                    deleteText,
                                    selectAllText);
                        }
                    }
                }
            }
        }
        // Resources come from rootView, so the ID is resolved to a name through the same context
        // that built the tree.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
