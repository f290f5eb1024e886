/*
 * Handles clicks for many unrelated screens in one class. Each constructor stores a target, an
 * argument and a kind from 0 to 15, and onClick switches on kind to cast both values back and run
 * that screen's action. The actions include forwarding a contact to an adapter listener, toggling
 * select-all on two lists, resetting a category filter, opening sort popups and a PowerMenu, and
 * confirming a backup. Others apply a discount, rename a note, share a card as an image, or close
 * a bulk-stock screen with a result. Kind 15 has no case of its own and runs in the default
 * branch. Roles are not uniform: for kinds 4, 7 and 14 the target is a binding or a dialog and the
 * argument is the activity.
 */
package app.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import app.listener.ActionClickListener;

import app.binding.ActionYesNoDialog;
import app.binding.ActivityListRencanaBinding;
import app.binding.BalanceCardBinding;
import app.binding.DiscountBinding;
import app.binding.FragmentRekapBinding;
import app.binding.FragmentLantavikTokoBinding;
import app.binding.IncomeCardBinding;
import app.binding.ItemEditBinding;
import app.binding.RencanaPengeluaranBinding;
import app.binding.ScreenWithHeader;
import app.binding.SelectionBar;
import app.binding.ToolbarHeader;

import app.click.DialogDismissClickListener;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessCard;
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import app.db.entity.Catatan;
import app.sales.ui.DiscountDismissListener;

import app.sheet.DiscountBottomSheet;

import app.db.entity.Category;

import app.format.DigitsFilter;

import app.model.UserProfile;

import app.listeners.MenuActionListener;

import nullsafe.NullChecks;

import app.tasks.CallbackDispatcher;

import app.lantavik.util.ReportUtils;

import java.util.ArrayList;

public final class RowClickListener implements View.OnClickListener {

    // selects which screen action this listener performs
    public final int kind;
    /**
     * Cast to the type that the constructor for the current kind accepted; any other pairing would
     * fail with ClassCastException.
     */
    public final Object target;
    /**
     * Second value for the action: often a view binding whose widgets the action reads or updates,
     * or the data item being acted on.
     */
    public final Object argument;

