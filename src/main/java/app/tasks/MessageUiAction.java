/*
 * Runs one UI follow-up picked by the kind code each constructor sets for its target type. It
 * shows the spending-plan activity's fallback menu, toasts a wallet-removed message from the
 * bottom sheet, runs the store fragment's search runnable, or reveals the recap fragment's ad
 * view. run() casts target back to the matching type, and an unknown kind falls through to the
 * kind 4 cast.
 */
package app.tasks;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.binding.FragmentRekapBinding;
import app.format.ToastUtil;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;

public final class MessageUiAction
implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    /**
     * Held as Object; run() casts it according to kind, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public MessageUiAction(ActivityListRencanaPengeluaran activity) {
        this.kind = 4;
        this.target = activity;
    }

    public MessageUiAction(BottomSheetListWallet sheet) {
        this.kind = 3;
        this.target = sheet;
    }

    public MessageUiAction(FragmentRekap fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public MessageUiAction(FragmentLantavikToko fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
            case 4: {
                ActivityListRencanaPengeluaran activity = (ActivityListRencanaPengeluaran) this.target;
                activity.showFallbackMenu();
                return;
            }
            case 3: {
                Fragment sheet = (BottomSheetListWallet) this.target;
                // requireContext() throws IllegalStateException if the sheet is no longer attached
                // when this runs, so the toast needs a fragment that is still attached.
                Context context = sheet.requireContext();
                String string = sheet.getString(R.string.wallet_remove_success);
                ToastUtil.showToast(context, string);
                return;
            }
            case 2: {
                FragmentLantavikToko fragment = (FragmentLantavikToko) this.target;
                // Run the search in a background coroutine.
                fragment.getRunnabelSearch().run();
                return;
            }
            case 1: {
                FragmentRekap fragment = (FragmentRekap) this.target;
                FragmentRekapBinding bind = fragment.bind;
                // Only visibility changes here; the ad view is reached through the fragment's
                // public bind field.
                View adView = bind.adView;
                adView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
