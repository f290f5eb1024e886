/*
 * Turns a view click into one screen action from a single View.OnClickListener class. Each
 * constructor records an integer kind together with the object the action works on. onClick
 * switches on that kind, casts the stored target back to its type and does one step: showing a
 * confirm sheet, opening or finishing a screen, showing a date picker or popup, hiding a card,
 * filling a field or starting a background insert. Both fields are final, so a listener keeps the
 * action it was built with. The Intrinsics calls keep Kotlin's null checks, so reading a
 * late-initialized screen field that was never set throws instead of acting.
 */
package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.PopupDownloadSalesRecap;
import com.elrodor.lantavik.feature.menu.bottomsheet.SearchStockFragmentDialog;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessEdit;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.elrodor.lantavik.utils.GetListContactActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skydoves.powermenu.AbstractPowerMenu;

import app.binding.AddNoteForm;
import app.binding.RencanaPengeluaranBinding;
import app.db.entity.CatatanItem;
import app.listener.ActionClickListener;
import app.tasks.ActionRunnable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.Iterator;

/**
 * Each constructor pairs a kind with one target type, and onClick casts target by kind. Kind 14,
 * the power menu, falls through to the default branch. Kind 4 (share the note as text) has no
 * constructor left: its note screen is ActivityListRencanaCatatanEditable, whose constructor is
 * kind 5, and that screen shares through app.click.MultiActionClickListener.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Each constructor sets its own value, and that value
     * decides which type target is cast to.
     */
    public final int kind;
    /**
     * Stored as Object so one field serves every kind. The constructors pair it with kind, which
     * is what makes the unchecked casts in onClick hold.
     */
    public final Object target;

    public ClickActionListener(ActivityProfileBusiness activity) {
        this.kind = 8;
        this.target = activity;
    }

    public ClickActionListener(RencanaPengeluaranBinding binding) {
        this.kind = 6;
        this.target = binding;
    }

    public ClickActionListener(ActivityListRencanaPengeluaran activity) {
        this.kind = 7;
        this.target = activity;
    }

    public ClickActionListener(FragmentRekap fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public ClickActionListener(FragmentLantavikToko fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ClickActionListener(BeckupPageActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ClickActionListener(ActivityAddLantavikItem fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    public ClickActionListener(ActivityListRencanaCatatanEditable activity) {
        this.kind = 5;
        this.target = activity;
    }

    public ClickActionListener(ActivitySalesHistoryStock activity) {
        this.kind = 9;
        this.target = activity;
    }

    public ClickActionListener(AddBulkStockActivity activity) {
        this.kind = 10;
        this.target = activity;
    }

    public ClickActionListener(KalkulatorBelanjaActivity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public ClickActionListener(GetListContactActivity activity) {
        this.kind = 13;
        this.target = activity;
    }

    public ClickActionListener(AbstractPowerMenu fragment) {
        this.kind = 14;
        this.target = fragment;
    }

    public ClickActionListener(AddNoteForm addNoteForm) {
        this.kind = 12;
        this.target = addNoteForm;
    }

    @Override
    public final void onClick(View view) {
        // kind is copied to a local once. textView starts null and only kind 0 sets it, to record
        // whether the sheet's positive button was found.
        int kind = this.kind;
        TextView textView = null;
        switch (kind) {
            case 0: {
                FragmentRekap fragment = (FragmentRekap) this.target;
                int defaultCode = FragmentRekap.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The question text is read through requireContext, which throws
                // IllegalStateException if the fragment is not attached when the click arrives.
                String string = fragment.requireContext().getString(R.string.delete_selected_items_ask);
                Intrinsics.checkNotNullExpressionValue(string, "requireContext().getString(R.string.delete_selected_items_ask)");
                // showMessageSheet returns the sheet for the delete question. Its positive action
                // is then looked up inside it and given an ActionClickListener, which receives
                // both the dialog and the fragment.
                BottomSheetDialog dialog = fragment.showMessageSheet(string);
                View findViewById = dialog.findViewById(R.id.action_positive);
                // findViewById returns null when the sheet has no such id, and instanceof is false
                // for null. A missing or non-text button therefore leaves textView null, and the
                // branch returns without wiring any handler.
                if (findViewById instanceof TextView) {
                    textView = (TextView) findViewById;
                }
                if (textView == null) {
                    return;
                }
                textView.setOnClickListener(new ActionClickListener(dialog, fragment));
                return;
            }
            case 1: {
                FragmentLantavikToko fragment = (FragmentLantavikToko) this.target;
                int defaultPage = FragmentLantavikToko.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Opens the business profile screen through the fragment's own
                // startActivityWithFlags helper, passing false for both of its flag arguments.
                fragment.startActivityWithFlags(new Intent(fragment.requireContext(), ActivityProfileBusiness.class), false, false);
                return;
            }
            case 2: {
                BeckupPageActivity activity = (BeckupPageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Closes the backup screen; the click does nothing else.
                activity.finish();
                return;
            }
            case 3: {
                ActivityAddLantavikItem activity = (ActivityAddLantavikItem) this.target;
                int defaultType = ActivityAddLantavikItem.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // datePicker is a late-initialized property. If the click comes before it is
                // assigned, the else branch throws UninitializedPropertyAccessException, and the
                // following throw null is never reached.
                DatePickerDialog datePickerDialog = activity.datePicker;
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("datePicker");
                    throw null;
                }
            }
            case 4: {
                ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Numbered list of the notes, ticked ones marked with a check mark
                String text = Intrinsics.stringPlus(activity.selectedNote.getTitle(), "\n");
                Iterator<CatatanItem> it = activity.noteList.iterator();
                int number = 0;
                while (it.hasNext()) {
                    number++;
                    CatatanItem next = it.next();
                    text = text + number + ". " + ((Object) next.getName()) + "  " + (Intrinsics.areEqual(next.getIsChecked(), Boolean.TRUE) ? "✅" : "") + '\n';
                }
                Intent intent = new Intent().setAction("android.intent.action.SEND");
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                intent.addFlags(524288);
                Context context = activity;
                while (!(context instanceof Activity)) {
                    if (!(context instanceof ContextWrapper)) {
                        context = null;
                        break;
                    } else {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
                Activity callingActivity = (Activity) context;
                if (callingActivity != null) {
                    ComponentName componentName = callingActivity.getComponentName();
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                intent.setType("text/plain");
                String title = activity.getString(R.string.share_via);
                intent.putExtra("android.intent.extra.TEXT", (CharSequence) text);
                intent.setAction("android.intent.action.SEND");
                intent.removeExtra("android.intent.extra.STREAM");
                intent.setClipData(null);
                intent.setFlags(intent.getFlags() & -2);
                activity.startActivity(Intent.createChooser(intent, title));
                return;
            }
            case 5: {
                ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Appends a blank entry to the editable note list through addEmptyItem.
                activity.addEmptyItem();
                return;
            }
            case 6: {
                RencanaPengeluaranBinding binding = (RencanaPengeluaranBinding) this.target;
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                // Sets the card to GONE (8). MenuActionListener shows a view of the same name by
                // setting it to VISIBLE (0).
                View cvUbahJudul = binding.cvUbahJudul;
                Intrinsics.checkNotNullExpressionValue(cvUbahJudul, "cvUbahJudul");
                cvUbahJudul.setVisibility(8);
                return;
            }
            case 7: {
                ActivityListRencanaPengeluaran activity = (ActivityListRencanaPengeluaran) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Delegates entirely to resetSelection on the plan screen; nothing else changes in
                // this branch.
                activity.resetSelection();
                return;
            }
            case 8: {
                ActivityProfileBusiness activity = (ActivityProfileBusiness) this.target;
                int defaultCode = ActivityProfileBusiness.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starts the edit screen through profileEditLauncher rather than startActivity, so
                // any result comes back to that launcher's registered callback. The null argument
                // means no launch options.
                activity.profileEditLauncher.launch(new Intent(activity, ActivityProfileBusinessEdit.class), null);
                return;
            }
            case 9: {
                ActivitySalesHistoryStock activity = (ActivitySalesHistoryStock) this.target;
                int defaultCode = ActivitySalesHistoryStock.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A new recap popup is created on every click and shown through the activity's
                // support fragment manager.
                PopupDownloadSalesRecap recap = new PopupDownloadSalesRecap();
                recap.show(activity.getSupportFragmentManager(), recap.getTag());
                return;
            }
            case 10: {
                // Each click builds a fresh CoroutineScope that no lifecycle owns. The insert is
                // therefore not cancelled when the screen closes, and every tap starts its own
                // launch.
                AddBulkStockActivity activity = (AddBulkStockActivity) this.target;
                int defaultId = AddBulkStockActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // insertListStock runs on the IO dispatcher, not on the main thread.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> activity.insertListStock(continuation));
                return;
            }
            case 11: {
                KalkulatorBelanjaActivity activity = (KalkulatorBelanjaActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Shows the stock search dialog, then posts an ActionRunnable holding the dialog
                // and the activity to the main looper, to run 1000 ms later.
                SearchStockFragmentDialog dialog = new SearchStockFragmentDialog();
                dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(dialog, activity), 1000L);
                return;
            }
            case 12: {
                AddNoteForm form = (AddNoteForm) this.target;
                Intrinsics.checkNotNullParameter(form, "$this_apply");
                // Puts the literal text "2" into the form's input field, replacing whatever it
                // held.
                form.input.setText("2");
                return;
            }
            case 13: {
                GetListContactActivity activity = (GetListContactActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Just finishes the contact list screen; no result is set in this branch.
                activity.finish();
                return;
            }
            default: {
                ((AbstractPowerMenu) this.target).dismiss();
                return;
            }
        }
    }
}
