/*
 * Holds the views of a transaction entry form: a LinearLayout root, an AdView, a save button, six
 * Material text inputs for date, amount, category, wallet, note and fee, a nested ToolbarHeader
 * binding, an icon and a title. The constructor neither finds nor checks views, so the non-null
 * contract relies on the caller.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;

public final class TransactionFormBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText categoryInput;

  @NonNull
  public final TextInputEditText walletInput;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputEditText feeInput;

  @NonNull
  public final ToolbarHeader header;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Nothing here ties the twelve arguments to one view tree; the caller decides which views belong
   * together.
   */
  public TransactionFormBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull Button saveButton, @NonNull TextInputEditText dateInput,
      @NonNull TextInputEditText amountInput, @NonNull TextInputEditText categoryInput,
      @NonNull TextInputEditText walletInput, @NonNull TextInputEditText noteInput,
      @NonNull TextInputEditText feeInput, @NonNull ToolbarHeader header,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adView = adView;
    this.saveButton = saveButton;
    this.dateInput = dateInput;
    this.amountInput = amountInput;
    this.categoryInput = categoryInput;
    this.walletInput = walletInput;
    this.noteInput = noteInput;
    this.feeInput = feeInput;
    this.header = header;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }
}
