/*
 * Routes clicks from many screens and sheets to one small action each. Every constructor overload
 * stores its argument in target and fixes kind from 0 to 13, and onClick casts target back to that
 * type; kind 13 is served by the default branch. Most cases call a single method on the target. A
 * few build a bottom sheet, post a delayed action, or save feature settings to shared preferences
 * before restarting at the intro screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrodor.lantavik.IntroActivity;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListCatatan;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.setting.ActivityShowHideFitur;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.AkunBankActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.binding.CreatePlan;
import app.binding.FragmentLantavikTokoBinding;
import app.listener.ActionClickListener2;
import app.listeners2.DialogActionListener;
import app.sheet.DiscountBottomSheet;
import app.tasks.DeferredUiAction;

public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Its runtime type must match kind, since each case casts it without checking.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                break;
            }
            case 1: {
                FragmentLantavikTokoBinding fragmentLantavikTokoBinding = (FragmentLantavikTokoBinding) this.target;
                // setText("") empties the search field, and clearFocus then takes the cursor out
                // of it.
                fragmentLantavikTokoBinding.etSearchStock.setText("");
                fragmentLantavikTokoBinding.etSearchStock.clearFocus();
                break;
            }
            case 2: {
                FragmentSetting fragmentSetting = (FragmentSetting) this.target;
                // The Google sign-in intent goes through the fragment's result launcher, so the
                // result comes back to that launcher's callback. null means no launch options.
                Intent signInIntent = fragmentSetting.mGoogleSignInClient.getSignInIntent();
                fragmentSetting.signInLauncher.launch(signInIntent, null);
                break;
            }
            case 3: {
                ActivityAddLantavikItem activityAddLantavikItem = (ActivityAddLantavikItem) this.target;
                // Type 0 is selected, with the declared default (true) for reloading categories.
                activityAddLantavikItem.applyTransactionType(0, true);
                break;
            }
            case 4: {
                AddDebtBottomDialog addDebtBottomDialog = (AddDebtBottomDialog) this.target;
                addDebtBottomDialog.setDebtType(false);
                break;
            }
            case 5: {
                BottomSheetListWallet bottomSheetListWallet = (BottomSheetListWallet) this.target;
                // Both flags are set at once, before the delayed action runs.
                bottomSheetListWallet.walletDeleted = true;
                bottomSheetListWallet.changed = true;
                // DeferredUiAction runs on the main looper half a second later, after this click
                // has returned.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiAction(bottomSheetListWallet), 500L);
                break;
            }
            case 6: {
                DiscountBottomSheet discountBottomSheet = (DiscountBottomSheet) this.target;
                discountBottomSheet.applyDiscount(true);
                break;
            }
            case 7: {
                ActivityListCatatan activityListCatatan = (ActivityListCatatan) this.target;
                // A new sheet and binding are built on each click. The create button's
                // ActionClickListener2 receives the binding, the activity and this sheet.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activityListCatatan);
                CreatePlan inflate = CreatePlan.inflate(activityListCatatan.getLayoutInflater());
                inflate.titleText.setText(activityListCatatan.getString(R.string.notes_name));
                inflate.createButton.setText(activityListCatatan.getString(R.string.create_new_note));
                inflate.createButton.setOnClickListener(new ActionClickListener2(inflate, activityListCatatan, bottomSheetDialog));
                bottomSheetDialog.setContentView(inflate.root);
                // The sheet is cancelable, so a tap outside it or the back button closes it
                // without creating anything.
                bottomSheetDialog.setCancelable(true);
                bottomSheetDialog.show();
                break;
            }
            case 8: {
                ActivityListRencanaPengeluaran activityListRencanaPengeluaran = (ActivityListRencanaPengeluaran) this.target;
                String string = activityListRencanaPengeluaran.getString(R.string.delete_selected_items_ask);
                // showBottomSheet returns the question sheet, and its positive action is then
                // looked up by id.
                BottomSheetDialog showBottomSheet = activityListRencanaPengeluaran.showBottomSheet(string);
                View findViewById = showBottomSheet.findViewById(R.id.action_positive);
                // If the view is missing or is not a TextView, no listener is set here and the
                // positive action does nothing.
                TextView textView = findViewById instanceof TextView ? (TextView) findViewById : null;
                if (textView != null) {
                    // DialogActionListener receives the confirmation sheet, the activity and
                    // action code 0.
                    textView.setOnClickListener(new DialogActionListener(showBottomSheet, activityListRencanaPengeluaran, 0));
                    break;
                }
                break;
            }
            case 9: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                // Kind 9 and kind 0 both only dismiss.
                bottomSheetDialog.dismiss();
                break;
            }
            case 10: {
                final ActivityShowHideFitur activityShowHideFitur = (ActivityShowHideFitur) this.target;
                // The current menuItems are stored as JSON under KeyFiturLantavik in
                // LantavikPreference. Mode 0 is MODE_PRIVATE.
                String json = new Gson().toJson(activityShowHideFitur.menuItems);
                SharedPreferences sharedPreferences = activityShowHideFitur.getSharedPreferences("LantavikPreference", 0);
                SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString("KeyFiturLantavik", json);
                    if (putString != null) {
                        putString.apply();
                    }
                }
                // IntroActivity is opened with only the second flag true. This screen then
                // finishes, so it is not left on the back stack.
                activityShowHideFitur.openActivity(new Intent(activityShowHideFitur, IntroActivity.class), false, true, false);
                activityShowHideFitur.finish();
                break;
            }
            case 11: {
                ActivitySalesHistoryStock activitySalesHistoryStock = (ActivitySalesHistoryStock) this.target;
                // Finishing returns to the previous screen in the task.
                activitySalesHistoryStock.finish();
                break;
            }
            case 12: {
                AkunBankActivity akunBankActivity = (AkunBankActivity) this.target;
                akunBankActivity.finish();
                break;
            }
            default: {
                KalkulatorBelanjaActivity kalkulatorBelanjaActivity = (KalkulatorBelanjaActivity) this.target;
                // Shows the calculator's send dialog with the flag set to true.
                kalkulatorBelanjaActivity.showSendWhatsappDialog(true);
                break;
            }
        }
    }

    public ScreenClickListener(Dialog dialog) {
        this.kind = 0;
        this.target = dialog;
    }

    /**
     * For a BottomSheetDialog argument, Java picks this more specific overload over the Dialog
     * one, so such a sheet gets kind 9, not 0.
     */
    public ScreenClickListener(BottomSheetDialog bottomSheetDialog) {
        this.kind = 9;
        this.target = bottomSheetDialog;
    }

    public ScreenClickListener(FragmentLantavikTokoBinding fragmentLantavikTokoBinding) {
        this.kind = 1;
        this.target = fragmentLantavikTokoBinding;
    }

    public ScreenClickListener(FragmentSetting fragmentSetting) {
        this.kind = 2;
        this.target = fragmentSetting;
    }

    public ScreenClickListener(ActivityAddLantavikItem activityAddLantavikItem) {
        this.kind = 3;
        this.target = activityAddLantavikItem;
    }

    public ScreenClickListener(AddDebtBottomDialog addDebtBottomDialog) {
        this.kind = 4;
        this.target = addDebtBottomDialog;
    }

    public ScreenClickListener(BottomSheetListWallet bottomSheetListWallet) {
        this.kind = 5;
        this.target = bottomSheetListWallet;
    }

    public ScreenClickListener(DiscountBottomSheet discountBottomSheet) {
        this.kind = 6;
        this.target = discountBottomSheet;
    }

    public ScreenClickListener(ActivityListCatatan activityListCatatan) {
        this.kind = 7;
        this.target = activityListCatatan;
    }

    public ScreenClickListener(ActivityListRencanaPengeluaran activityListRencanaPengeluaran) {
        this.kind = 8;
        this.target = activityListRencanaPengeluaran;
    }

    public ScreenClickListener(ActivityShowHideFitur activityShowHideFitur) {
        this.kind = 10;
        this.target = activityShowHideFitur;
    }

    public ScreenClickListener(ActivitySalesHistoryStock activitySalesHistoryStock) {
        this.kind = 11;
        this.target = activitySalesHistoryStock;
    }

    public ScreenClickListener(AkunBankActivity akunBankActivity) {
        this.kind = 12;
        this.target = akunBankActivity;
    }

    public ScreenClickListener(KalkulatorBelanjaActivity kalkulatorBelanjaActivity) {
        // Kind 13 has no case label; the default branch of onClick handles it.
        this.kind = 13;
        this.target = kalkulatorBelanjaActivity;
    }
}
