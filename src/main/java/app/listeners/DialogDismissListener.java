package app.listeners;

import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;

/**
 * Both kinds only dismiss the same dialog. The kind changes which screen's constant is read, not
 * the behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final com.google.android.material.bottomsheet.a_2 dialog;

    public DialogDismissListener(com.google.android.material.bottomsheet.a_2 dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                f.l_2 appDialog = this.dialog;
                int i = FragmentSetting.DEFAULT_FLAG;
                hb.c_2.e(appDialog, "$dialogBeckup");
                appDialog.dismiss();
                return;
            default:
                f.l_2 dialog = this.dialog;
                int i2 = KalkulatorBelanjaActivity.DEFAULT_INT;
                hb.c_2.e(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
