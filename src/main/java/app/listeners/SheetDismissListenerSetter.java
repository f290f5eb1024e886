/*
 * Runnable that attaches a dismiss listener to the dialog of an add-item sheet for the recap
 * fragment. classId 0 attaches a DismissListener. Any other value attaches a SheetDismissListener,
 * whose constructor for this pair selects its classId 1 branch, which reloads the list when an
 * item was saved. Both branches read the dialog when run is called, so the sheet's dialog must
 * exist by then.
 */
package app.listeners;

import android.app.Dialog;

import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import kotlin.jvm.internal.Intrinsics;

public final class SheetDismissListenerSetter
    implements Runnable {
  public final int classId;
  public final ActivityAddLantavikItem sheet;
  public final FragmentRekap fragment;
  
  @Override
  public final void run() {
    switch (classId) {
      default:
        ActivityAddLantavikItem activityAddLantavikItem2 = sheet;
        FragmentRekap fragmentRekap2 = fragment;
        int i2 = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(activityAddLantavikItem2, "$bottomSheetFragment");
        Intrinsics.checkNotNullParameter(fragmentRekap2, "this$0");
        Dialog dialog = activityAddLantavikItem2.getDialog();
        // A null dialog means no listener is attached, and run ends without any other effect.
        if (dialog != null) {
          dialog.setOnDismissListener(new SheetDismissListener(activityAddLantavikItem2, fragmentRekap2));
          return;
        }
        return;
      case 0:
        ActivityAddLantavikItem activityAddLantavikItem = sheet;
        FragmentRekap fragmentRekap = fragment;
        int i = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(activityAddLantavikItem, "$bottomSheetFragment");
        Intrinsics.checkNotNullParameter(fragmentRekap, "this$0");
        Dialog dialog2 = activityAddLantavikItem.getDialog();
        if (dialog2 != null) {
          dialog2.setOnDismissListener(new DismissListener(activityAddLantavikItem, fragmentRekap));
          return;
        }
        return;
    }
  }
  
  public SheetDismissListenerSetter(ActivityAddLantavikItem sheet, FragmentRekap fragment, int classId) {
    this.classId = classId;
    this.sheet = sheet;
    this.fragment = fragment;
  }
}
