/*
 * Holds a LinearLayout root and the EditText of a single-field row; the constructor only assigns
 * the given views and looks nothing up.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class EditFieldBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText editFieldEt;

    public EditFieldBinding(@NonNull LinearLayout rootView, @NonNull Button editFieldTvCounter,
            @NonNull EditText editFieldEt) {
        this.rootView = rootView;
        this.editFieldEt = editFieldEt;
    }
}
