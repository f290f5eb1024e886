/*
 * Click listener that dismisses the bottom sheet dialog it was given at construction.
 */
package app.listeners;

import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Both 0 and any other value end by dismissing the same dialog;
     * they differ only in the name reported by the null check.
     */
    public final int kind;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppCompatDialog appDialog = this.dialog;
                int i = FragmentSetting.DEFAULT_FLAG;
                // checkNotNullParameter throws if the dialog is null, before dismiss is reached.
                Intrinsics.checkNotNullParameter(appDialog, "$dialogBeckup");
                appDialog.dismiss();
                return;
            default:
                AppCompatDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
