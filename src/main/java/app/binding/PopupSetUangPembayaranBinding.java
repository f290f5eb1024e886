/*
 * Inflates the single-field payment amount popup and wraps its button, text input, input layout
 * and title. inflate looks up the four children in order and returns a binding only when all
 * exist; otherwise it throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.ViewFinder;

public final class PopupSetUangPembayaranBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnAtur;

    @NonNull
    public final TextInputEditText etValue;

    @NonNull
    public final TextInputLayout tilJumlahUang;

    @NonNull
    public final TextView tvTitleSingleField;

    public PopupSetUangPembayaranBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAtur,
            @NonNull TextInputEditText etValue,
            @NonNull TextInputLayout tilJumlahUang,
            @NonNull TextView tvTitleSingleField) {
        this.rootView = rootView;
        this.btnAtur = btnAtur;
        this.etValue = etValue;
        this.tilJumlahUang = tilJumlahUang;
        this.tvTitleSingleField = tvTitleSingleField;
    }

    @NonNull
    public static PopupSetUangPembayaranBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, to be added to a dialog
        // or container by the caller.
        View rootView = inflater.inflate(R.layout.layout_popup_set_uang_pembayaran, null, false);
        int id;
        // Success returns from inside this block; leaving it means a lookup returned null and id
        // names that view.
        missingId: {
            id = R.id.btn_atur;
            Button btnAtur = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnAtur != null) {
                id = R.id.et_value;
                // The cast comes first; a view of another type under et_value throws
                // ClassCastException, not the missing-view error.
                TextInputEditText etValue = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                if (etValue != null) {
                    id = R.id.til_jumlah_uang;
                    TextInputLayout tilJumlahUang = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
                    if (tilJumlahUang != null) {
                        id = R.id.tv_title_single_field;
                        TextView tvTitleSingleField = (TextView) ViewFinder.findChildViewById(rootView, id);
                        if (tvTitleSingleField != null) {
                            // The root is cast to LinearLayout only after all four lookups pass.
                            return new PopupSetUangPembayaranBinding((LinearLayout) rootView, btnAtur, etValue,
                                    tilJumlahUang, tvTitleSingleField);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if et_value is absent, id is R.id.et_value and the message gives its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
