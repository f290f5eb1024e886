/*
 * Closes a bottom sheet dialog when the view it is attached to is clicked. The constructor stores
 * the dialog and an action code, and onClick passes the dialog to c_2.e with a label string before
 * calling dismiss.
 */
package app.click;

import android.view.View;

import com.elrodor.lantavik.feature.base.BaseActivity;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.nullsafe.c_2;

public final class DialogDismissClickListener implements View.OnClickListener {
    /** Selects which dialog label the click is reported under. */
    public final int action;
    public final BottomSheetDialog dialog;

    public DialogDismissClickListener(BottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 and every other value end the same way, by dismissing this.dialog. They differ
        // only in the label string and the constant that is read.
        switch (this.action) {
            case 0:
                BottomSheetDialog dialogYesNo = this.dialog;
                int initialValue = BaseActivity.INITIAL_VALUE;
                c_2.e(dialogYesNo, "$dialogYesNo");
                dialogYesNo.dismiss();
                return;
            default:
                BottomSheetDialog dialogBeckup = this.dialog;
                int beckupCode = BeckupPageActivity.DEFAULT_CODE;
                c_2.e(dialogBeckup, "$dialogBeckup");
                dialogBeckup.dismiss();
                return;
        }
    }
}
