/*
 * Inflates the custom date range layout and wraps its two buttons and two DatePickers. inflate
 * looks the children up one by one and builds the binding only when every one is found; otherwise
 * it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class DateRangePickerBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnTerapkan;

    @NonNull
    public final DatePicker datePickerFrom;

    @NonNull
    public final DatePicker datePickerTo;

    public DateRangePickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnTerapkan, @NonNull DatePicker datePickerFrom,
            @NonNull DatePicker datePickerTo) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnTerapkan = btnTerapkan;
        this.datePickerFrom = datePickerFrom;
        this.datePickerTo = datePickerTo;
    }

    @NonNull
    public static DateRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached and without parent
        // layout params, so the caller must place it in a window or container itself.
        View rootView = inflater.inflate(R.layout.layout_select_custom_date, null, false);
        // Holds the id of the lookup being attempted; after a failed lookup it still names that
        // view for the error message.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnCancel != null) {
                id = R.id.btn_terapkan;
                Button btnTerapkan = (Button) ViewFinder.findChildViewById(rootView, id);
                if (btnTerapkan != null) {
                    id = R.id.datePickerFrom;
                    DatePicker datePickerFrom = (DatePicker) ViewFinder.findChildViewById(rootView, id);
                    if (datePickerFrom != null) {
                        id = R.id.datePickerTo;
                        DatePicker datePickerTo = (DatePicker) ViewFinder.findChildViewById(rootView, id);
                        if (datePickerTo != null) {
                            return new DateRangePickerBinding((LinearLayout) rootView, btnCancel, btnTerapkan,
                                    datePickerFrom, datePickerTo);
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, since full success returns above.
            // Example: if btn_cancel is found but btn_terapkan is not, id is R.id.btn_terapkan
            // here and the message names it.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
