/*
 * Click handler that only dismisses the bottom sheet it was built with; classId 0 and every other
 * value take separate branches that make the same dismiss call.
 */
package app.listeners;

import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetDismissClickListener
    implements View.OnClickListener {
  public final int classId;
  public final BottomSheetDialog dialog;

  public BottomSheetDismissClickListener(
      BottomSheetDialog dialog, int classId) {
    this.classId = classId;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (classId) {
      default:
        BottomSheetDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialogBck");
        // The clicked view is ignored, and only the stored dialog is dismissed.
        dialog.dismiss();
        return;
      case 0:
        BottomSheetDialog appDialog = this.dialog;
        int defaultFlag = FragmentSetting.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(appDialog, "$bsSuccess");
        appDialog.dismiss();
        return;
    }
  }
}
