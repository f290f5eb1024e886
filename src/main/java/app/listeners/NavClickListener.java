/*
 * Dispatches simple navigation and UI clicks from many screens through one View.OnClickListener.
 * Each constructor overload stores its argument in target and fixes kind, and onClick casts target
 * back to that type for the matching case. Kinds are not numbered in constructor order, and kind
 * 11 has no case label of its own but reaches default. The actions include dismissing or
 * finishing, starting activities, writing a JSON value to shared preferences and building a
 * language PowerMenu anchored on a settings card.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.base.BaseActivity;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.elrodor.lantavik.feature.menu.toko.AkunBankActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.utils.GetListContactActivity;
import com.google.gson.Gson;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

import app.binding.ActivityListRencanaBinding;
import app.binding.AddNoteForm;
import app.tasks.PopupItemClickListener;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Held as Object. Its runtime type is fixed by the constructor and must match kind, or the
     * cast in onClick throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentRekap fragmentRekap = (FragmentRekap) this.target;
                // The selection bar's cancel icon leaves multi-select.
                fragmentRekap.resetSelection();
                break;
            }
            case 1: {
                final FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) this.target;
                // selectedStock is stored as JSON under tempKalculatorSelected in
                // LantavikPreference before the calculator activity starts; mode 0 is
                // MODE_PRIVATE.
                String json = new Gson().toJson(fragmentLantavikToko.selectedStock);
                Context requireContext = fragmentLantavikToko.requireContext();
                SharedPreferences.Editor editor = null;
                // Each null check skips only the write; the activity below is started either way.
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                SharedPreferences sharedPreferences = requireContext != null ? requireContext.getSharedPreferences("LantavikPreference", 0) : null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    SharedPreferences.Editor putString = editor.putString("tempKalculatorSelected", json);
                    if (putString != null) {
                        putString.apply();
                    }
                }
                fragmentLantavikToko.startActivityWithFlags(new Intent(fragmentLantavikToko.getContext(), KalkulatorBelanjaActivity.class), false, false);
                break;
            }
            case 2: {
                FragmentSetting fragmentSetting = (FragmentSetting) this.target;
                ArrayList<PowerMenuItem> arrayList = new ArrayList<>();
                // Two language entries are shown. The chosen item is handled by
                // PopupItemClickListener, which gets both the menu and the fragment.
                arrayList.add(new PowerMenuItem("\ud83c\uddec\ud83c\udde7  English"));
                arrayList.add(new PowerMenuItem("\ud83c\uddf2\ud83c\udde8  Indonesia"));
                PowerMenu.Builder builder = fragmentSetting.buildPowerMenu(arrayList, MenuAnimation.SHOW_UP_CENTER);
                // 17 is Gravity.CENTER.
                builder.setTextGravity(17);
                builder.setDividerHeight(1);
                builder.setDivider(ContextCompat.getDrawable(fragmentSetting.requireContext(), R.drawable.bg_rounded_gray_3_pure));
                // Stays 0 when the fragment has no view, which gives a menu width of 0.
                int width = 0;
                View fragmentView = fragmentSetting.getView();
                if (fragmentView != null) {
                    width = fragmentView.getWidth();
                }
                // the menu takes 70% of the fragment's width
                builder.setWidth(width - width * 30 / 100);
                PowerMenu powerMenu = builder.build();
                CardView cardView = fragmentSetting.bind.settingLayout.cvSetupLanguage;
                powerMenu.showAsAnchorCenter(cardView);
                // The item listener is attached after the menu is shown.
                powerMenu.setOnMenuItemClickListener(new PopupItemClickListener(powerMenu, fragmentSetting));
                break;
            }
            case 3: {
                ActivityAddLantavikItem activityAddLantavikItem = (ActivityAddLantavikItem) this.target;
                // Started with a plain startActivity rather than the flag helper used in the other
                // cases.
                activityAddLantavikItem.startActivity(new Intent(activityAddLantavikItem.requireContext(), ActivityListCategory.class));
                break;
            }
            case 4: {
                Activity activityListCategory = (ActivityListCategory) this.target;
                // Closes the category list and returns to the screen beneath it.
                activityListCategory.finish();
                break;
            }
            case 5: {
                View cvUbahJudul = ((ActivityListRencanaBinding) this.target).cvUbahJudul;
                // GONE also frees the card's layout space, unlike INVISIBLE.
                cvUbahJudul.setVisibility(View.GONE);
                break;
            }
            case 6: {
                ActivityProfileBusiness activityProfileBusiness = (ActivityProfileBusiness) this.target;
                // openActivity is called with all three flags false.
                activityProfileBusiness.openActivity(new Intent(activityProfileBusiness, AkunBankActivity.class), false, false, false);
                break;
            }
            case 7: {
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                break;
            }
            case 8: {
                AddBulkStockActivity addBulkStockActivity = (AddBulkStockActivity) this.target;
                // ACTION_VIEW on the parsed URI. If no app can handle it, startActivity throws
                // ActivityNotFoundException.
                addBulkStockActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://drive.google.com/uc?id=YOUR_FILE_ID&export=download")));
                break;
            }
            case 9: {
                KalkulatorBelanjaActivity kalkulatorBelanjaActivity = (KalkulatorBelanjaActivity) this.target;
                // Goes through the activity's back handling rather than finish, so any
                // onBackPressed override runs.
                kalkulatorBelanjaActivity.onBackPressed();
                break;
            }
            case 10: {
                ((AddNoteForm) this.target).input.setText("5");
                break;
            }
            default: {
                // Reached for kind 11 from the GetListContactActivity constructor. Any other value
                // outside 0 to 10 would also land here and fail the cast unless target is that
                // activity.
                GetListContactActivity getListContactActivity = (GetListContactActivity) this.target;
                getListContactActivity.fetchContact();
                break;
            }
        }
    }

    /**
     * Accepts any Dialog, BottomSheetDialog included; a click only dismisses it.
     */
    public NavClickListener(Dialog dialog) {
        this.kind = 7;
        this.target = dialog;
    }

    public NavClickListener(FragmentRekap fragmentRekap) {
        this.kind = 0;
        this.target = fragmentRekap;
    }

    public NavClickListener(FragmentLantavikToko fragmentLantavikToko) {
        this.kind = 1;
        this.target = fragmentLantavikToko;
    }

    public NavClickListener(FragmentSetting fragmentSetting) {
        this.kind = 2;
        this.target = fragmentSetting;
    }

    public NavClickListener(ActivityAddLantavikItem activityAddLantavikItem) {
        this.kind = 3;
        this.target = activityAddLantavikItem;
    }

    public NavClickListener(ActivityListCategory activityListCategory) {
        this.kind = 4;
        this.target = activityListCategory;
    }

    public NavClickListener(ActivityProfileBusiness activityProfileBusiness) {
        this.kind = 6;
        this.target = activityProfileBusiness;
    }

    public NavClickListener(AddBulkStockActivity addBulkStockActivity) {
        this.kind = 8;
        this.target = addBulkStockActivity;
    }

    public NavClickListener(KalkulatorBelanjaActivity kalkulatorBelanjaActivity) {
        this.kind = 9;
        this.target = kalkulatorBelanjaActivity;
    }

    /**
     * Kind 11 has no case label; the default branch of onClick handles it.
     */
    public NavClickListener(GetListContactActivity getListContactActivity) {
        this.kind = 11;
        this.target = getListContactActivity;
    }

    public NavClickListener(ActivityListRencanaBinding activityListRencanaBinding) {
        this.kind = 5;
        this.target = activityListRencanaBinding;
    }

    public NavClickListener(AddNoteForm addNoteForm) {
        this.kind = 10;
        this.target = addNoteForm;
    }
}
