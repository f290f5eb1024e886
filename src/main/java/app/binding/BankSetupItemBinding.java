package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A bank account row: action icon, holder name, bank name, number, and the copy and share buttons.
 * Views of layout_item_list_bank_setup, in the order the adapter passes them.
 */
public final class BankSetupItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView action;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView bankNumber;

  @NonNull
  public final TextView copyNumber;

  @NonNull
  public final TextView shareNumber;

  public BankSetupItemBinding(@NonNull LinearLayout root, @NonNull ImageView action,
      @NonNull TextView accountName, @NonNull TextView bankName, @NonNull TextView bankNumber,
      @NonNull TextView copyNumber, @NonNull TextView shareNumber) {
    this.root = root;
    this.action = action;
    this.accountName = accountName;
    this.bankName = bankName;
    this.bankNumber = bankNumber;
    this.copyNumber = copyNumber;
    this.shareNumber = shareNumber;
  }
}
