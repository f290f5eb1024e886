/*
 * Routes a click to one of twelve behaviours, chosen by the constructor that built the listener,
 * using the same action-code and target scheme as MultiActionClickListener. Several branches are
 * the second half of a pair whose first half sits there: the second stock button, the YEAR picker,
 * category type 1 and the value 15 for the note form. The longest branch builds a category-pick
 * dialog for FragmentRekap and requires four views in its layout. The shopping-calculator branch
 * requests a location-settings check on a Play services client and then prints the invoice.
 */
package app.click;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.PopupDownloadSalesRecap;
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.setting.ActivityShowHideFitur;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessCard;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.utils.ActivityShowVideo;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.AddNoteForm;

import java.util.List;

import app.listeners.DialogDismissClickListener;
import app.listeners.ItemComparator;

import app.list.RowClickListener;

import app.listener.ActionClickListener;

import app.util.ViewFinder;

import util.LocationSettingsCallback;

import app.nullsafe.c_2;

import kotlin.collections.CollectionsKt;

// Dispatches to one of several click handlers, chosen by the constructor used.
public final class ViewActionClickListener implements View.OnClickListener {
    /**
     * Branch code from the constructor: 0 for a BottomSheetDialog, 1 to 10 for the screens in
     * declaration order, and 11 for AddNoteForm, which lands in default.
     */
    public final int action;
    /**
     * onClick casts this back to the type implied by action.
     */
    public final Object target;

    public ViewActionClickListener(FragmentRekap target) {
        this.action = 1;
        this.target = target;
    }

    public ViewActionClickListener(FragmentLantavikToko target) {
        this.action = 2;
        this.target = target;
    }

    public ViewActionClickListener(FragmentSetting target) {
        this.action = 3;
        this.target = target;
    }

    public ViewActionClickListener(AddStockBottomDialog target) {
        this.action = 4;
        this.target = target;
    }

    public ViewActionClickListener(PopupDownloadSalesRecap target) {
        this.action = 5;
        this.target = target;
    }

    public ViewActionClickListener(ActivityListCategory target) {
        this.action = 6;
        this.target = target;
    }

    public ViewActionClickListener(ActivityListRencanaPengeluaran target) {
        this.action = 7;
        this.target = target;
    }

    public ViewActionClickListener(ActivityProfileBusinessCard target) {
        this.action = 8;
        this.target = target;
    }

    public ViewActionClickListener(AddBulkStockActivity target) {
        this.action = 9;
        this.target = target;
    }

    public ViewActionClickListener(KalkulatorBelanjaActivity target) {
        this.action = 10;
        this.target = target;
    }

    public ViewActionClickListener(BottomSheetDialog target) {
        this.action = 0;
        this.target = target;
    }

