/*
 * Handles two buttons on the invoice note sheet, chosen by mode. Mode 0 prints the invoice for the
 * receiver typed in etInvoiceReceiver. Any other mode fills etNote with the note last saved by
 * InvoiceShareClickListener.
 */
package app.sales.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;

import app.binding.InvoiceNoteBinding;

public final class NoteActionClickListener
        implements View.OnClickListener {

    public final int mode;
    public final InvoiceNoteBinding binding;
    public final KalkulatorBelanjaActivity activity;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The receiver text is passed as typed, possibly empty; a null getText becomes the
                // string "null" through String.valueOf.
                activity.printInvoice(String.valueOf(binding.etInvoiceReceiver.getText()));
                return;

            default: {
                // Restore the last saved invoice note
                EditText etNote = binding.etNote;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("LantavikPreference", 0);
                // With no saved note the field is set to an empty string; null preferences set it
                // to null.
                etNote.setText(sharedPreferences != null
                        ? sharedPreferences.getString("keyLastNoteInvoice", "")
                        : null);
                return;
            }
        }
    }

    public NoteActionClickListener(
            InvoiceNoteBinding binding,
            KalkulatorBelanjaActivity activity,
            int mode) {

        this.mode = mode;
        this.binding = binding;
        this.activity = activity;
    }
}
