/*
 * Dispatches a button click to one of twelve behaviours, picked by the kind code that each
 * constructor fixes together with the object that behaviour acts on. onClick casts target back to
 * the type its constructor took. It then opens a dialog, starts or finishes an activity, checks
 * and saves a form entry on a background coroutine, or edits a view. Each constructor pins one
 * kind to one target type, so every cast in onClick matches as long as both fields are set only
 * through these constructors.
 */
package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.base.BaseActivity;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.FragmentSetting;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesRecap;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.binding.ActivityListRencanaBinding;
import app.binding.AddNoteForm;
import app.binding.DateRangePickerBinding;
import app.listener.ActionClickListener2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The constructors set values 0 to 11, and any value outside 0
     * to 10 falls to the default branch, which expects an AddNoteForm.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its runtime type must agree with kind, because onClick
     * casts it without an instanceof check and a mismatch throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // i becomes the leave-with-confirmation flag in case 10, and i2 starts as the fallback
        // wallet id 1 used in case 3.
        int i = 0;
        int i2 = 1;
        switch (this.kind) {
            case 0:
                FragmentRekap this$0 = (FragmentRekap) this.target;
                // Each branch null-checks its target this way, so a null target throws before any
                // dialog or intent is built.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Builds the date-range dialog and hands the dialog itself to both button
                // listeners, so the cancel and apply handlers can act on it; the apply handler
                // also receives the fragment and the binding.
                Dialog dialog = new Dialog(this$0.requireContext(), R.style.DialogStyle);
                DateRangePickerBinding inflate = DateRangePickerBinding.inflate(this$0.getLayoutInflater());
                inflate.btnCancel.setOnClickListener(new ScreenClickListener(dialog));
                inflate.btnTerapkan.setOnClickListener(new ActionClickListener2(this$0, inflate, dialog));
                // The content view is set before show so the dialog first appears with the picker
                // layout.
                dialog.setContentView(inflate.rootView);
                dialog.show();
                return;
            case 1:
                FragmentLantavikToko this$02 = (FragmentLantavikToko) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Starts the bulk-stock screen through the fragment's editStockLauncher rather
                // than startActivity, passing no launch options.
                this$02.editStockLauncher.launch(new Intent(this$02.requireContext(), AddBulkStockActivity.class), null);
                return;
            case 2:
                FragmentSetting this$03 = (FragmentSetting) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                GoogleSignInAccount googleAccount = this$03.getAccountGoogle();
                // With no signed-in Google account the ternary yields null and String.valueOf
                // turns it into the text "null", so the idAccount extra is always a non-null
                // string.
                Intent putExtra = new Intent(this$03.getContext(), BeckupPageActivity.class).putExtra("idAccount", String.valueOf(googleAccount == null ? null : googleAccount.getId()));
                Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, BeckupPageActivity::class.java)\n                        .putExtra(\"idAccount\", accountGoogle?.id.toString())");
                this$03.startActivityWithFlags(putExtra, false, false);
                return;
            case 3:
                ActivityAddLantavikItem this$04 = (ActivityAddLantavikItem) this.target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // z records whether every check passed. The checks run in a fixed order and only
                // the first failure shows a toast, so the user sees one message per click.
                boolean z = false;
                // The order is note name, then category, where spinner position 0 counts as
                // nothing chosen, then amount. REKAP entries must also have the date text, a
                // transaction type and a non-empty dateString.
                if (this$04.getBinding().etNamaCatatan.getText().toString().length() == 0) {
                    // Duration 1 is Toast.LENGTH_LONG, and every toast in this branch uses it.
                    Toast.makeText(this$04.requireContext(), this$04.getString(R.string.note_name_cant_empty), 1).show();
                } else if (this$04.getBinding().spinnerKategori.getSelectedItemPosition() == 0) {
                    Toast.makeText(this$04.requireContext(), this$04.getString(R.string.choose_category_first), 1).show();
                } else if (this$04.getBinding().etJumlah.getText().toString().length() == 0) {
                    Toast.makeText(this$04.requireContext(), this$04.getString(R.string.amount_cant_be_empty), 1).show();
                } else if (Intrinsics.areEqual(this$04.catatanType, "REKAP")) {
                    if (this$04.getBinding().tvDatePicker.getText().toString().length() == 0) {
                        Toast.makeText(this$04.requireContext(), this$04.getString(R.string.date_recap_cant_empty), 1).show();
                    } else if (this$04.transactionType.length() == 0) {
                        Toast.makeText(this$04.requireContext(), this$04.getString(R.string.choose_recap_type), 1).show();
                    } else if (Intrinsics.areEqual(this$04.dateString, "")) {
                        Toast.makeText(this$04.requireContext(), this$04.getString(R.string.set_date_first), 1).show();
                    } else {
                        z = true;
                    }
                } else {
                    z = true;
                }
                if (z) {
                    // Empty editData means a new entry; otherwise the existing entry is saved
                    // through updateEntry.
                    if (this$04.editData.length() == 0) {
                        if (Intrinsics.areEqual(this$04.catatanType, "REKAP")) {
                            // Mode 0 is Context.MODE_PRIVATE.
                            SharedPreferences sharedPreferences = this$04.requireContext().getSharedPreferences("LantavikPreference", 0);
                            // Without preferences the default wallet id 1 is used.
                            int i3 = sharedPreferences == null ? 1 : sharedPreferences.getInt("rekapanapps.walletid.saved", 0);
                            // A stored 0, or a missing key read as 0, is replaced by 1, so
                            // walletId is never 0. For example, stored 0 gives 1 and stored 4
                            // gives 4.
                            if (i3 != 0) {
                                i2 = i3;
                            }
                            // Copied into a final local so the coroutine lambda can capture it.
                            final int walletId = i2;
                            // saveRecap runs on the IO dispatcher in a new scope that nothing here
                            // cancels, so the click returns at once and the save does not block
                            // the UI thread.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this$04.saveRecap(walletId, continuation));
                            return;
                        }
                        // New non-REKAP entries are handed to ActionRunnable on the UI thread. If
                        // getActivity returns null, because the fragment is not attached, the
                        // click does nothing.
                        Activity lifecycleActivity = this$04.getActivity();
                        if (lifecycleActivity != null) {
                            lifecycleActivity.runOnUiThread(new ActionRunnable(this$04));
                            return;
                        }
                        return;
                    }
                    // A non-empty editData sends the entry to updateEntry, again on the IO
                    // dispatcher.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> this$04.updateEntry(continuation));
                    return;
                }
                return;
            case 4:
                AddDebtBottomDialog this$05 = (AddDebtBottomDialog) this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // datePicker must be assigned before this click. When it is null, a Kotlin
                // uninitialized-property exception naming dialogDatePicker is thrown instead of
                // showing a picker.
                DatePickerDialog datePickerDialog = this$05.datePicker;
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogDatePicker");
                    throw null;
                }
            case 5:
                ActivityListRencanaBinding this_with = (ActivityListRencanaBinding) this.target;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                View cvUbahJudul = this_with.cvUbahJudul;
                Intrinsics.checkNotNullExpressionValue(cvUbahJudul, "cvUbahJudul");
                // 8 is View.GONE, so the title-edit card is hidden and takes no layout space.
                cvUbahJudul.setVisibility(8);
                return;
            case 6:
                ActivityListRencanaCatatanEditable this$06 = (ActivityListRencanaCatatanEditable) this.target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // The refresh broadcast is sent before finish, so it goes out while this activity
                // is still running.
                this$06.sendBroadcast(new Intent("com.lantavik.refresh_db"));
                this$06.finish();
                return;
            case 7:
                ActivityProfileBusiness this$07 = (ActivityProfileBusiness) this.target;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                this$07.finish();
                return;
            case 8:
                ActivitySalesHistoryStock this$08 = (ActivitySalesHistoryStock) this.target;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                ActivitySalesHistoryStock activitySalesHistoryStock = this$08;
                // The activity itself serves as the Context of the intent that opens the sales
                // recap.
                activitySalesHistoryStock.openActivity(new Intent(activitySalesHistoryStock, ActivitySalesRecap.class), false, false, false);
                return;
            case 9:
                AddBulkStockActivity this$09 = (AddBulkStockActivity) this.target;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                this$09.finish();
                return;
            case 10:
                KalkulatorBelanjaActivity this$010 = (KalkulatorBelanjaActivity) this.target;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                // Confirmation is needed only when items are selected and idBelanja is 0. For
                // example, three items with idBelanja 0 show the exit dialog, while an empty list
                // or a nonzero idBelanja finishes at once.
                if (!this$010.selectedItems.isEmpty() && this$010.idBelanja == 0) {
                    i = 1;
                }
                if (i != 0) {
                    this$010.showExitDialog();
                    return;
                } else {
                    this$010.finish();
                    return;
                }
            default:
                AddNoteForm this_apply = (AddNoteForm) this.target;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // Puts the text "1" into the form's input field.
                this_apply.input.setText("1");
                return;
        }
    }

    /**
     * Kind 0 opens the date-range dialog on this fragment.
     */
    public ClickListener(FragmentRekap fragmentRekap) {
        this.kind = 0;
        this.target = fragmentRekap;
    }

    public ClickListener(FragmentLantavikToko fragmentLantavikToko) {
        this.kind = 1;
        this.target = fragmentLantavikToko;
    }

    public ClickListener(FragmentSetting fragmentSetting) {
        this.kind = 2;
        this.target = fragmentSetting;
    }

    public ClickListener(ActivityAddLantavikItem activityAddLantavikItem) {
        this.kind = 3;
        this.target = activityAddLantavikItem;
    }

    public ClickListener(AddDebtBottomDialog addDebtBottomDialog) {
        this.kind = 4;
        this.target = addDebtBottomDialog;
    }

    public ClickListener(ActivityListRencanaCatatanEditable activityListRencanaCatatanEditable) {
        this.kind = 6;
        this.target = activityListRencanaCatatanEditable;
    }

    public ClickListener(ActivityProfileBusiness activityProfileBusiness) {
        this.kind = 7;
        this.target = activityProfileBusiness;
    }

    public ClickListener(ActivitySalesHistoryStock activitySalesHistoryStock) {
        this.kind = 8;
        this.target = activitySalesHistoryStock;
    }

    public ClickListener(AddBulkStockActivity addBulkStockActivity) {
        this.kind = 9;
        this.target = addBulkStockActivity;
    }

    public ClickListener(KalkulatorBelanjaActivity kalkulatorBelanjaActivity) {
        this.kind = 10;
        this.target = kalkulatorBelanjaActivity;
    }

    /**
     * This constructor sets kind 5, the branch that hides cvUbahJudul.
     */
    public ClickListener(ActivityListRencanaBinding activityListRencanaBinding) {
        this.kind = 5;
        this.target = activityListRencanaBinding;
    }

    /**
     * Kind 11 has no case label of its own and is handled by the default branch.
     */
    public ClickListener(AddNoteForm addNoteForm) {
        this.kind = 11;
        this.target = addNoteForm;
    }
}
