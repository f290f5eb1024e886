/*
 * Saves the invoice note text, then shares one of two invoice views as an image. Mode 0 shares the
 * nota layout, and any other mode shares the invoice card. Both paths write the note before
 * sharing, so the text present at share time is what gets restored later.
 */
package app.sales.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;

import app.binding.InvoiceNoteBinding;
import app.lantavik.util.ReportUtils;

public final class InvoiceShareClickListener
        implements View.OnClickListener {

    public final int mode;
    public final KalkulatorBelanjaActivity activity;
    public final InvoiceNoteBinding binding;

    @Override
    public final void onClick(View v) {
        // The editor is shared by both branches and stays null when no preferences are returned;
        // the save is then skipped but sharing still happens.
        SharedPreferences.Editor editor = null;
        switch (mode) {
            case 0: {
                String note = String.valueOf(binding.etNote.getText());
                // The note is stored under keyLastNoteInvoice in LantavikPreference.
                // NoteActionClickListener reads that same key to restore it, so both must stay in
                // step.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("LantavikPreference", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    SharedPreferences.Editor editor1 = editor.putString("keyLastNoteInvoice", note);
                    if (editor1 != null) {
                        editor1.apply();
                    }
                }
                // shareViewAsImage receives the activity and the nota layout from the activity's
                // binding.
                LinearLayout llNota = activity.getBind().nota.notaLayout;
                ReportUtils.ReportActions.INSTANCE.shareViewAsImage(activity, llNota);
                return;
            }
            // Every mode other than 0, including negative values, takes this branch.
            default: {
                String note = String.valueOf(binding.etNote.getText());
                SharedPreferences sharedPreferences = activity.getSharedPreferences("LantavikPreference", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    SharedPreferences.Editor editor1 = editor.putString("keyLastNoteInvoice", note);
                    if (editor1 != null) {
                        editor1.apply();
                    }
                }
                // This branch differs from case 0 only in sharing the invoice card instead of the
                // nota layout.
                CardView cvInvoice = activity.getBind().invoice.cvInvoice;
                ReportUtils.ReportActions.INSTANCE.shareViewAsImage(activity, cvInvoice);
                return;
            }
        }
    }

    public InvoiceShareClickListener(
            KalkulatorBelanjaActivity activity,
            InvoiceNoteBinding binding,
            int mode) {

        this.mode = mode;
        this.activity = activity;
        this.binding = binding;
    }
}
