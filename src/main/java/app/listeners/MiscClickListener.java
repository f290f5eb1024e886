/*
 * Dispatches a click to one of nine actions, chosen by an integer code set by the constructor for
 * the host type passed in. onClick switches on that code and casts thiz back to that type, so each
 * code must stay paired with the type its constructor takes. Several branches build dialogs or
 * intents on the spot: a wallet sheet with a delayed follow-up, a plan-creation sheet, a file
 * picker and a refresh broadcast. The others step a number field, dismiss a sheet or close a
 * screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentRencana;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessEdit;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.utils.WebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.AddNoteForm;
import app.binding.CreatePlan;
import app.listener.ActionClickListener2;
import app.tasks.ActionRunnable;

public final class MiscClickListener implements View.OnClickListener {
    /**
     * Selects the branch, 0 to 8; code 8 is handled by the default branch.
     */
    public final int click;
    /**
     * Host for the branch; it is cast in onClick to the type that matches click.
     */
    public final Object thiz;

    public MiscClickListener(FragmentLantavikToko fragmentLantavikToko) {
        this.click = 1;
        this.thiz = fragmentLantavikToko;
    }

    public MiscClickListener(FragmentRencana fragmentRencana) {
        this.click = 2;
        this.thiz = fragmentRencana;
    }

    public MiscClickListener(FragmentSetting fragmentSetting) {
        this.click = 3;
        this.thiz = fragmentSetting;
    }

    public MiscClickListener(BottomSheetListWallet bottomSheetListWallet) {
        this.click = 4;
        this.thiz = bottomSheetListWallet;
    }

    public MiscClickListener(ActivityProfileBusinessEdit activityProfileBusinessEdit) {
        this.click = 6;
        this.thiz = activityProfileBusinessEdit;
    }

    public MiscClickListener(WebViewActivity webViewActivity) {
        this.click = 8;
        this.thiz = webViewActivity;
    }

    public MiscClickListener(AddNoteForm addNoteForm) {
        this.click = 7;
        this.thiz = addNoteForm;
    }

    public MiscClickListener(ActivityListRencanaPengeluaran activityListRencanaPengeluaran) {
        this.click = 5;
        this.thiz = activityListRencanaPengeluaran;
    }

    public MiscClickListener(FragmentRekap fragmentRekap) {
        this.click = 0;
        this.thiz = fragmentRekap;
    }

    @Override
    public final void onClick(View view) {
        switch (this.click) {
            case 0:
                FragmentRekap fragmentRekap = (FragmentRekap) this.thiz;
                int rekapCode = FragmentRekap.DEFAULT_CODE;
                // Shows a new wallet sheet as a child of the recap fragment, then posts a task
                // holding both objects to the main thread, so it runs 1000 ms after show was
                // requested rather than during it.
                BottomSheetListWallet bottomSheetListWallet = new BottomSheetListWallet();
                bottomSheetListWallet.show(fragmentRekap.getChildFragmentManager(), bottomSheetListWallet.getTag());
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(bottomSheetListWallet, fragmentRekap), 1000);
                return;
            case 1:
                FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) this.thiz;
                int tokoPage = FragmentLantavikToko.DEFAULT_PAGE;
                fragmentLantavikToko.toggleOriginPrice(false);
                return;
            case 2:
                FragmentRencana fragmentRencana = (FragmentRencana) this.thiz;
                int rencanaFlag = FragmentRencana.FLAG_NONE;
                // A new plan-creation sheet is built on each click. The create button's handler
                // receives the binding, the fragment and the sheet, and the user can dismiss the
                // sheet.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragmentRencana.requireContext());
                CreatePlan inflate = CreatePlan.inflate(fragmentRencana.getLayoutInflater());
                inflate.createButton.setOnClickListener(new ActionClickListener2(inflate, fragmentRencana, bottomSheetDialog));
                bottomSheetDialog.setContentView(inflate.root);
                bottomSheetDialog.setCancelable(true);
                bottomSheetDialog.show();
                return;
            case 3:
                FragmentSetting fragmentSetting = (FragmentSetting) this.thiz;
                int settingFlag = FragmentSetting.DEFAULT_FLAG;
                String string = fragmentSetting.getString(R.string.send_feedback);
                // Opens the in-app web view on a fixed feedback form address, titled with the
                // feedback string.
                fragmentSetting.openWebView(string, "https://feedback.example/to/form");
                return;
            case 4:
                BottomSheetListWallet bottomSheetListWallet2 = (BottomSheetListWallet) this.thiz;
                int walletId = BottomSheetListWallet.DEFAULT_ID;
                // getDialog returns null when the sheet has no dialog, and in that case the
                // dismiss is skipped.
                Dialog dialog = bottomSheetListWallet2.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 5:
                ActivityListRencanaPengeluaran activityListRencanaPengeluaran = (ActivityListRencanaPengeluaran) this.thiz;
                // Sends the refresh broadcast first, then closes the list.
                activityListRencanaPengeluaran.sendBroadcast(new Intent("com.lantavik.refresh_db"));
                activityListRencanaPengeluaran.finish();
                return;
            case 6:
                ActivityProfileBusinessEdit activityProfileBusinessEdit = (ActivityProfileBusinessEdit) this.thiz;
                int profileFlag = ActivityProfileBusinessEdit.DEFAULT_FLAG;
                // Asks the system document picker for one openable item of any MIME type, with the
                // lowest flag bit set. The result comes back through the activity's registered
                // launcher, which is called with no options.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.addFlags(1);
                activityProfileBusinessEdit.imagePickerLauncher.launch(intent, null);
                return;
            case 7:
                AddNoteForm addNoteForm = (AddNoteForm) this.thiz;
                // Steps a counter in the note input: null or empty text becomes 1, and a positive
                // number goes up by one, so 5 becomes 6. A value of 0 or below is left as is.
                CharSequence text = addNoteForm.input.getText();
                if (text != null && text.length() > 0) {
                    // Text that is not a plain integer makes parseInt throw NumberFormatException,
                    // which is not caught here.
                    int parseInt = Integer.parseInt(String.valueOf(addNoteForm.input.getText()));
                    if (parseInt > 0) {
                        addNoteForm.input.setText("" + (parseInt + 1));
                        return;
                    }
                    return;
                }
                addNoteForm.input.setText("1");
                return;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.thiz;
                int webViewFlag = WebViewActivity.NO_FLAG;
                // Calls the activity's onBackPressed directly.
                webViewActivity.onBackPressed();
                return;
        }
    }
}