    /**
     * Each case casts target and argument to its pair of types, runs its action and returns; the
     * clicked view parameter is not used here.
     */
    @Override
    public final void onClick(View view) {
        // Only used by kind 4, where it records whether the backup message text is on screen.
        boolean visible = false;
        switch (kind) {
            case 0:
                ContactAdapter adapter = (ContactAdapter) target;
                UserProfile data = (UserProfile) argument;
                NullChecks.checkNotNullParameter(adapter, "this$0");
                NullChecks.checkNotNullParameter(data, "$data");
                // The contact adapter's listener is read at click time and receives the
                // UserProfile bound when the row was set up; a null listener makes the tap do
                // nothing.
                OnContactClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onItemClick(data);
                }
                return;
            case 1:
                FragmentRekap fragment = (FragmentRekap) target;
                SelectionBar selectionBar = (SelectionBar) argument;
                int rekapCode = FragmentRekap.DEFAULT_CODE;
                NullChecks.checkNotNullParameter(fragment, "this$0");
                NullChecks.checkNotNullParameter(selectionBar, "$this_apply");
                // Clearing first lets both branches start from an empty selection, so selecting
                // all fills it from rekapList once, without duplicates.
                fragment.selectedItems.clear();
                LantavikAdapter adapter1 = fragment.viewAdapter;
                // A null viewAdapter ends the click with an exception after selectedItems has
                // already been cleared.
                if (adapter1 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                // allChecked describes the state before this tap. If everything was selected, the
                // bar switches to the pilih_semua text and the selection stays empty. Otherwise it
                // switches to batal_pilih_semua and every rekapList entry is selected.
                if (adapter1.allChecked) {
                    String selectText = fragment.requireContext().getString(R.string.pilih_semua);
                    NullChecks.checkNotNullExpressionValue(selectText, "requireContext().getString(R.string.pilih_semua)");
                    SpannableString spannable = new SpannableString(selectText);
                    // The UnderlineSpan covers the whole label, from index 0 to its length, with
                    // no span flags.
                    spannable.setSpan(new UnderlineSpan(), 0, selectText.length(), 0);
                    selectionBar.selectAllText.setText(spannable);
                    LantavikAdapter adapter2 = fragment.viewAdapter;
                    if (adapter2 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    adapter2.allChecked = false;
                } else {
                    String deselectText = fragment.requireContext().getString(R.string.batal_pilih_semua);
                    NullChecks.checkNotNullExpressionValue(deselectText, "requireContext().getString(R.string.batal_pilih_semua)");
                    SpannableString spannable2 = new SpannableString(deselectText);
                    spannable2.setSpan(new UnderlineSpan(), 0, deselectText.length(), 0);
                    selectionBar.selectAllText.setText(spannable2);
                    fragment.selectedItems.addAll(fragment.rekapList);
                    LantavikAdapter adapter3 = fragment.viewAdapter;
                    if (adapter3 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    adapter3.allChecked = true;
                }
                LantavikAdapter adapter4 = fragment.viewAdapter;
                if (adapter4 != null) {
                    // All rows are redrawn so they reflect the new allChecked value and selection.
                    adapter4.notifyDataSetChanged();
                    return;
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
            case 2:
                FragmentRekap fClose = (FragmentRekap) target;
                Dialog dialog = (Dialog) argument;
                int rekapCode2 = FragmentRekap.DEFAULT_CODE;
                NullChecks.checkNotNullParameter(fClose, "this$0");
                NullChecks.checkNotNullParameter(dialog, "$dialogCategory");
                // Resets the category filter. The first-load flag is set again, the label returns
                // to all_categories, and both the chosen categories and the selected ids are
                // emptied before reNewCategoryFilterList rebuilds the list.
                fClose.setFirstLoad(true);
                FragmentRekapBinding bindClose = fClose.bind;
                // A null bind ends the click with an exception after setFirstLoad has run but
                // before the label or lists change.
                if (bindClose == null) {
                    NullChecks.throwUninitializedPropertyAccessException("bind");
                    throw null;
                }
                bindClose.tvCategorySelected.setText(fClose.requireContext().getString(R.string.all_categories));
                fClose.categories.clear();
                ArrayList<Integer> selectedIds = fClose.selectedIds;
                // selectedIds may be null, in which case there is nothing to clear.
                if (selectedIds != null) {
                    selectedIds.clear();
                }
                fClose.reNewCategoryFilterList();
                // The dialog closes only after the filter list has been rebuilt.
                dialog.dismiss();
                return;
            case 3:
                FragmentLantavikToko tokoFragment = (FragmentLantavikToko) target;
                FragmentLantavikTokoBinding binding = (FragmentLantavikTokoBinding) argument;
                int tokoPage = FragmentLantavikToko.DEFAULT_PAGE;
                NullChecks.checkNotNullParameter(tokoFragment, "this$0");
                NullChecks.checkNotNullParameter(binding, "$this_with");
                ImageView ivFilter = binding.ivFilter;
                NullChecks.checkNotNullExpressionValue(ivFilter, "ivFilter");
                // The popup is anchored to the filter icon and lists the stock sort options from
                // menu_sort_by_stock; StockSortListener receives the fragment and handles the
                // chosen item.
                PopupMenu popupMenu = new PopupMenu(tokoFragment.requireContext(), ivFilter);
                popupMenu.getMenuInflater().inflate(R.menu.menu_sort_by_stock, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new StockSortListener(tokoFragment));
                popupMenu.show();
                return;
            case 4:
                ScreenWithHeader screen = (ScreenWithHeader) target;
                BeckupPageActivity backupActivity = (BeckupPageActivity) argument;
                NullChecks.checkNotNullParameter(screen, "$this_with");
                NullChecks.checkNotNullParameter(backupActivity, "this$0");
                View messageText = screen.messageText;
                NullChecks.checkNotNullExpressionValue(messageText, "tvDateBeckup");
                // 0 is View.VISIBLE. When the message text is showing, the backup first needs
                // confirmation in a bottom sheet. Otherwise saveData runs at once.
                if (messageText.getVisibility() == 0) {
                    visible = true;
                }
                if (visible) {
                    // A new bottom sheet is built on each tap that needs confirmation, holding the
                    // beckup_will_rewritedata warning text.
                    BottomSheetDialog dialog2 = new BottomSheetDialog(backupActivity);
                    // ActionYesNoDialog is inflated with the activity's layout inflater, and its
                    // root becomes the sheet's content just before show().
                    ActionYesNoDialog bindDel = ActionYesNoDialog.inflate(backupActivity.getLayoutInflater());
                    bindDel.messageText.setText(backupActivity.getString(R.string.beckup_will_rewritedata));
                    View cvReduceStock = bindDel.reduceStockCard;
                    NullChecks.checkNotNullExpressionValue(cvReduceStock, "cvReduceStock");
                    // 8 is View.GONE, so the reduce-stock card in the shared yes/no layout takes
                    // no space here.
                    cvReduceStock.setVisibility(8);
                    // The negative button is given the sheet to dismiss. The positive button hands
                    // both the sheet and the activity to ActionClickListener, so on this path
                    // saveData is not called from here.
                    bindDel.negativeText.setOnClickListener(new DialogDismissClickListener(dialog2, 1));
                    bindDel.positiveText.setOnClickListener(new ActionClickListener(dialog2, backupActivity));
                    dialog2.setContentView(bindDel.root);
                    dialog2.show();
                    return;
                }
                backupActivity.saveData();
                return;
            case 5:
                ActivityAddLantavikItem addItemActivity = (ActivityAddLantavikItem) target;
                Category category = (Category) argument;
                NullChecks.checkNotNullParameter(addItemActivity, "this$0");
                NullChecks.checkNotNullParameter(category, "$data");
                // The spinner position is offset by one. A category at index 2 selects row 3, and
                // an indexOf result of -1 for a missing category selects row 0.
                int categoryIndex = addItemActivity.categoryItems.indexOf(category);
                addItemActivity.getBinding().spinnerKategori.setSelection(categoryIndex + 1);
                return;
            case 6:
                DiscountBottomSheet sheet = (DiscountBottomSheet) target;
                ItemEditBinding itemEdit = (ItemEditBinding) argument;
                NullChecks.checkNotNullParameter(sheet, "this$0");
                NullChecks.checkNotNullParameter(itemEdit, "$this_with");
                // applied and discountValue are both set before the dialog closes. discountValue
                // is parsed from the text that DigitsFilter.extractDigits returns for the input,
                // so a returned "15" gives 15.0.
                sheet.applied = true;
                sheet.discountValue = Double.parseDouble(DigitsFilter.extractDigits(String.valueOf(itemEdit.valueInput.getText())));
                Dialog dialog3 = sheet.getDialog();
                // getDialog() can be null, for example when the sheet is not showing; then only
                // the two fields change.
                if (dialog3 != null) {
                    dialog3.dismiss();
                    return;
                }
                return;
            case 7:
                ActivityListRencanaBinding rencanaBinding = (ActivityListRencanaBinding) target;
                ActivityListRencanaCatatanEditable catatanActivity = (ActivityListRencanaCatatanEditable) argument;
                NullChecks.checkNotNullParameter(rencanaBinding, "$this_with");
                NullChecks.checkNotNullParameter(catatanActivity, "this$0");
                // The new title shows in the header and goes to the selected note before
                // saveNote runs. Without a selected note only the header changes.
                String newTitle = rencanaBinding.titleInput.getText().toString();
                rencanaBinding.header.titleText.setText(newTitle);
                Catatan note = catatanActivity.selectedNote;
                if (note != null) {
                    note.setTitle(newTitle);
                }
                catatanActivity.saveNote();
                View cvUbahJudul = rencanaBinding.cvUbahJudul;
                NullChecks.checkNotNullExpressionValue(cvUbahJudul, "cvUbahJudul");
                // The title edit card is hidden after the save call.
                cvUbahJudul.setVisibility(8);
                return;
            case 8:
                ActivityListRencanaCatatanEditable editableActivity = (ActivityListRencanaCatatanEditable) target;
                ToolbarHeader toolbar = (ToolbarHeader) argument;
                NullChecks.checkNotNullParameter(editableActivity, "this$0");
                NullChecks.checkNotNullParameter(toolbar, "$this_with");
                // The three labels are added in this order, so the menu lists edit title, delete
                // item list and remove notes from top to bottom.
                ArrayList<PowerMenuItem> menuItems = new ArrayList<>();
                menuItems.add(new PowerMenuItem(editableActivity.getString(R.string.edit_title)));
                menuItems.add(new PowerMenuItem(editableActivity.getString(R.string.delete_item_list)));
                menuItems.add(new PowerMenuItem(editableActivity.getString(R.string.remove_notes)));
                // createPowerMenu supplies the builder. The built menu is also handed to
                // MenuActionListener, so that listener has access to the menu it serves.
                PowerMenu sortMenu = editableActivity.createPowerMenu(menuItems).build();
                sortMenu.showAsDropDown(toolbar.actionIcon);
                // The item listener is attached only after the menu is shown under the header's action icon.
                sortMenu.setOnMenuItemClickListener(new MenuActionListener(sortMenu, editableActivity));
                return;
            case 9:
                ActivityListRencanaCatatanEditable editableActivity2 = (ActivityListRencanaCatatanEditable) target;
                ActivityListRencanaBinding rencanaBinding2 = (ActivityListRencanaBinding) argument;
                NullChecks.checkNotNullParameter(editableActivity2, "this$0");
                NullChecks.checkNotNullParameter(rencanaBinding2, "$this_with");
                ImageView ivSorting = rencanaBinding2.ivSorting;
                NullChecks.checkNotNullExpressionValue(ivSorting, "ivSorting");
                // The catatan sort popup is anchored to ivSorting, and its item clicks go to a
                // CallbackDispatcher holding the activity.
                PopupMenu popupMenu2 = new PopupMenu(editableActivity2, ivSorting);
                popupMenu2.getMenuInflater().inflate(R.menu.menu_sort_by_catatan, popupMenu2.getMenu());
                popupMenu2.setOnMenuItemClickListener(new CallbackDispatcher(editableActivity2));
                popupMenu2.show();
                return;
            case 10:
                ActivityListRencanaPengeluaran pengeluaranActivity = (ActivityListRencanaPengeluaran) target;
                RencanaPengeluaranBinding binding2 = (RencanaPengeluaranBinding) argument;
                NullChecks.checkNotNullParameter(pengeluaranActivity, "this$0");
                NullChecks.checkNotNullParameter(binding2, "$this_with");
                ImageView ivSorting2 = binding2.ivSorting;
                NullChecks.checkNotNullExpressionValue(ivSorting2, "ivSorting");
                // Same pattern as kind 9, but for the pengeluaran screen, inflating menu_sort_by
                // instead of menu_sort_by_catatan.
                PopupMenu popupMenu3 = new PopupMenu(pengeluaranActivity, ivSorting2);
                popupMenu3.getMenuInflater().inflate(R.menu.menu_sort_by, popupMenu3.getMenu());
                popupMenu3.setOnMenuItemClickListener(new CallbackDispatcher(pengeluaranActivity));
                popupMenu3.show();
                return;
            case 11:
                ActivityListRencanaPengeluaran pengeluaranActivity2 = (ActivityListRencanaPengeluaran) target;
                SelectionBar selectionBar2 = (SelectionBar) argument;
                NullChecks.checkNotNullParameter(pengeluaranActivity2, "this$0");
                NullChecks.checkNotNullParameter(selectionBar2, "$this_with");
                // Mirrors kind 1 for the plan list: selected plays the role of allChecked and
                // planItems the role of rekapList, with the same clear-then-fill order.
                pengeluaranActivity2.selectedItems.clear();
                NoteAdapter adapter6 = pengeluaranActivity2.viewAdapter;
                if (adapter6 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                // If everything was selected, the tap leaves the selection empty and shows
                // pilih_semua. Otherwise every planItems entry is selected and the label becomes
                // batal_pilih_semua.
                if (adapter6.selected) {
                    String selectText2 = pengeluaranActivity2.getString(R.string.pilih_semua);
                    NullChecks.checkNotNullExpressionValue(selectText2, "getString(R.string.pilih_semua)");
                    SpannableString spannable3 = new SpannableString(selectText2);
                    spannable3.setSpan(new UnderlineSpan(), 0, selectText2.length(), 0);
                    selectionBar2.selectAllText.setText(spannable3);
                    NoteAdapter adapter7 = pengeluaranActivity2.viewAdapter;
                    if (adapter7 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    adapter7.selected = false;
                } else {
                    String deselectText2 = pengeluaranActivity2.getString(R.string.batal_pilih_semua);
                    NullChecks.checkNotNullExpressionValue(deselectText2, "getString(R.string.batal_pilih_semua)");
                    SpannableString spannable4 = new SpannableString(deselectText2);
                    spannable4.setSpan(new UnderlineSpan(), 0, deselectText2.length(), 0);
                    selectionBar2.selectAllText.setText(spannable4);
                    pengeluaranActivity2.selectedItems.addAll(pengeluaranActivity2.planItems);
                    NoteAdapter adapter8 = pengeluaranActivity2.viewAdapter;
                    if (adapter8 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    adapter8.selected = true;
                }
                NoteAdapter adapter9 = pengeluaranActivity2.viewAdapter;
                if (adapter9 != null) {
                    // The adapter is notified only after both the label and the selection have
                    // changed.
                    adapter9.notifyDataSetChanged();
                    return;
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
            case 12:
                ActivityProfileBusinessCard profileActivity = (ActivityProfileBusinessCard) target;
                IncomeCardBinding incomeCard = (IncomeCardBinding) argument;
                int profileCode = ActivityProfileBusinessCard.DEFAULT_CODE;
                NullChecks.checkNotNullParameter(profileActivity, "this$0");
                NullChecks.checkNotNullParameter(incomeCard, "$this_apply");
                // The income card's root layout is what shareViewAsImage receives, so the whole
                // card layout is shared, not just the tapped control.
                ReportUtils.ReportActions actions = ReportUtils.INSTANCE.getActions();
                LinearLayout incomeRoot = incomeCard.root;
                NullChecks.checkNotNullExpressionValue(incomeRoot, "root");
                actions.shareViewAsImage(profileActivity, incomeRoot);
                return;
            case 13:
                ActivityProfileBusinessCard profileActivity2 = (ActivityProfileBusinessCard) target;
                BalanceCardBinding balanceCard = (BalanceCardBinding) argument;
                int profileCode2 = ActivityProfileBusinessCard.DEFAULT_CODE;
                NullChecks.checkNotNullParameter(profileActivity2, "this$0");
                NullChecks.checkNotNullParameter(balanceCard, "$this_apply");
                // Identical to kind 12, except that the balance card's root is shared.
                ReportUtils.ReportActions actions2 = ReportUtils.INSTANCE.getActions();
                LinearLayout balanceRoot = balanceCard.root;
                NullChecks.checkNotNullExpressionValue(balanceRoot, "root");
                actions2.shareViewAsImage(profileActivity2, balanceRoot);
                return;
            case 14:
                BottomSheetDialog bsSuccess = (BottomSheetDialog) target;
                AddBulkStockActivity bulkActivity = (AddBulkStockActivity) argument;
                int bulkId = AddBulkStockActivity.DEFAULT_ID;
                NullChecks.checkNotNullParameter(bsSuccess, "$bsSuccess");
                NullChecks.checkNotNullParameter(bulkActivity, "this$0");
                // Order matters here. The success sheet is dismissed and the result is set before
                // finish(), because a result set after finish() is not delivered to the caller.
                bsSuccess.dismiss();
                // The caller receives an empty Intent with RESULT_OK.
                bulkActivity.setResult(Activity.RESULT_OK, new Intent());
                bulkActivity.finish();
                return;
            default:
                // Kind 15 reaches this branch, and only the KalkulatorBelanjaActivity constructor
                // sets it. Each tap creates a new DiscountBottomSheet and shows it through the
                // activity's fragment manager.
                KalkulatorBelanjaActivity kalkulatorActivity = (KalkulatorBelanjaActivity) target;
                DiscountBinding discountBinding = (DiscountBinding) argument;
                NullChecks.checkNotNullParameter(kalkulatorActivity, "this$0");
                NullChecks.checkNotNullParameter(discountBinding, "$this_with");
                DiscountBottomSheet sheet2 = new DiscountBottomSheet();
                // The tag passed is the sheet's own, which is null for a fragment that has not yet
                // been added.
                sheet2.showNow(kalkulatorActivity.getSupportFragmentManager(), sheet2.getTag());
                // showNow() commits the fragment transaction at once, so the sheet's dialog exists
                // here and gets a DiscountDismissListener holding the sheet, the activity and the
                // discount binding before the user can close it.
                sheet2.getDialog().setOnDismissListener(new DiscountDismissListener(sheet2, kalkulatorActivity, discountBinding));
        }
    }

    /**
     * Each constructor fixes kind from its parameter types, so overloads with the same first type
     * are told apart by the second argument: for FragmentRekap, a Dialog gives 2 and a
     * SelectionBar gives 1.
     */
    public RowClickListener(FragmentRekap target, Dialog argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(FragmentRekap target, SelectionBar argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(FragmentLantavikToko target, FragmentLantavikTokoBinding argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityAddLantavikItem target, Category argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * For ActivityListRencanaCatatanEditable, an ActivityListRencanaBinding selects the sort popup
     * (9) and a ToolbarHeader selects the PowerMenu (8). The reversed pair, binding then activity,
     * selects the rename (7).
     */
    public RowClickListener(ActivityListRencanaCatatanEditable target, ActivityListRencanaBinding argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityListRencanaCatatanEditable target, ToolbarHeader argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityListRencanaPengeluaran target, RencanaPengeluaranBinding argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityListRencanaPengeluaran target, SelectionBar argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityProfileBusinessCard target, IncomeCardBinding argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityProfileBusinessCard target, BalanceCardBinding argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 15 has no case label, so this pairing is served by the default branch.
     */
    public RowClickListener(KalkulatorBelanjaActivity target, DiscountBinding argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Here the dialog is the target and the activity the argument, matching the casts in case 14.
     */
    public RowClickListener(BottomSheetDialog target, AddBulkStockActivity argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ContactAdapter target, UserProfile argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public RowClickListener(ActivityListRencanaBinding target, ActivityListRencanaCatatanEditable argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4 also stores the binding as target and the activity as argument.
     */
    public RowClickListener(ScreenWithHeader target, BeckupPageActivity argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 6 pairs the discount sheet with the item edit binding whose valueInput supplies the
     * discount amount.
     */
    public RowClickListener(DiscountBottomSheet target, ItemEditBinding argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }
}
