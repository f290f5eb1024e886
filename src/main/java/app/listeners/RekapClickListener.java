/*
 * Handles two FragmentRekap buttons, chosen by the kind passed to the constructor. Kind 0 opens
 * the add sheet for a new REKAP entry, and every other value opens the category list.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory;

public final class RekapClickListener implements View.OnClickListener {
    public final FragmentRekap fragment;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentRekap fragmentRekap = this.fragment;
                ActivityAddLantavikItem activityAddLantavikItem = new ActivityAddLantavikItem();
                // catatanType and currentId are set before show, so the sheet already holds them
                // when it is created.
                activityAddLantavikItem.catatanType = "REKAP";
                activityAddLantavikItem.currentId = 0;
                activityAddLantavikItem.show(fragmentRekap.getChildFragmentManager(), activityAddLantavikItem.getTag());
                // Posted on the main looper one second after show. SheetDismissListenerSetter
                // receives the sheet, the fragment and 0.
                new Handler(Looper.getMainLooper()).postDelayed(new SheetDismissListenerSetter(activityAddLantavikItem, fragmentRekap, 0), 1000L);
                break;
            }
            default: {
                FragmentRekap fragmentRekap2 = this.fragment;
                fragmentRekap2.startActivityWithFlags(new Intent(fragmentRekap2.requireContext(), ActivityListCategory.class), false, false);
                break;
            }
        }
    }

    /**
     * Any kind other than 0 selects the category list.
     */
    public RekapClickListener(FragmentRekap fragmentRekap, int kind) {
        this.kind = kind;
        this.fragment = fragmentRekap;
    }
}
