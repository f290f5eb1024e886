/*
 * Inflates the discount sheet without attaching it and finds its four controls once in the private
 * constructor. Callers get them as ready fields through inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The discount sheet (layout_discount_bottom_sheet): percent and amount choices, the value input
 * and the apply button.
 */
public final class ItemEditBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView percentText;
    @NonNull public final TextView nominalText;
    @NonNull public final TextInputEditText valueInput;
    @NonNull public final Button applyButton;

    /**
     * Uses plain findViewById with no null checks. A missing id leaves the matching field null
     * here instead of throwing, and each target type is inferred from the field it is assigned to.
     */
    private ItemEditBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.percentText = root.findViewById(R.id.tv_discount_percent);
        this.nominalText = root.findViewById(R.id.tv_discount_nominal);
        this.valueInput = root.findViewById(R.id.et_discount_value);
        this.applyButton = root.findViewById(R.id.btn_apply_discount);
    }

    @NonNull
    public static ItemEditBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the sheet's root element to be a LinearLayout. Because there is no
        // parent, the caller attaches the returned root itself.
        return new ItemEditBinding((LinearLayout) inflater.inflate(R.layout.layout_discount_bottom_sheet, null, false));
    }
}
