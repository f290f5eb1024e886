/*
 * Inflates the reward popup layout and resolves its close button, icon and two text views in
 * order. It throws at the first absent id, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrodor.lantavik.R;

import app.util.ViewFinder;

public final class RewardPopupBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public RewardPopupBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static RewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The popup root is created without a parent, so whoever shows it must attach it and supply
    // its layout params.
    View rootView = inflater.inflate(R.layout.layout_popup_get_reward, null, false);
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is btn_close, iv_icon, tv_subtitle, tv_title, so a layout missing both the icon
    // and the title reports iv_icon, the first failure.
    missingId: {
      id = R.id.btn_close;
      Button closeButton = ViewFinder.findDescendantView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconImage = ViewFinder.findDescendantView(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewFinder.findDescendantView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewFinder.findDescendantView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all four lookups pass.
      return new RewardPopupBinding((LinearLayout) rootView, closeButton, iconImage, subtitleText,
          titleText);
    }
    // Reached only through a break, with id naming the view not found; getResourceName expands it
    // to package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