    public ViewActionClickListener(AddNoteForm target) {
        this.action = 11;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BottomSheetDialog dialogYesNo = (BottomSheetDialog) this.target;
                int zeroFlag = ShowcaseFragment.ZERO_FLAG;
                c_2.e(dialogYesNo, "$dialogYesNo");
                dialogYesNo.dismiss();
                return;
            case 1:
                FragmentRekap fragmentRekap = (FragmentRekap) this.target;
                int rekapCode = FragmentRekap.DEFAULT_CODE;
                c_2.e(fragmentRekap, "this$0");
                // Sorting with ItemComparator is skipped for zero or one category, where the order
                // cannot change.
                List categories = fragmentRekap.categories;
                if (categories.size() > 1) {
                    CollectionsKt.sortWith(categories, new ItemComparator<>());
                }
                // Builds a category-pick dialog from layout_pick_category. Its four required views
                // are looked up one after another, and each lookup runs only if the one before it
                // succeeded.
                Dialog dialog = new Dialog(fragmentRekap.requireContext(), R.style.DialogStyle);
                View layoutView = fragmentRekap.getLayoutInflater().inflate(R.layout.layout_pick_category, null, false);
                // missingId always holds the id currently being looked up, so when a lookup
                // returns null the exception below names that view. For example, if btn_cancel is
                // found but btn_terapkan is not, the message names btn_terapkan.
                int missingId = R.id.btn_cancel;
                Button cancelButton = (Button) ViewFinder.findDescendantView(layoutView, R.id.btn_cancel);
                if (cancelButton != null) {
                    missingId = R.id.btn_terapkan;
                    Button applyButton = (Button) ViewFinder.findDescendantView(layoutView, R.id.btn_terapkan);
                    if (applyButton != null) {
                        missingId = R.id.btn_terapkan_semua;
                        Button applyAllButton = (Button) ViewFinder.findDescendantView(layoutView, R.id.btn_terapkan_semua);
                        if (applyAllButton != null) {
                            missingId = R.id.rv_list_category;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findDescendantView(layoutView, R.id.rv_list_category);
                            if (recyclerView != null) {
                                // The layout's root must be a LinearLayout or this cast throws.
                                LinearLayout linearLayout = (LinearLayout) layoutView;
                                // Cancel only dismisses the dialog. Apply and apply-all pass the
                                // fragment and the dialog to their own listeners.
                                cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 0));
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setAdapter(fragmentRekap.getAdapterCategory());
                                applyButton.setOnClickListener(new ActionClickListener(fragmentRekap, dialog));
                                applyAllButton.setOnClickListener(new RowClickListener(fragmentRekap, dialog));
                                // An empty category list is refreshed through
                                // reNewCategoryFilterList before the dialog appears.
                                if (fragmentRekap.categories.isEmpty()) {
                                    fragmentRekap.reNewCategoryFilterList();
                                }
                                dialog.setContentView(linearLayout);
                                dialog.show();
                                return;
                            }
                        }
                    }
                }
                // Reached only when one of the four lookups failed. The message carries the full
                // resource name of the missing view.
                String resourceName = layoutView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 2:
                FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) this.target;
                int defaultPage = FragmentLantavikToko.DEFAULT_PAGE;
                c_2.e(fragmentLantavikToko, "this$0");
                fragmentLantavikToko.startActivityWithFlags(new Intent(fragmentLantavikToko.requireContext(), ActivitySalesHistoryStock.class), false, false);
                return;
            case 3:
                FragmentSetting fragmentSetting = (FragmentSetting) this.target;
                int defaultFlag = FragmentSetting.DEFAULT_FLAG;
                c_2.e(fragmentSetting, "this$0");
                fragmentSetting.startActivityWithFlags(new Intent(fragmentSetting.requireContext(), ActivityShowHideFitur.class), false, false);
                return;
            case 4:
                AddStockBottomDialog addStockBottomDialog = (AddStockBottomDialog) this.target;
                int defaultValue = AddStockBottomDialog.DEFAULT_VALUE;
                c_2.e(addStockBottomDialog, "this$0");
                // Selects the second button of the pair whose first button is selected by
                // MultiActionClickListener.
                addStockBottomDialog.setSecondButtonSelected();
                return;
            case 5:
                PopupDownloadSalesRecap popupDownloadSalesRecap = (PopupDownloadSalesRecap) this.target;
                c_2.e(popupDownloadSalesRecap, "this$0");
                // YEAR is assigned before showPicker is called. MultiActionClickListener's branch
                // assigns MONTH instead.
                popupDownloadSalesRecap.pickerType = PopupDownloadSalesRecap.PickerType.YEAR;
                popupDownloadSalesRecap.showPicker();
                return;
            case 6:
                ActivityListCategory activityListCategory = (ActivityListCategory) this.target;
                int typeIncome = ActivityListCategory.TYPE_INCOME;
                c_2.e(activityListCategory, "this$0");
                // Type 1, the counterpart of selectType(0) in MultiActionClickListener.
                activityListCategory.selectType(1);
                return;
            case 7:
                ActivityListRencanaPengeluaran activityListRencanaPengeluaran = (ActivityListRencanaPengeluaran) this.target;
                int pengeluaranDefault = ActivityListRencanaPengeluaran.DEFAULT_VALUE;
                c_2.e(activityListRencanaPengeluaran, "this$0");
                activityListRencanaPengeluaran.getListItemRencana(0, -1);
                return;
            case 8:
                ActivityProfileBusinessCard activityProfileBusinessCard = (ActivityProfileBusinessCard) this.target;
                int cardCode = ActivityProfileBusinessCard.DEFAULT_CODE;
                c_2.e(activityProfileBusinessCard, "this$0");
                activityProfileBusinessCard.finish();
                return;
            case 9:
                AddBulkStockActivity addBulkStockActivity = (AddBulkStockActivity) this.target;
                int bulkStockId = AddBulkStockActivity.DEFAULT_ID;
                c_2.e(addBulkStockActivity, "this$0");
                // The video screen receives its video id through the idVideo extra.
                addBulkStockActivity.startActivity(new Intent(addBulkStockActivity, ActivityShowVideo.class).putExtra("idVideo", "FzVbq0FFagc"));
                return;
            case 10:
                KalkulatorBelanjaActivity kalkulatorBelanjaActivity = (KalkulatorBelanjaActivity) this.target;
                c_2.e(kalkulatorBelanjaActivity, "this$0");
                // connect is asynchronous. The settings check below is issued on the client
                // straight away, and the callback disconnects it afterwards.
                GoogleApiClient apiClient = new GoogleApiClient.Builder(kalkulatorBelanjaActivity).addApi(LocationServices.API).build();
                apiClient.connect();
                LocationRequest locationRequest = LocationRequest.create();
                // 100 is LocationRequest's high-accuracy priority. Updates are requested every 10
                // seconds, and no more often than every 5 seconds.
                locationRequest.setPriority(100);
                locationRequest.setInterval(10000L);
                locationRequest.setFastestInterval(5000L);
                LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                settingsBuilder.setAlwaysShow(true);
                // The settings check finishes asynchronously through the callback.
                // The client is disconnected once the result has been delivered.
                final LocationSettingsCallback settingsCallback = new LocationSettingsCallback(kalkulatorBelanjaActivity);
                LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsBuilder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        // The finally block disconnects the client even if the callback throws.
                        try {
                            settingsCallback.onResult(result);
                        } finally {
                            apiClient.disconnect();
                        }
                    }
                });
                // Runs right after the check is requested, without waiting for its result, and
                // passes an empty string.
                kalkulatorBelanjaActivity.printInvoice("");
                return;
            default:
                AddNoteForm addNoteForm = (AddNoteForm) this.target;
                c_2.e(addNoteForm, "$this_apply");
                // Fills the note form's input with 15. MultiActionClickListener's default branch
                // writes 10 instead.
                addNoteForm.input.setText("15");
                return;
        }
    }
}
