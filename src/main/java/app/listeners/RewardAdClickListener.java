/*
 * Click handler for two settings-screen buttons, selected by classId. 0 closes its dialog and
 * plays the rewarded ad if one is loaded, and any other value closes the dialog and signs out. The
 * ad's full-screen callback and reward listener are both built with the fragment.
 */
package app.listeners;

import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAdClickListener
    implements View.OnClickListener {
  public final int classId;
  public final BottomSheetDialog dialog;
  public final FragmentSetting settingsFragment;

  public RewardAdClickListener(
      BottomSheetDialog dialog,
      FragmentSetting settingsFragment,
      int classId) {
    this.classId = classId;
    this.dialog = dialog;
    this.settingsFragment = settingsFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (classId) {
      case 0:
        BottomSheetDialog dialog = this.dialog;
        FragmentSetting fragment = this.settingsFragment;
        int defaultFlag = FragmentSetting.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        dialog.dismiss();
        RewardedAd rewardedAd = fragment.rewardedAd;
        // With no loaded ad, the click only dismisses the dialog; no ad plays and no message
        // appears.
        if (rewardedAd != null) {
          // The content callback is attached before show so it is in place for the ad's
          // full-screen events.
          rewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(fragment));
          RewardedAd rewardedAd2 = fragment.rewardedAd;
          if (rewardedAd2 != null) {
            rewardedAd2.show(fragment.requireActivity(), new UserEarnedRewardListener(fragment));
          }
        }
        return;
      default:
        BottomSheetDialog dialog2 = this.dialog;
        FragmentSetting fragment2 = this.settingsFragment;
        int defaultFlag2 = FragmentSetting.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        dialog2.dismiss();
        fragment2.signOut();
        return;
    }
  }
}
