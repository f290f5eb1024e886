/*
 * Holds a dialog form's LinearLayout root and three Material text inputs for a name, an amount and
 * a note. Each is stored in a final field for direct reading and writing.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

public final class FormDialogBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText noteInput;

  public FormDialogBinding(@NonNull LinearLayout rootView, @NonNull Button deleteButton,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText amountInput,
      @NonNull TextInputEditText noteInput) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.amountInput = amountInput;
    this.noteInput = noteInput;
  }
}
