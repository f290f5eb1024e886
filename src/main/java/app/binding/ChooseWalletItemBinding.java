/*
 * Inflates one wallet list item and requires both its action image and its wallet-name text before
 * building the binding. The binding exposes the root and the name text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class ChooseWalletItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView walletNameText;

  public ChooseWalletItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView action,
      @NonNull TextView walletNameText) {
    this.rootView = rootView;
    this.walletNameText = walletNameText;
  }

  @NonNull
  public static ChooseWalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.layout_item_choose_wallet, null, false);
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run iv_action first, then tv_wallet_name, so if both are missing the error names
      // iv_action.
      id = R.id.iv_action;
      ImageView action = ViewFinder.findDescendantView(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.tv_wallet_name;
      TextView walletNameText = ViewFinder.findDescendantView(rootView, id);
      if (walletNameText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout at the top of the item layout. Any other root throws
      // ClassCastException instead of the missing-view error.
      return new ChooseWalletItemBinding((LinearLayout) rootView, action, walletNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
