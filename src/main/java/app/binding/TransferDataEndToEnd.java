/*
 * Inflates the data-transfer layout and binds its input button, QR image and two text labels.
 * inflate builds the tree without a parent and looks up the four views in order. It stops at the
 * first missing one, whose ID is already stored in id, so the NullPointerException can name it.
 * The holder is created only when all four are found, with the root cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class TransferDataEndToEnd {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button inputButton;

    /**
     * Only an ImageView reference; producing the QR bitmap and setting it on this view is left to
     * the caller.
     */
    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView instructionText;

    /**
     * Its text is set by the caller; this holder fills in nothing.
     */
    @NonNull
    public final TextView snippetText;

    public TransferDataEndToEnd(
            @NonNull final LinearLayout root,
            @NonNull final Button inputButton,
            @NonNull final ImageView qrImage,
            @NonNull final TextView instructionText,
            @NonNull final TextView snippetText) {
        this.root = root;
        this.inputButton = inputButton;
        this.qrImage = qrImage;
        this.instructionText = instructionText;
        this.snippetText = snippetText;
    }

    @NonNull
    public static TransferDataEndToEnd inflate(@NonNull final LayoutInflater inflater) {
        // Built unattached with a null parent, so root must be added to a parent or dialog before
        // it is shown.
        final View rootView = inflater.inflate(R.layout.layout_transfer_data_end_to_end, null, false);

        // For example, if btn_input and iv_qr exist but tv_instruksi does not, id is
        // R.id.tv_instruksi when control leaves the chain, and tv_kode_snipet is never searched.
        int id = R.id.btn_input;
        final Button inputButton = (Button) ViewFinder.findDescendantView(rootView, R.id.btn_input);

        if (inputButton != null) {
            id = R.id.iv_qr;
            final ImageView qrImage = (ImageView) ViewFinder.findDescendantView(rootView, R.id.iv_qr);

            if (qrImage != null) {
                id = R.id.tv_instruksi;
                final TextView instructionText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_instruksi);

                if (instructionText != null) {
                    id = R.id.tv_kode_snipet;
                    final TextView snippetText = (TextView) ViewFinder.findDescendantView(rootView, R.id.tv_kode_snipet);

                    if (snippetText != null) {
                        // The root cast comes only after all four lookups succeed, so a missing
                        // view is reported before a wrong root type.
                        return new TransferDataEndToEnd(
                                (LinearLayout) rootView,
                                inputButton,
                                qrImage,
                                instructionText,
                                snippetText);
                    }
                }
            }
        }
        // Every failed branch ends here. getResourceName turns the stored ID into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
