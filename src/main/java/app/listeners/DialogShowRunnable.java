/*
 * Runnable whose run shows the stored bottom sheet, so the caller decides when it appears. Both
 * classId branches call show on the same dialog, so the result does not depend on classId.
 */
package app.listeners;

import android.app.Dialog;

import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowRunnable implements Runnable {
  public final int classId;
  public final BottomSheetDialog dialog;

  public DialogShowRunnable(
      BottomSheetDialog dialog, int classId) {
    this.classId = classId;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (classId) {
      default:
        Dialog dialog = this.dialog;
        int defaultCode = ActivitySalesHistoryStock.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(dialog, "$dialogChooseWallet");
        // run should be called on the UI thread, as Dialog.show requires.
        dialog.show();
        return;
      case 0:
        Dialog dialog2 = this.dialog;
        int defaultCode2 = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(dialog2, "$dialogChooseWallet");
        dialog2.show();
        return;
    }
  }
}
