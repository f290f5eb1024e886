/*
 * Holds a row's LinearLayout root and its EditText so callers can read or set the typed input. The
 * constructor only stores the references it receives.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class InputRowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputEditText;

  public InputRowBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull EditText inputEditText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
  }
}
