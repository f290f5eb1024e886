/*
 * Runs one small UI follow-up chosen by a kind code that each constructor sets to match the type
 * of target it receives. run() casts the target back to that type and acts on it. It pauses a
 * YouTube player WebView through JavaScript, dismisses a wallet bottom sheet's dialog, or shows a
 * green success label in settings and schedules a MultiUiAction that hides it. Kind and target are
 * final, so an instance repeats the same action on every run.
 */
package app.tasks;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.room.RoomDatabase;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import java.util.Collections;

public final class DeferredUiAction implements Runnable {

    // Selects which deferred action run() performs on the target.
    public final int kind;
    /**
     * Stored as Object and cast back in run(), so it must match kind the way the constructors pair
     * them.
     */
    public final Object target;

    public DeferredUiAction(BottomSheetListWallet sheet) {
        this.kind = 2;
        this.target = sheet;
    }

    public DeferredUiAction(FragmentSetting fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public DeferredUiAction(WebViewYouTubePlayer webView) {
        this.kind = 3;
        this.target = webView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind without its own case runs as kind 3, so the target must then be a
            // WebViewYouTubePlayer or the cast throws ClassCastException.
            default:
            case 3: {
                WebView webView = (WebViewYouTubePlayer) this.target;
                // A javascript: URL runs the script in the page the WebView has loaded, calling
                // that page's pauseVideo function.
                webView.loadUrl("javascript:pauseVideo()");
                return;
            }
            case 2: {
                DialogFragment sheet = (BottomSheetListWallet) this.target;
                Dialog dialog = sheet.getDialog();
                // getDialog() returns null while the sheet has no dialog, so dismiss is skipped
                // rather than throwing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                FragmentSetting fragment = (FragmentSetting) this.target;
                // The MultiUiAction posted below is built from a FragmentSetting, so it gets kind
                // 2, which sets this same label to GONE after the delay.
                fragment.getBind().tvBeckupProgress.setText(fragment.getString(R.string.data_recovery_success));
                fragment.getBind().tvBeckupProgress.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.green_700));
                // Hide the progress label again after three seconds.
                new Handler(Looper.getMainLooper()).postDelayed(new MultiUiAction(fragment), 3000L);
                return;
            }
            case 0: {
                ((RoomDatabase.QueryCallback) this.target).onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList());
                return;
            }
        }
    }
}
