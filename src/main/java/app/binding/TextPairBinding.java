/*
 * Holds a row's LinearLayout root with a title TextView and a value TextView. Both are stored once
 * by the constructor from views the caller has already found.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextPairBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public TextPairBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
