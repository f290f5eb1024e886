/*
 * Click handler that dismisses its stored Dialog; classId 0 and any other value take separate
 * branches with the same single dismiss call.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentRekap;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener
    implements View.OnClickListener {
  public final int classId;
  public final Dialog dialog;

  public DialogDismissClickListener(Dialog dialog, int classId) {
    this.classId = classId;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (classId) {
      default:
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // The clicked view plays no part, and any Dialog can be passed in, not only a bottom
        // sheet.
        dialog.dismiss();
        return;
      case 0:
        Dialog dialog2 = this.dialog;
        int defaultCode = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(dialog2, "$dialogCategory");
        dialog2.dismiss();
        return;
    }
  }
}
