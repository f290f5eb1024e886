/*
 * Keeps a row's LinearLayout root with its check box and two text views, a title and a value. All
 * four are passed in ready-made and stored in final fields.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CheckableRowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public CheckableRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
