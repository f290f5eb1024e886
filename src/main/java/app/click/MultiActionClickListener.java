/*
 * Routes a click to one of fourteen behaviours. Each constructor stores an action code and the
 * object to act on, and onClick casts that object back according to the code. The branches dismiss
 * a dialog, start screens or launchers, relabel a message sheet in settings, and build a colour
 * chooser. Others share a note checklist as plain text, or check the saved business profile and
 * then assemble an invoice sheet for the shopping calculator. Adding a behaviour needs both a new
 * constructor code and a matching branch, because the cast depends on that pairing.
 */
package app.click;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.base.BaseActivity;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.PopupDownloadSalesRecap;
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessCard;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.list.ActionClickListener;
import app.list.NotaItemAdapter;

import app.binding.AddNoteForm;
import app.binding.ChooseColor;
import app.binding.ColorMarker;
import app.binding.InvoiceNoteBinding;

import java.util.Objects;

import app.listeners.CallbackAdapter;
import app.listeners.RewardAdClickListener;
import app.listeners.ScreenClickListener;

import app.sales.ui.FeeInputWatcher;
import app.sales.ui.InvoiceShareClickListener;
import app.sales.ui.NoteActionClickListener;

import app.listener.ActionClickListener2;

import app.model.BusinessInfo;

import app.lantavik.util.ColorPalette;

import com.google.gson.Gson;

import app.db.entity.Catatan;
import app.db.entity.CatatanItem;

import app.nullsafe.c_2;
import kotlin.jvm.internal.Intrinsics;

