/*
 * Holds the root layout, save button and text input of a note form, stored by the constructor
 * exactly as passed. Later code reads these typed fields instead of searching the view tree.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddNoteForm {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button saveButton;

    /**
     * A Material text field; the caller reads its text when the save button is handled, since this
     * class attaches no listeners.
     */
    @NonNull
    public final TextInputEditText input;

    /**
     * Every argument is marked non-null and nothing is checked here, so the caller must find each
     * view before constructing.
     */
    public AddNoteForm(
            @NonNull final LinearLayout root,
            @NonNull final Button saveButton,
            @NonNull final TextInputEditText input,
            @NonNull final TextInputLayout inputLayout,
            @NonNull final TextView noteNameText,
            @NonNull final TextView dateText,
            @NonNull final TextView categoryText,
            @NonNull final TextView amountText,
            @NonNull final TextView totalCountText,
            @NonNull final TextView totalCheckedText,
            @NonNull final TextView totalPriceText,
            @NonNull final TextView tabText1,
            @NonNull final TextView tabText2) {
        this.root = root;
        this.saveButton = saveButton;
        this.input = input;
    }
}
