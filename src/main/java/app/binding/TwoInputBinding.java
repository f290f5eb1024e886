/*
 * Holds a LinearLayout root and two Material TextInputEditText fields. It has no inflate or bind
 * method; the constructor only assigns the given views, so each must be found by the caller
 * beforehand.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

public final class TwoInputBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextInputEditText twoInputEtFirst;

    @NonNull
    public final TextInputEditText twoInputEtSecond;

    public TwoInputBinding(@NonNull LinearLayout rootView, @NonNull Button twoInputButton,
            @NonNull TextInputEditText twoInputEtFirst, @NonNull TextInputEditText twoInputEtSecond,
            @NonNull ImageView twoInputImage) {
        this.rootView = rootView;
        this.twoInputEtFirst = twoInputEtFirst;
        this.twoInputEtSecond = twoInputEtSecond;
    }
}