// Dispatches to one of several click handlers, chosen by the constructor used.
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Branch code fixed by the constructor: 0 for a BottomSheetDialog, 1 to 12 for the screens in
     * declaration order, and 13 for AddNoteForm, which reaches the default branch.
     */
    public final int action;
    /**
     * The object the branch acts on. onClick casts it to the type that matches action, so the two
     * are only ever set together by one constructor.
     */
    public final Object target;

    public MultiActionClickListener(FragmentLantavikToko target) {
        this.action = 1;
        this.target = target;
    }

    public MultiActionClickListener(FragmentSetting target) {
        this.action = 2;
        this.target = target;
    }

    public MultiActionClickListener(ActivityAddLantavikItem target) {
        this.action = 3;
        this.target = target;
    }

    public MultiActionClickListener(AddStockBottomDialog target) {
        this.action = 4;
        this.target = target;
    }

    public MultiActionClickListener(PopupDownloadSalesRecap target) {
        this.action = 5;
        this.target = target;
    }

    public MultiActionClickListener(ActivityListCategory target) {
        this.action = 6;
        this.target = target;
    }

    public MultiActionClickListener(ActivityListRencanaCatatanEditable target) {
        this.action = 7;
        this.target = target;
    }

    public MultiActionClickListener(ActivityListRencanaPengeluaran target) {
        this.action = 8;
        this.target = target;
    }

    public MultiActionClickListener(ActivityProfileBusiness target) {
        this.action = 9;
        this.target = target;
    }

    public MultiActionClickListener(ActivitySalesHistoryStock target) {
        this.action = 10;
        this.target = target;
    }

    public MultiActionClickListener(AddBulkStockActivity target) {
        this.action = 11;
        this.target = target;
    }

    public MultiActionClickListener(KalkulatorBelanjaActivity target) {
        this.action = 12;
        this.target = target;
    }

    public MultiActionClickListener(BottomSheetDialog target) {
        this.action = 0;
        this.target = target;
    }

    /**
     * 13 has no case label of its own, so it falls to default and the target is cast to
     * AddNoteForm there.
     */
    public MultiActionClickListener(AddNoteForm target) {
        this.action = 13;
        this.target = target;
    }

    /**
     * Each branch reads its target, passes it to c_2.e with a label, performs one job and returns.
     * No branch falls through to the next.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity callingActivity;
        // Starts as null because case 2 assigns it only when the negative view exists and is a
        // TextView.
        TextView negativeText = null;
        switch (this.action) {
            case 0:
                BottomSheetDialog dialogYesNo = (BottomSheetDialog) this.target;
                int initialValue = BaseActivity.INITIAL_VALUE;
                c_2.e(dialogYesNo, "$dialogYesNo");
                dialogYesNo.dismiss();
                return;
            case 1:
                FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) this.target;
                int defaultPage = FragmentLantavikToko.DEFAULT_PAGE;
                c_2.e(fragmentLantavikToko, "this$0");
                // Starts KalkulatorBelanjaActivity through the fragment's own launcher rather than
                // startActivity, so any result is delivered to that launcher's callback.
                fragmentLantavikToko.getAddStockLauncher().launch(new Intent(fragmentLantavikToko.requireContext(), KalkulatorBelanjaActivity.class));
                return;
            case 2:
                FragmentSetting fragmentSetting = (FragmentSetting) this.target;
                int defaultFlag = FragmentSetting.DEFAULT_FLAG;
                c_2.e(fragmentSetting, "this$0");
                String string = fragmentSetting.getString(R.string.watch_ads_remove_ads);
                c_2.d(string, "getString(R.string.watch_ads_remove_ads)");
                // showMessageSheet returns a sheet whose buttons are looked up and relabelled
                // below.
                BottomSheetDialog rewardDialog = fragmentSetting.showMessageSheet(string);
                View positiveView = rewardDialog.findViewById(R.id.action_positive);
                // findViewById gives null for an absent id, and the instanceof test also yields
                // null for a view that is not a TextView, so every use below is guarded.
                TextView positiveText = positiveView instanceof TextView ? (TextView) positiveView : null;
                View negativeView = rewardDialog.findViewById(R.id.action_negative);
                if (negativeView instanceof TextView) {
                    negativeText = (TextView) negativeView;
                }
                if (positiveText != null) {
                    positiveText.setText(fragmentSetting.getString(R.string.continyu));
                }
                if (negativeText != null) {
                    negativeText.setText(fragmentSetting.getString(R.string.cancel));
                }
                // Back presses and touches outside the sheet no longer close it.
                rewardDialog.setCancelable(false);
                // Only the positive button gets a listener here. When it is missing, no handler is
                // attached and the method just returns.
                if (positiveText != null) {
                    positiveText.setOnClickListener(new RewardAdClickListener(rewardDialog, fragmentSetting, 0));
                    return;
                }
                return;
            case 3:
                ActivityAddLantavikItem activityAddLantavikItem = (ActivityAddLantavikItem) this.target;
                int defaultType = ActivityAddLantavikItem.DEFAULT_TYPE;
                c_2.e(activityAddLantavikItem, "this$0");
                // Builds a colour chooser sheet. One marker per palette entry is inflated, tinted
                // and added to the chooser's list, and only then is the sheet shown.
                BottomSheetDialog colorDialog = new BottomSheetDialog(activityAddLantavikItem.requireContext());
                ChooseColor chooseColor = ChooseColor.inflate(activityAddLantavikItem.getLayoutInflater());
                Integer[] colors = ColorPalette.INSTANCE.getColors();
                for (int index = 0; index < colors.length; index++) {
                    // Each palette entry is a colour resource id, which ContextCompat.getColor
                    // resolves to an actual colour before tinting.
                    int intValue = colors[index];
                    ColorMarker colorMarker = ColorMarker.inflate(activityAddLantavikItem.getLayoutInflater());
                    // SRC_IN keeps the image's shape and replaces its pixels with the palette
                    // colour.
                    colorMarker.colorImage.setColorFilter(ContextCompat.getColor(activityAddLantavikItem.requireContext(), intValue), PorterDuff.Mode.SRC_IN);
                    // The marker's position in the palette, not its colour, is handed over with
                    // the dialog. For example, a palette of five entries yields indices 0 to 4.
                    colorMarker.root.setOnClickListener(new ActionClickListener(activityAddLantavikItem, index, colorDialog));
                    chooseColor.colorList.addView(colorMarker.root);
                }
                Window window = colorDialog.getWindow();
                if (window != null) {
                    // -1 is MATCH_PARENT, so the sheet's window fills the screen in both
                    // directions.
                    window.setLayout(-1, -1);
                }
                colorDialog.setContentView(chooseColor.root);
                colorDialog.setCancelable(true);
                colorDialog.show();
                return;
            case 4:
                AddStockBottomDialog addStockBottomDialog = (AddStockBottomDialog) this.target;
                int defaultValue = AddStockBottomDialog.DEFAULT_VALUE;
                c_2.e(addStockBottomDialog, "this$0");
                addStockBottomDialog.setFirstButtonSelected();
                return;
            case 5:
                PopupDownloadSalesRecap popupDownloadSalesRecap = (PopupDownloadSalesRecap) this.target;
                c_2.e(popupDownloadSalesRecap, "this$0");
                // The type is assigned before showPicker is called. The matching branch in
                // ViewActionClickListener assigns YEAR instead.
                popupDownloadSalesRecap.pickerType = PopupDownloadSalesRecap.PickerType.MONTH;
                popupDownloadSalesRecap.showPicker();
                return;
            case 6:
                ActivityListCategory activityListCategory = (ActivityListCategory) this.target;
                int typeIncome = ActivityListCategory.TYPE_INCOME;
                c_2.e(activityListCategory, "this$0");
                // Type 0 here. The matching branch in ViewActionClickListener selects type 1.
                activityListCategory.selectType(0);
                return;
            case 7:
                ActivityListRencanaCatatanEditable activityListRencanaCatatanEditable = (ActivityListRencanaCatatanEditable) this.target;
                c_2.e(activityListRencanaCatatanEditable, "this$0");
                Catatan catatan = activityListRencanaCatatanEditable.selectedNote;
                // The share text starts from what c_2.i returns for the note title and a newline.
                // The title is null when no note is selected.
                String shareText = c_2.i(catatan == null ? null : catatan.getTitle(), "\n");
                int itemNumber = 0;
                // Items are numbered from 1 in list order. For example, with Gula (checked) and
                // Teh (unchecked) the loop appends "1. Gula  ✅\n" and then "2. Teh  \n". An
                // isChecked of null or false adds no mark.
                for (CatatanItem catatanItem : activityListRencanaCatatanEditable.noteList) {
                    itemNumber++;
                    StringBuilder sb = new StringBuilder();
                    sb.append(shareText);
                    sb.append(itemNumber);
                    sb.append(". ");
                    sb.append((Object) catatanItem.getName());
                    sb.append("  ");
                    sb.append(Intrinsics.areEqual(catatanItem.getIsChecked(), Boolean.TRUE) ? "✅" : "");
                    sb.append('\n');
                    shareText = sb.toString();
                }
                // Builds a send intent that records this app's package under both the androidx and
                // the older support-library extra keys, so a receiver reading either key finds it.
                Intent shareIntent = new Intent().setAction("android.intent.action.SEND").putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activityListRencanaCatatanEditable.getPackageName()).putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activityListRencanaCatatanEditable.getPackageName()).addFlags(524288);
                Context context = activityListRencanaCatatanEditable;
                // Walks down the ContextWrapper chain until it meets an Activity, and a context
                // that is not a wrapper ends the walk with null. Because the walk starts from the
                // activity itself, it stops on the first pass.
                while (true) {
                    if (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            callingActivity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } else {
                        callingActivity = null;
                        break;
                    }
                }
                // The calling component is added, again under both keys, only when an Activity was
                // found.
                if (callingActivity != null) {
                    ComponentName componentName = callingActivity.getComponentName();
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                Intent sendIntent = shareIntent.setType("text/plain").putExtra("android.intent.extra.TEXT", (CharSequence) shareText).setAction("android.intent.action.SEND");
                // The stream extra and clip data are removed so the intent carries only the plain
                // text.
                sendIntent.removeExtra("android.intent.extra.STREAM");
                sendIntent.setClipData(null);
                // Masking with -2 clears the lowest flag bit (value 1) and leaves every other flag
                // as it was.
                sendIntent.setFlags(sendIntent.getFlags() & (-2));
                // Wrapping the intent in a chooser lets the user pick the receiving app, with
                // share_via as the chooser title.
                activityListRencanaCatatanEditable.startActivity(Intent.createChooser(sendIntent, activityListRencanaCatatanEditable.getString(R.string.share_via)));
                return;
            case 8:
                ActivityListRencanaPengeluaran activityListRencanaPengeluaran = (ActivityListRencanaPengeluaran) this.target;
                int pengeluaranDefault = ActivityListRencanaPengeluaran.DEFAULT_VALUE;
                c_2.e(activityListRencanaPengeluaran, "this$0");
                // The menu is anchored to the ivTransfer view of the activity's binding. Its item
                // clicks go to a CallbackAdapter around the activity.
                PopupMenu popupMenu = new PopupMenu(activityListRencanaPengeluaran, activityListRencanaPengeluaran.getBind().ivTransfer);
                popupMenu.getMenuInflater().inflate(R.menu.menu_transfer, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new CallbackAdapter(activityListRencanaPengeluaran));
                popupMenu.show();
                return;
            case 9:
                ActivityProfileBusiness activityProfileBusiness = (ActivityProfileBusiness) this.target;
                int profileCode = ActivityProfileBusiness.DEFAULT_CODE;
                c_2.e(activityProfileBusiness, "this$0");
                activityProfileBusiness.openActivity(new Intent(activityProfileBusiness, ActivityProfileBusinessCard.class), false, false, false);
                return;
            case 10:
                ActivitySalesHistoryStock activitySalesHistoryStock = (ActivitySalesHistoryStock) this.target;
                int historyCode = ActivitySalesHistoryStock.DEFAULT_CODE;
                c_2.e(activitySalesHistoryStock, "this$0");
                activitySalesHistoryStock.startActivity(new Intent(activitySalesHistoryStock, ActivityListCategory.class));
                return;
            case 11:
                AddBulkStockActivity addBulkStockActivity = (AddBulkStockActivity) this.target;
                int bulkStockId = AddBulkStockActivity.DEFAULT_ID;
                c_2.e(addBulkStockActivity, "this$0");
                addBulkStockActivity.getImportLauncher().launch("*/*");
                return;
            case 12:
                KalkulatorBelanjaActivity kalkulatorBelanjaActivity = (KalkulatorBelanjaActivity) this.target;
                c_2.e(kalkulatorBelanjaActivity, "this$0");
                // Mode 0 is MODE_PRIVATE. The business profile is stored as a JSON string under
                // profileData. A null preferences object, a missing key or an empty value all show
                // the payment warning, and no sheet is built.
                SharedPreferences sharedPreferences = kalkulatorBelanjaActivity.getSharedPreferences("LantavikPreference", 0);
                String profileData = sharedPreferences == null ? null : sharedPreferences.getString("profileData", "");
                if (profileData == null || profileData.length() == 0) {
                    kalkulatorBelanjaActivity.showPaymentWarning(false);
                    return;
                }
                // Gson maps the JSON onto BusinessInfo. A profile whose business name is null or
                // empty is handled like a missing profile.
                BusinessInfo businessInfo = new Gson().fromJson(profileData, BusinessInfo.class);
                String businessName = businessInfo.getBisnisName();
                if (businessName == null || businessName.length() == 0) {
                    kalkulatorBelanjaActivity.showPaymentWarning(false);
                    return;
                }
                // Reuses the invoice layout for a shopping-calculator note. Titles and button
                // texts are switched to the nota strings, and the parts this flow does not use are
                // hidden.
                BottomSheetDialog notaDialog = new BottomSheetDialog(kalkulatorBelanjaActivity);
                InvoiceNoteBinding invoiceNote = InvoiceNoteBinding.inflate(kalkulatorBelanjaActivity.getLayoutInflater());
                invoiceNote.tvTitlePopup.setText(kalkulatorBelanjaActivity.getString(R.string.create_nota));
                invoiceNote.tilRecipient.setHint(kalkulatorBelanjaActivity.getString(R.string.nota_recipient));
                invoiceNote.tvGenerateInvoice.setText(kalkulatorBelanjaActivity.getString(R.string.update_nota));
                invoiceNote.btnSendInvoice.setText(kalkulatorBelanjaActivity.getString(R.string.share_nota));
                View noteLayout = invoiceNote.tilCatatan;
                c_2.d(noteLayout, "tilCatatan");
                // 8 is View.GONE, which also removes the space the view would take. The same value
                // hides the fee, paid-amount, reduce and copy-last-note views below.
                noteLayout.setVisibility(8);
                View ongkirLayout = invoiceNote.tilOngkir;
                c_2.d(ongkirLayout, "tilOngkir");
                ongkirLayout.setVisibility(8);
                View showPaidAmountCheckBox = invoiceNote.cbShowPaidAmount;
                c_2.d(showPaidAmountCheckBox, "cbShowPaidAmount");
                showPaidAmountCheckBox.setVisibility(8);
                // The share button starts disabled in this branch.
                invoiceNote.btnSendInvoice.setEnabled(false);
                View sendInvoiceReduceButton = invoiceNote.btnSendInvoiceReduce;
                c_2.d(sendInvoiceReduceButton, "btnSendInvoiceReduce");
                sendInvoiceReduceButton.setVisibility(8);
                View copyLastNoteLayout = invoiceNote.llCopyLastNote;
                c_2.d(copyLastNoteLayout, "llCopyLastNote");
                copyLastNoteLayout.setVisibility(8);
                // The adapter wraps the activity's selectedItems and is stored on the activity. It
                // is then attached to the recycler in the activity's own nota binding, not to a
                // view in the sheet.
                kalkulatorBelanjaActivity.adapterItemNota = new NotaItemAdapter(kalkulatorBelanjaActivity.selectedItems);
                RecyclerView recyclerView = kalkulatorBelanjaActivity.getBind().nota.itemsRecycler;
                Objects.requireNonNull(recyclerView);
                NotaItemAdapter notaItemAdapter = kalkulatorBelanjaActivity.adapterItemNota;
                // The field was assigned just above, so this guard only trips if the field is
                // cleared in between. When it does, c_2.j is called with the field name before the
                // throw.
                if (notaItemAdapter == null) {
                    c_2.j("adapterItemNota");
                    throw null;
                }
                recyclerView.setAdapter(notaItemAdapter);
                // Typing in the fee field notifies a watcher that holds both the sheet binding and
                // the activity.
                invoiceNote.etOngkir.addTextChangedListener(new FeeInputWatcher(invoiceNote, kalkulatorBelanjaActivity));
                // The sheet is filled from the parsed business info before its buttons get
                // listeners. The generate button receives the same BusinessInfo instance.
                kalkulatorBelanjaActivity.populateInvoice(invoiceNote, businessInfo);
                invoiceNote.tvGenerateInvoice.setOnClickListener(new ActionClickListener2(kalkulatorBelanjaActivity, invoiceNote, businessInfo));
                View printButton = invoiceNote.btnPrint;
                c_2.d(printButton, "btnPrint");
                // 0 is View.VISIBLE, so the print button is shown explicitly and then given its
                // listener.
                printButton.setVisibility(0);
                invoiceNote.btnPrint.setOnClickListener(new NoteActionClickListener(invoiceNote, kalkulatorBelanjaActivity, 0));
                invoiceNote.ivPreviewInvoice.setOnClickListener(new ScreenClickListener(kalkulatorBelanjaActivity));
                invoiceNote.btnSendInvoice.setOnClickListener(new InvoiceShareClickListener(kalkulatorBelanjaActivity, invoiceNote, 0));
                // The content is set only after every view is configured, and then the sheet is
                // shown.
                notaDialog.setContentView(invoiceNote.rootView);
                notaDialog.show();
                return;
            default:
                AddNoteForm addNoteForm = (AddNoteForm) this.target;
                c_2.e(addNoteForm, "$this_apply");
                // Fills the note form's input with 10. The default branch of
                // ViewActionClickListener writes 15 instead.
                addNoteForm.input.setText("10");
                return;
        }
    }
}
