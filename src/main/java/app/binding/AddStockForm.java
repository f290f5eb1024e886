/*
 * Groups the views of a stock-entry form so callers can read its inputs and set errors or hints on
 * the matching Material layouts without searching the view tree. Each of the name, price and
 * quantity inputs has a TextInputLayout field with the same prefix: text is read from the input,
 * and an error is shown by setting it on the layout. The constructor only assigns fields, and no
 * factory exists here, so the caller resolves every view first.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddStockForm {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextInputEditText nameInput;

    /**
     * Price and quantity arrive as text; this holder does no parsing, so the caller converts them
     * and must handle an empty or non-numeric field.
     */
    @NonNull
    public final TextInputEditText priceInput;

    @NonNull
    public final TextInputEditText quantityInput;

    @NonNull
    public final TextInputEditText noteInput;

    /**
     * Setting an error on this layout shows it under the name field; passing null clears it.
     */
    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout priceLayout;

    @NonNull
    public final TextInputLayout quantityLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    /**
     * Parameters are positional and many share a type, so swapping two TextInputEditText,
     * TextInputLayout or TextView arguments compiles but binds the wrong views.
     */
    public AddStockForm(
            @NonNull final LinearLayout root,
            @NonNull final Button saveButton,
            @NonNull final CardView cardView,
            @NonNull final TextInputEditText nameInput,
            @NonNull final TextInputEditText priceInput,
            @NonNull final TextInputEditText quantityInput,
            @NonNull final TextInputEditText noteInput,
            @NonNull final TextInputLayout noteLayout,
            @NonNull final TextInputLayout nameLayout,
            @NonNull final TextInputLayout priceLayout,
            @NonNull final TextInputLayout quantityLayout,
            @NonNull final ImageView iconImage,
            @NonNull final TextView labelText,
            @NonNull final TextView valueText,
            @NonNull final TextView hintText) {
        this.root = root;
        this.saveButton = saveButton;
        this.cardView = cardView;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
        this.quantityInput = quantityInput;
        this.noteInput = noteInput;
        this.nameLayout = nameLayout;
        this.priceLayout = priceLayout;
        this.quantityLayout = quantityLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

}
