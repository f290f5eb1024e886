/*
 * Routes a click to one of twelve screens or dialogs, choosing the action by an integer code fixed
 * when the listener is built. Each constructor takes one host object, stores it untyped in thiz
 * and pairs it with its own code. onClick switches on that code and casts thiz back to the
 * matching type, so code and host type must always agree. Actions range from closing an activity
 * or clearing a search field to starting a background recap load, opening a wallet-name sheet and
 * sending a share chooser. Both fields are final, so one instance always performs the same action.
 */
package app.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentRencana;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.bottomsheet.SearchStockFragmentDialog;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListCatatan;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.setting.ActivityShowHideFitur;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesRecap;
import com.elrodor.lantavik.utils.WebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.PopupSetUangPembayaranBinding;
import app.binding.SearchStockBinding;
import app.listener.ActionClickListener2;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 11, one value per constructor, with 11 falling to the
     * default branch.
     */
    public final int click;
    /**
     * Host object the branch acts on; its runtime type is the one accepted by the constructor for
     * this code, which the cast in onClick relies on.
     */
    public final Object thiz;

    public ActivityClickListener(FragmentLantavikToko fragmentLantavikToko) {
        this.click = 1;
        this.thiz = fragmentLantavikToko;
    }

    public ActivityClickListener(FragmentRencana fragmentRencana) {
        this.click = 2;
        this.thiz = fragmentRencana;
    }

    public ActivityClickListener(FragmentSetting fragmentSetting) {
        this.click = 3;
        this.thiz = fragmentSetting;
    }

    public ActivityClickListener(BottomSheetListWallet bottomSheetListWallet) {
        this.click = 5;
        this.thiz = bottomSheetListWallet;
    }

    public ActivityClickListener(SearchStockBinding searchStockBinding) {
        this.click = 6;
        this.thiz = searchStockBinding;
    }

    public ActivityClickListener(ActivityListCatatan activityListCatatan) {
        this.click = 7;
        this.thiz = activityListCatatan;
    }

    public ActivityClickListener(ActivityListRencanaPengeluaran activityListRencanaPengeluaran) {
        this.click = 8;
        this.thiz = activityListRencanaPengeluaran;
    }

    public ActivityClickListener(ActivityShowHideFitur activityShowHideFitur) {
        this.click = 9;
        this.thiz = activityShowHideFitur;
    }

    public ActivityClickListener(ActivitySalesRecap activitySalesRecap) {
        this.click = 10;
        this.thiz = activitySalesRecap;
    }

    public ActivityClickListener(WebViewActivity webViewActivity) {
        this.click = 11;
        this.thiz = webViewActivity;
    }

    /**
     * Code 4 is assigned here, out of numeric order; only the value matters to the switch, not
     * where the constructor sits.
     */
    public ActivityClickListener(AddDebtBottomDialog addDebtBottomDialog) {
        this.click = 4;
        this.thiz = addDebtBottomDialog;
    }

    public ActivityClickListener(FragmentRekap fragmentRekap) {
        this.click = 0;
        this.thiz = fragmentRekap;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not consulted; the action depends only on click. Because click is
        // final and set only by the constructors, the default branch is reached only with code 11.
        switch (this.click) {
            case 0:
                FragmentRekap fragmentRekap = (FragmentRekap) this.thiz;
                int rekapCode = FragmentRekap.DEFAULT_CODE;
                // The work runs in loadFilteredRecap on the IO dispatcher. onClick returns without
                // waiting for it to finish.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> fragmentRekap.loadFilteredRecap(continuation));
                return;
            case 1:
                FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) this.thiz;
                int tokoPage = FragmentLantavikToko.DEFAULT_PAGE;
                // Passes false to toggleOriginPrice on the shop fragment; nothing else happens on
                // this click.
                fragmentLantavikToko.toggleOriginPrice(false);
                return;
            case 2:
                FragmentRencana fragmentRencana = (FragmentRencana) this.thiz;
                int rencanaFlag = FragmentRencana.FLAG_NONE;
                // Builds an explicit intent for the notes list from the fragment's context, then
                // starts it through the fragment's own helper with both flags false.
                Intent intent = new Intent(fragmentRencana.requireContext(), ActivityListCatatan.class);
                fragmentRencana.startActivityWithFlags(intent, false, false);
                return;
            case 3:
                FragmentSetting fragmentSetting = (FragmentSetting) this.thiz;
                int settingFlag = FragmentSetting.DEFAULT_FLAG;
                Context context = fragmentSetting.requireActivity();
                Objects.requireNonNull(context);
                // Assembles a plain-text share intent by hand. The calling package is written
                // under both the androidx and the older support-library extra keys, so a reader of
                // either key finds it.
                Intent intent2 = new Intent().setAction("android.intent.action.SEND");
                intent2.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                intent2.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                intent2.addFlags(524288);
                // Unwrap the context chain to find the hosting activity
                Context current = context;
                Activity activity;
                while (true) {
                    // Activity extends ContextWrapper, so this test only ends the walk at a base
                    // context that is not an activity, such as the application, leaving activity
                    // null.
                    if (!(current instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    } else if (current instanceof Activity) {
                        activity = (Activity) current;
                        break;
                    } else {
                        current = ((ContextWrapper) current).getBaseContext();
                    }
                }
                // With no activity found, the calling-activity extras are simply left out, and the
                // share still goes ahead.
                if (activity != null) {
                    ComponentName componentName = activity.getComponentName();
                    intent2.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    intent2.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                intent2.setType("text/plain");
                String title = fragmentSetting.getString(R.string.share);
                // The shared text is the localized download message, a space, and the app's store
                // link.
                intent2.putExtra("android.intent.extra.TEXT", (CharSequence) (fragmentSetting.getString(R.string.download_app) + " https://play.google.com/store/apps/details?id=com.elrodor.lantavik"));
                intent2.setAction("android.intent.action.SEND");
                // The stream extra and clip data are cleared so the intent carries only text, and
                // the AND with -2 clears the lowest bit of the flags while keeping all the others.
                intent2.removeExtra("android.intent.extra.STREAM");
                intent2.setClipData(null);
                intent2.setFlags(intent2.getFlags() & -2);
                // Wrapped in a chooser titled with the share string, so the user picks the target
                // app each time.
                context.startActivity(Intent.createChooser(intent2, title));
                return;
            case 4:
                AddDebtBottomDialog addDebtBottomDialog = (AddDebtBottomDialog) this.thiz;
                // Passes true to setDebtType on the debt sheet.
                addDebtBottomDialog.setDebtType(true);
                return;
            case 5:
                BottomSheetListWallet bottomSheetListWallet = (BottomSheetListWallet) this.thiz;
                int walletId = BottomSheetListWallet.DEFAULT_ID;
                // Builds a fresh sheet on each click from the single-field popup layout,
                // relabelled as a wallet-name form with a save button.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(bottomSheetListWallet.requireContext());
                PopupSetUangPembayaranBinding inflate = PopupSetUangPembayaranBinding.inflate(bottomSheetListWallet.getLayoutInflater());
                inflate.tvTitleSingleField.setText(bottomSheetListWallet.getString(R.string.wallet_name));
                inflate.etValue.setInputType(1);
                inflate.btnAtur.setText(bottomSheetListWallet.getString(R.string.save));
                // The save handler receives the binding, the wallet sheet and this dialog. The
                // dialog is shown only after its content and listener are in place.
                inflate.btnAtur.setOnClickListener(new ActionClickListener2(inflate, bottomSheetListWallet, bottomSheetDialog));
                bottomSheetDialog.setContentView(inflate.rootView);
                bottomSheetDialog.show();
                return;
            case 6:
                SearchStockBinding searchStockBinding = (SearchStockBinding) this.thiz;
                // Empties the search field of the stock search binding.
                searchStockBinding.searchInput.setText("");
                return;
            case 7:
                ActivityListCatatan activityListCatatan = (ActivityListCatatan) this.thiz;
                // Closes the notes list.
                activityListCatatan.finish();
                return;
            case 8:
                ActivityListRencanaPengeluaran activityListRencanaPengeluaran = (ActivityListRencanaPengeluaran) this.thiz;
                // Asks the spending-plan list for its add-income popup, passing null and 0.
                activityListRencanaPengeluaran.showPopupAddIncome(null, 0);
                return;
            case 9:
                ActivityShowHideFitur activityShowHideFitur = (ActivityShowHideFitur) this.thiz;
                int fiturCode = ActivityShowHideFitur.DEFAULT_CODE;
                // Closes this activity.
                activityShowHideFitur.finish();
                return;
            case 10:
                ActivitySalesRecap activitySalesRecap = (ActivitySalesRecap) this.thiz;
                int salesValue = ActivitySalesRecap.ZERO_VALUE;
                // Closes the sales recap activity.
                activitySalesRecap.finish();
                return;
            default:
                // The confirmed back step: the activity's own back handling, without the confirm sheet.
                ((WebViewActivity) this.thiz).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
