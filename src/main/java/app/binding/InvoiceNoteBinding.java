/*
 * Inflates the invoice note and confirmation layout and exposes its buttons, checkbox, text
 * inputs, images, progress bar and labels as final fields. inflate is the only path here that
 * finds the views: it looks up each child in a fixed order, passes them to the constructor when
 * every lookup succeeds, and otherwise throws with the resource name of the first id it could not
 * find. The constructor itself only assigns references, so a binding built without inflate depends
 * on the caller's own lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.ViewFinder;

/**
 * Every field is final and assigned once in the constructor, so its references never change after
 * construction.
 */
public final class InvoiceNoteBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnPrint;

    @NonNull
    public final Button btnSendInvoice;

    @NonNull
    public final Button btnSendInvoiceReduce;

    @NonNull
    public final Button btnSendNewWaNumber;

    @NonNull
    public final CheckBox cbShowPaidAmount;

    @NonNull
    public final TextInputEditText etInvoiceReceiver;

    @NonNull
    public final TextInputEditText etNote;

    @NonNull
    public final TextInputEditText etOngkir;

    @NonNull
    public final ImageView ivPreviewInvoice;

    @NonNull
    public final LinearLayout llCopyLastNote;

    /**
     * Like every field here, it is non-null once inflate returns, because inflate throws before
     * construction if any lookup fails.
     */
    @NonNull
    public final ProgressBar progressGenerateInvoice;

    @NonNull
    public final TextInputLayout tilCatatan;

    @NonNull
    public final TextInputLayout tilOngkir;

    @NonNull
    public final TextInputLayout tilRecipient;

    @NonNull
    public final TextView tvCopyLastNote;

    @NonNull
    public final TextView tvGenerateInvoice;

    @NonNull
    public final TextView tvTitlePopup;

    /**
     * Takes nineteen views in a fixed order that inflate's call must match; many share a type, so
     * swapping two Buttons, TextViews or TextInputLayouts still compiles but wires a field to the
     * wrong view.
     */
    public InvoiceNoteBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint,
            @NonNull Button btnSendInvoice, @NonNull Button btnSendInvoiceReduce,
            @NonNull Button btnSendNewWaNumber, @NonNull CheckBox cbShowPaidAmount,
            @NonNull TextInputEditText etInvoiceReceiver, @NonNull TextInputEditText etNote,
            @NonNull TextInputEditText etOngkir, @NonNull ImageView ivClearInvoiceRecipient,
            @NonNull ImageView ivPreviewInvoice, @NonNull LinearLayout llCopyLastNote,
            @NonNull ProgressBar progressGenerateInvoice, @NonNull TextInputLayout tilCatatan,
            @NonNull TextInputLayout tilOngkir, @NonNull TextInputLayout tilRecipient,
            @NonNull TextView tvCopyLastNote, @NonNull TextView tvGenerateInvoice,
            @NonNull TextView tvTitlePopup) {
        this.rootView = rootView;
        this.btnPrint = btnPrint;
        this.btnSendInvoice = btnSendInvoice;
        this.btnSendInvoiceReduce = btnSendInvoiceReduce;
        this.btnSendNewWaNumber = btnSendNewWaNumber;
        this.cbShowPaidAmount = cbShowPaidAmount;
        this.etInvoiceReceiver = etInvoiceReceiver;
        this.etNote = etNote;
        this.etOngkir = etOngkir;
        this.ivPreviewInvoice = ivPreviewInvoice;
        this.llCopyLastNote = llCopyLastNote;
        this.progressGenerateInvoice = progressGenerateInvoice;
        this.tilCatatan = tilCatatan;
        this.tilOngkir = tilOngkir;
        this.tilRecipient = tilRecipient;
        this.tvCopyLastNote = tvCopyLastNote;
        this.tvGenerateInvoice = tvGenerateInvoice;
        this.tvTitlePopup = tvTitlePopup;
    }

    /**
     * Each call inflates a fresh view tree, so bindings from separate calls never share views.
     */
    @NonNull
    public static InvoiceNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached and without
        // parent layout params; the caller must add it to a dialog, window or container to show
        // it.
        View rootView = inflater.inflate(R.layout.layout_set_invoice_note_and_confirm, null, false);
        // Updated before each lookup, so when a lookup fails it still holds that view's id and the
        // error path can name exactly the view that was missing.
        int id;
        // Labeled block: every failed check falls through to the break below and then to the
        // throw, while full success returns from inside, so the code after the block runs only on
        // failure.
        missingId: {
            // Lookups run in this order and the first null ends the chain, so a layout missing
            // several ids reports only the earliest one.
            id = R.id.btn_print;
            Button btnPrint = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPrint != null) {
                id = R.id.btn_send_invoice;
                Button btnSendInvoice = (Button) ViewFinder.findChildViewById(rootView, id);
                if (btnSendInvoice != null) {
                    id = R.id.btn_send_invoice_reduce;
                    Button btnSendInvoiceReduce = (Button) ViewFinder.findChildViewById(rootView, id);
                    if (btnSendInvoiceReduce != null) {
                        id = R.id.btn_send_new_wa_number;
                        Button btnSendNewWaNumber = (Button) ViewFinder.findChildViewById(rootView, id);
                        if (btnSendNewWaNumber != null) {
                            id = R.id.cb_show_paid_amount;
                            CheckBox cbShowPaidAmount = (CheckBox) ViewFinder.findChildViewById(rootView, id);
                            if (cbShowPaidAmount != null) {
                                id = R.id.et_invoice_receiver;
                                // The cast comes before the null check: casting null is allowed,
                                // but a view of another type under this id throws
                                // ClassCastException rather than the missing-view error.
                                TextInputEditText etInvoiceReceiver = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                                if (etInvoiceReceiver != null) {
                                    id = R.id.et_note;
                                    TextInputEditText etNote = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                                    if (etNote != null) {
                                        id = R.id.et_ongkir;
                                        TextInputEditText etOngkir = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                                        if (etOngkir != null) {
                                            id = R.id.iv_clear_invoice_recipient;
                                            // This view is required like the others: if it is
                                            // absent, inflate throws even when every later view
                                            // exists.
                                            ImageView ivClearInvoiceRecipient = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                            if (ivClearInvoiceRecipient != null) {
                                                id = R.id.iv_preview_invoice;
                                                ImageView ivPreviewInvoice = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                if (ivPreviewInvoice != null) {
                                                    id = R.id.ll_copy_last_note;
                                                    // Cast to LinearLayout, so the view under
                                                    // ll_copy_last_note must be a LinearLayout, not
                                                    // merely carry this id.
                                                    LinearLayout llCopyLastNote = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                    if (llCopyLastNote != null) {
                                                        id = R.id.progress_generate_invoice;
                                                        ProgressBar progressGenerateInvoice = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
                                                        if (progressGenerateInvoice != null) {
                                                            id = R.id.til_catatan;
                                                            // The TextInputLayout casts need Material components
                                                            // views under these ids in the layout.
                                                            TextInputLayout tilCatatan = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                            if (tilCatatan != null) {
                                                                id = R.id.til_ongkir;
                                                                TextInputLayout tilOngkir = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                                if (tilOngkir != null) {
                                                                    id = R.id.til_recipient;
                                                                    TextInputLayout tilRecipient = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                                    if (tilRecipient != null) {
                                                                        id = R.id.tv_copy_last_note;
                                                                        TextView tvCopyLastNote = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                        if (tvCopyLastNote != null) {
                                                                            id = R.id.tv_generate_invoice;
                                                                            TextView tvGenerateInvoice = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                            if (tvGenerateInvoice != null) {
                                                                                // Last lookup; only if it succeeds is a binding
                                                                                // created, so no partially filled binding is ever
                                                                                // returned.
                                                                                id = R.id.tv_title_popup;
                                                                                TextView tvTitlePopup = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                if (tvTitlePopup != null) {
                                                                                    // The root is cast to LinearLayout only after all
                                                                                    // eighteen child lookups succeed, so a layout with
                                                                                    // another root type fails here with
                                                                                    // ClassCastException.
                                                                                    return new InvoiceNoteBinding((LinearLayout) rootView,
                                                                                            btnPrint, btnSendInvoice, btnSendInvoiceReduce,
                                                                                            btnSendNewWaNumber, cbShowPaidAmount, etInvoiceReceiver,
                                                                                            etNote, etOngkir, ivClearInvoiceRecipient,
                                                                                            ivPreviewInvoice, llCopyLastNote, progressGenerateInvoice,
                                                                                            tilCatatan, tilOngkir, tilRecipient,
                                                                                            tvCopyLastNote, tvGenerateInvoice, tvTitlePopup);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a null lookup; id still holds the id of that view.
            break missingId;
        }
        // getResourceName gives the full package:type/entry name. Example: if et_note is missing,
        // id equals R.id.et_note here and the message ends with that entry name. It throws
        // Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers are not forced to catch it; it signals a
        // layout that lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
