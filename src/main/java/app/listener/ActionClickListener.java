/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores two
 * collaborators as plain objects and fixes an action id from 0 to 18. onClick switches on that id,
 * casts both objects back to the types that constructor took, and runs the matching action. The
 * actions open the store page, forward adapter item clicks, show popup menus, validate forms,
 * write SharedPreferences and launch IO coroutines. The casts only hold because the id and the
 * pair of objects are always set together by one constructor, so a new action needs a new
 * constructor, a new id and a matching case.
 */
package app.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.MainActivity;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.BottomSheetListWallet;
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory;
import com.elrodor.lantavik.feature.menu.category.SaveCategoryKt;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessCard;
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessEdit;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.listeners.MenuActionListener;
import app.listeners.MultiActionClickListener;

import app.list.HomeNoteAdapter;
import app.list.MonthlyExpenseAdapter;
import app.list.MonthlyExpenseListener;
import app.list.OnInvoiceSelectListener;
import app.list.LantavikAdapter;

import app.binding.ActivityListRencanaBinding;
import app.binding.AddStockForm;
import app.binding.DiscountBinding;
import app.binding.ExpenseCardBinding;
import app.binding.FragmentRekapBinding;
import app.binding.FragmentLantavikTokoBinding;
import app.binding.MainScreen;
import app.binding.PopupSetUangPembayaranBinding;
import app.binding.ProfileBinding;
import app.binding.RecapBinding;
import app.binding.ToolbarHeader;
import app.binding.TransactionFormBinding;

import app.click.ShowcaseFragment;

import app.db.entity.Catatan;
import app.db.entity.Category;
import app.db.entity.Plan;
import app.db.entity.StockItem;
import app.db.entity.WalletItem;

import app.model.BusinessInfo;
import app.lantavik.util.ReportUtils;
import app.sales.ui.DiscountInputWatcher;
import app.tasks.MultiUiAction;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.nullsafe.c_2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * First collaborator handed to the constructor; its real type depends on actionId and is
     * recovered by a cast in onClick.
     */
    private final Object source;
    /**
     * Second collaborator; like source, it only has meaning together with actionId.
     */
    private final Object target;
    /**
     * Selects the case in onClick; each constructor sets it once to a value from 0 to 18, and it
     * never changes afterwards.
     */
    private final int actionId;

    /**
     * Action 0: dismisses the update sheet and opens the app's store listing.
     */
    public ActionClickListener(
            BottomSheetDialog dialogUpdateMin,
            MainActivity activity
    ) {
        this.source = dialogUpdateMin;
        this.target = activity;
        this.actionId = 0;
    }

    /**
     * Actions 1 and 2 forward an adapter row click, with its bound item, to that adapter's
     * listener.
     */
    public ActionClickListener(HomeNoteAdapter homeNoteAdapter, Catatan data) {
        this.source = homeNoteAdapter;
        this.target = data;
        this.actionId = 1;
    }

    public ActionClickListener(MonthlyExpenseAdapter monthlyExpenseAdapter, Plan data) {
        this.source = monthlyExpenseAdapter;
        this.target = data;
        this.actionId = 2;
    }

    /**
     * Actions 3, 4, 5 and 6 serve the debt list and recap screens: a filter menu, selection mode,
     * category filtering and saving the selection.
     */
    public ActionClickListener(FragmentListHutang fragmentListHutang, RecapBinding recapBinding) {
        this.source = fragmentListHutang;
        this.target = recapBinding;
        this.actionId = 3;
    }

    public ActionClickListener(FragmentRekap fragmentRekap, FragmentRekapBinding fragmentRekapBinding) {
        this.source = fragmentRekap;
        this.target = fragmentRekapBinding;
        this.actionId = 4;
    }

    public ActionClickListener(FragmentRekap fragmentRekap, Dialog dialogCategory) {
        this.source = fragmentRekap;
        this.target = dialogCategory;
        this.actionId = 5;
    }

    public ActionClickListener(BottomSheetDialog dialog, FragmentRekap fragmentRekap) {
        this.source = dialog;
        this.target = fragmentRekap;
        this.actionId = 6;
    }

    public ActionClickListener(FragmentLantavikToko fragmentLantavikToko, FragmentLantavikTokoBinding fragmentLantavikTokoBinding) {
        this.source = fragmentLantavikToko;
        this.target = fragmentLantavikTokoBinding;
        this.actionId = 7;
    }

    public ActionClickListener(BottomSheetDialog dialog, FragmentLantavikToko fragmentLantavikToko) {
        this.source = dialog;
        this.target = fragmentLantavikToko;
        this.actionId = 8;
    }

    public ActionClickListener(BottomSheetDialog dialogBeckup, BeckupPageActivity beckupPageActivity) {
        this.source = dialogBeckup;
        this.target = beckupPageActivity;
        this.actionId = 9;
    }

    public ActionClickListener(AddDebtBottomDialog addDebtBottomDialog, AddStockForm addStockForm) {
        this.source = addDebtBottomDialog;
        this.target = addStockForm;
        this.actionId = 10;
    }

    public ActionClickListener(BottomSheetListWallet bottomSheetListWallet, WalletItem walletItem) {
        this.source = bottomSheetListWallet;
        this.target = walletItem;
        this.actionId = 11;
    }

    public ActionClickListener(MainScreen mainScreen, ActivityListCategory activityListCategory) {
        this.source = mainScreen;
        this.target = activityListCategory;
        this.actionId = 12;
    }

    public ActionClickListener(ActivityListRencanaCatatanEditable activityListRencanaCatatan, ToolbarHeader toolbarHeader) {
        this.source = activityListRencanaCatatan;
        this.target = toolbarHeader;
        this.actionId = 13;
    }

    public ActionClickListener(ActivityListRencanaBinding activityListRencanaBinding, ActivityListRencanaCatatanEditable activityListRencanaCatatanEditable) {
        this.source = activityListRencanaBinding;
        this.target = activityListRencanaCatatanEditable;
        this.actionId = 14;
    }

    public ActionClickListener(ActivityProfileBusiness activityProfileBusiness, ProfileBinding profileBinding) {
        this.source = activityProfileBusiness;
        this.target = profileBinding;
        this.actionId = 15;
    }

    public ActionClickListener(ActivityProfileBusinessCard activityProfileBusinessCard, ExpenseCardBinding expenseCardBinding) {
        this.source = activityProfileBusinessCard;
        this.target = expenseCardBinding;
        this.actionId = 16;
    }

    public ActionClickListener(TransactionFormBinding transactionFormBinding, ActivityProfileBusinessEdit activityProfileBusinessEdit) {
        this.source = transactionFormBinding;
        this.target = activityProfileBusinessEdit;
        this.actionId = 17;
    }

    public ActionClickListener(KalkulatorBelanjaActivity kalkulatorBelanjaActivity, DiscountBinding discountBinding) {
        this.source = kalkulatorBelanjaActivity;
        this.target = discountBinding;
        this.actionId = 18;
    }

    /**
     * Dispatches on actionId. Every case casts source and target back to the types its constructor
     * stored, so a mismatched pair would throw ClassCastException at click time.
     */
    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0: {
                BottomSheetDialog dialogUpdateMin = (BottomSheetDialog) source;
                MainActivity activity = (MainActivity) target;

                c_2.e(dialogUpdateMin, "$dialogUpdateMin");
                c_2.e(activity, "this$0");
                // The sheet is dismissed first, whether or not either store intent can be resolved
                // afterwards.
                dialogUpdateMin.dismiss();

                final String appPackageName = activity.getPackageName();
                // The market scheme needs an app that handles it. Without one, startActivity
                // throws ActivityNotFoundException and the https store page is opened instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    c_2.i("market://details?id=", appPackageName)
                            )));
                } catch (ActivityNotFoundException anfe) {
                    // This second call sits outside the try, so if no app handles the https link
                    // either, the exception propagates out of onClick.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + appPackageName
                            )));
                }
                break;
            }

            case 1: {
                HomeNoteAdapter homeNoteAdapter = (HomeNoteAdapter) source;
                Catatan data = (Catatan) target;

                c_2.e(homeNoteAdapter, "this$0");
                c_2.e(data, "$data");
                // The listener may be unset; in that case the click does nothing.
                OnInvoiceSelectListener listener = homeNoteAdapter.listener;
                if (listener != null) {
                    listener.onInvoiceSelected(data);
                }
                break;
            }

            case 2: {
                MonthlyExpenseAdapter monthlyExpenseAdapter = (MonthlyExpenseAdapter) source;
                Plan data = (Plan) target;

                c_2.e(monthlyExpenseAdapter, "this$0");
                c_2.e(data, "$data");
                // Follows the same pattern as action 1: with no listener attached, the click is
                // dropped.
                MonthlyExpenseListener listener = monthlyExpenseAdapter.listener;
                if (listener != null) {
                    listener.onMonthlyExpenseClick(data);
                }
                break;
            }

            case 3: {
                FragmentListHutang fragmentListHutang = (FragmentListHutang) source;
                RecapBinding recapBinding = (RecapBinding) target;

                c_2.e(fragmentListHutang, "this$0");
                c_2.e(recapBinding, "$this_with");
                // Five entries in fixed order: all, borrow, lend, then A to Z and Z to A sorting.
                // The menu shows them in this insertion order.
                ArrayList<PowerMenuItem> listMenuHutang = new ArrayList<>();
                String string1 = fragmentListHutang.getString(R.string.all);
                listMenuHutang.add(new PowerMenuItem(string1));
                String string2 = fragmentListHutang.getString(R.string.borrow);
                listMenuHutang.add(new PowerMenuItem(string2));
                String string3 = fragmentListHutang.getString(R.string.lend);
                listMenuHutang.add(new PowerMenuItem(string3));
                String string4 = fragmentListHutang.getString(R.string.sort_a_z);
                listMenuHutang.add(new PowerMenuItem(string4));
                String string5 = fragmentListHutang.getString(R.string.sort_z_a);
                listMenuHutang.add(new PowerMenuItem(string5));
                // buildPowerMenu supplies the fragment's menu setup. build() yields the menu,
                // which is shown below the filter anchor view.
                PowerMenu menuHutang = fragmentListHutang.buildPowerMenu(listMenuHutang, MenuAnimation.SHOWUP_TOP_RIGHT).build();
                menuHutang.showAsDropDown(recapBinding.filterMenuAnchor);
                // The item handler receives both the menu and the fragment.
                menuHutang.setOnMenuItemClickListener(new MenuActionListener(menuHutang, fragmentListHutang));
                break;
            }

            case 4: {
                FragmentRekap fragmentRekap = (FragmentRekap) source;
                FragmentRekapBinding fragmentRekapBinding = (FragmentRekapBinding) target;

                c_2.e(fragmentRekap, "this$0");
                c_2.e(fragmentRekapBinding, "$this_with");
                // With an empty recap list there is nothing to select, so only a message is shown
                // and selection mode is not entered.
                if (fragmentRekap.rekapList.isEmpty()) {
                    String string = fragmentRekap.requireContext().getString(R.string.recap_list_is_empty);
                    c_2.d(string, "requireContext().getString(R.string.recap_list_is_empty)");
                    fragmentRekap.showMessageOnUi(string);
                } else {
                    View root = fragmentRekapBinding.layoutActionMultiple.root;
                    c_2.d(root, "layoutActionMultiple.root");
                    // Shows the bulk-action bar and then switches the adapter into selection mode.
                    // notifyDataSetChanged rebinds every row under the new mode.
                    root.setVisibility(View.VISIBLE);
                    LantavikAdapter lantavikAdapter = fragmentRekap.viewAdapter;
                    if (lantavikAdapter != null) {
                        lantavikAdapter.selectionMode = true;
                        lantavikAdapter.notifyDataSetChanged();
                    } else {
                        c_2.j("viewAdapter");
                        // Reached when no adapter was ever set. By this point the action bar has
                        // already been made visible.
                        throw null;
                    }
                }
                break;
            }

            case 5: {
                FragmentRekap fragmentRekap = (FragmentRekap) source;
                Dialog dialogCategory = (Dialog) target;

                c_2.e(fragmentRekap, "this$0");
                c_2.e(dialogCategory, "$dialogCategory");
                // This is set before validation, so it stays set even when no category is checked
                // and the dialog remains open.
                fragmentRekap.setFirstLoad(true);
                ArrayList<Integer> ids = new ArrayList<>();
                String names = "";
                Iterable allCategories = fragmentRekap.categories;
                // Collects the checked categories, then builds a joined name string and an id list
                // in the same order. For example, checked Food (id 3) and Rent (id 7) give names
                // "Food, Rent, " and ids [3, 7].
                Collection checkedCategories = new ArrayList();
                for (Object element : allCategories) {
                    if (((Category) element).isChecked()) {
                        checkedCategories.add(element);
                    }
                }
                for (Category item : (List<Category>) checkedCategories) {
                    names += item.getName() + ", ";
                    ids.add(item.getId());
                }
                if (!ids.isEmpty()) {
                    // Counts the checked categories again to decide whether all of them are
                    // selected. At least one is, because ids is non-empty here.
                    int selectedCount = 0;
                    for (Category category : fragmentRekap.categories) {
                        if (category.isChecked()) {
                            selectedCount++;
                        }
                    }
                    // When every category is checked, the label shows the all-categories string
                    // instead of the joined names.
                    if (selectedCount == fragmentRekap.categories.size()) {
                        // All categories selected
                        FragmentRekapBinding fragmentRekapBinding = fragmentRekap.bind;
                        if (fragmentRekapBinding == null) {
                            c_2.j("bind");
                            throw null;
                        }
                        fragmentRekapBinding.tvCategorySelected.setText(fragmentRekap.requireContext().getString(R.string.all_categories));
                    } else {
                        FragmentRekapBinding fragmentRekapBinding = fragmentRekap.bind;
                        if (fragmentRekapBinding == null) {
                            c_2.j("bind");
                            throw null;
                        }
                        TextView textView = fragmentRekapBinding.tvCategorySelected;
                        // Drop the trailing ", " separator
                        CharSequence joinedNames = names;
                        // Removes the last two characters. For "Food, Rent, " (length 12),
                        // startIndex is 10 and endIndex is 12, so the builder keeps characters 0
                        // to 9 and yields "Food, Rent".
                        int startIndex = joinedNames.length() - 2;
                        int endIndex = joinedNames.length();
                        // endIndex is always exactly two more than startIndex here, so neither
                        // this throw nor the equal-index branch is taken.
                        if (endIndex < startIndex) {
                            throw new IndexOutOfBoundsException("End index (" + endIndex + ") is less than start index (" + startIndex + ").");
                        }
                        CharSequence trimmedNames;
                        if (endIndex == startIndex) {
                            trimmedNames = joinedNames.subSequence(0, joinedNames.length());
                        } else {
                            StringBuilder builder = new StringBuilder(joinedNames.length() - (endIndex - startIndex));
                            builder.append(joinedNames, 0, startIndex);
                            builder.append(joinedNames, endIndex, joinedNames.length());
                            trimmedNames = builder;
                        }
                        textView.setText(trimmedNames.toString());
                    }
                    // The shared selectedIds list is cleared and refilled in place rather than
                    // replaced. If it is null, the new ids are not kept anywhere.
                    ArrayList<Integer> previousIds = fragmentRekap.selectedIds;
                    if (previousIds != null) {
                        previousIds.clear();
                    }
                    ArrayList<Integer> newIds = fragmentRekap.selectedIds;
                    if (newIds != null) {
                        newIds.addAll(ids);
                    }
                    // Reloads the list with the new filter before the dialog closes.
                    fragmentRekap.getDbList(false);
                    dialogCategory.dismiss();
                } else {
                    // With nothing checked, the dialog stays open and only a hint is shown.
                    String string = fragmentRekap.requireContext().getString(R.string.choose_category_first);
                    c_2.d(string, "requireContext().getString(R.string.choose_category_first)");
                    fragmentRekap.showMessageOnUi(string);
                }
                break;
            }

            case 6: {
                BottomSheetDialog dialog = (BottomSheetDialog) source;
                FragmentRekap fragmentRekap = (FragmentRekap) target;

                c_2.e(dialog, "$dialog");
                c_2.e(fragmentRekap, "this$0");
                // The sheet closes at once, while loadSelectedToDatabase runs on the IO
                // dispatcher.
                dialog.dismiss();
                // A new CoroutineScope is created on each click. The job is therefore not bound to
                // the fragment's lifecycle and is not cancelled when the fragment goes away.
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> fragmentRekap.loadSelectedToDatabase(continuation)
                );
                break;
            }

            case 7: {
                FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) source;
                FragmentLantavikTokoBinding binding = (FragmentLantavikTokoBinding) target;

                c_2.e(fragmentLantavikToko, "this$0");
                c_2.e(binding, "$this_with");
                // Empties the fragment's selection collection, then sets the selected count to
                // zero on every stock item whose count is above zero.
                fragmentLantavikToko.selectedStock.clear();
                ArrayList<StockItem> selectedItems = new ArrayList<>();
                for (Object element : (Iterable) fragmentLantavikToko.stockList) {
                    if (((StockItem) element).getStockSelected() > 0) {
                        selectedItems.add((StockItem) element);
                    }
                }
                ArrayList<Object> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                for (StockItem stock : selectedItems) {
                    stock.setStockSelected(0);
                    results.add(Unit.INSTANCE);
                }
                // Rows are rebound so the zeroed counts appear. The calculator button and reset
                // text are hidden because no item is selected any more.
                RecyclerView.Adapter<?> adapter = fragmentLantavikToko.viewAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    FloatingActionButton fabCalculator = binding.fabCalculator;
                    c_2.d(fabCalculator, "fabCalculator");
                    fabCalculator.setVisibility(View.GONE);
                    TextView tvBtnResetSelectedItem = binding.tvBtnResetSelectedItem;
                    c_2.d(tvBtnResetSelectedItem, "tvBtnResetSelectedItem");
                    tvBtnResetSelectedItem.setVisibility(View.GONE);
                } else {
                    // Throws when no adapter was set; the stock counts have already been reset by
                    // then.
                    c_2.j("viewAdapter");
                    throw null;
                }
                break;
            }

            case 8: {
                BottomSheetDialog dialog = (BottomSheetDialog) source;
                FragmentLantavikToko fragmentLantavikToko = (FragmentLantavikToko) target;

                c_2.e(dialog, "$dialog");
                c_2.e(fragmentLantavikToko, "this$0");
                // Dismisses the confirmation sheet, then deletes all stock through the fragment.
                dialog.dismiss();
                fragmentLantavikToko.deleteAllStock();
                break;
            }

            case 9: {
                BottomSheetDialog dialogBeckup = (BottomSheetDialog) source;
                BeckupPageActivity beckupPageActivity = (BeckupPageActivity) target;

                c_2.e(dialogBeckup, "$dialogBeckup");
                c_2.e(beckupPageActivity, "this$0");
                // The sheet is dismissed before saveData runs.
                dialogBeckup.dismiss();
                beckupPageActivity.saveData();
                break;
            }

            case 10: {
                AddDebtBottomDialog addDebtBottomDialog = (AddDebtBottomDialog) source;
                AddStockForm addStockForm = (AddStockForm) target;

                c_2.e(addDebtBottomDialog, "this$0");
                c_2.e(addStockForm, "$this_with");
                // Checks run in the order debt type, name, quantity; the first missing value shows
                // its toast and stops the action. An empty debt type string counts as none chosen.
                if (Intrinsics.areEqual(addDebtBottomDialog.getDebtType(), "")) {
                    Toast.makeText(addDebtBottomDialog.requireContext(),
                            addDebtBottomDialog.getString(R.string.select_debt_type_first),
                            Toast.LENGTH_SHORT).show();
                } else {
                    CharSequence text = addStockForm.nameInput.getText();
                    // Null or zero-length text counts as empty; text made only of spaces passes.
                    boolean isNameEmpty = text == null || text.length() == 0;
                    if (isNameEmpty) {
                        Toast.makeText(addDebtBottomDialog.requireContext(),
                                addDebtBottomDialog.getString(R.string.fill_in_name_first),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        CharSequence amountText = addStockForm.quantityInput.getText();
                        boolean isAmountEmpty = amountText == null || amountText.length() == 0;
                        if (isAmountEmpty) {
                            Toast.makeText(addDebtBottomDialog.requireContext(),
                                    addDebtBottomDialog.getString(R.string.fill_in_amount_first),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // The note text is read from the dialog's own binding, not from
                            // addStockForm, and that is what simpanDataHutang receives.
                            String tingHarga = String.valueOf(addDebtBottomDialog.getBind().noteInput.getText());
                            addDebtBottomDialog.simpanDataHutang(tingHarga);
                        }
                    }
                }
                break;
            }

            case 11: {
                BottomSheetListWallet bottomSheetListWallet = (BottomSheetListWallet) source;
                WalletItem dataItem = (WalletItem) target;

                c_2.e(bottomSheetListWallet, "this$0");
                c_2.e(dataItem, "$dataItem");
                // Saves the chosen wallet's id and name under two keys in the LantavikPreference
                // file. apply() writes asynchronously, so the values are visible in memory at once
                // and reach disk later.
                Context requireContext = bottomSheetListWallet.requireContext();
                c_2.d(requireContext, "requireContext()");
                int walletId = dataItem.getId();
                SharedPreferences sharedPref = requireContext.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
                if (editor != null) {
                    SharedPreferences.Editor putInt = editor.putInt("rekapanapps.walletid.saved", walletId);
                    if (putInt != null) {
                        putInt.apply();
                    }
                }
                Context nameContext = bottomSheetListWallet.requireContext();
                c_2.d(nameContext, "requireContext()");
                // A null wallet name is stored as an empty string, so the name key is always
                // written.
                String name = dataItem.getName();
                if (name == null) {
                    name = "";
                }
                SharedPreferences namePref = nameContext.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor nameEditor = namePref == null ? null : namePref.edit();
                if (nameEditor != null) {
                    SharedPreferences.Editor putString = nameEditor.putString("rekapanapps.walletname.saved", name);
                    if (putString != null) {
                        putString.apply();
                    }
                }
                // The flag is set before the delayed action is posted. That action runs on the
                // main thread 500 ms later, with this sheet as its argument.
                bottomSheetListWallet.walletDeleted = true;
                new Handler(Looper.getMainLooper()).postDelayed(new MultiUiAction(bottomSheetListWallet), 500L);
                break;
            }

            case 12: {
                MainScreen mainScreen = (MainScreen) source;
                ActivityListCategory activityListCategory = (ActivityListCategory) target;

                c_2.e(mainScreen, "$this_with");
                c_2.e(activityListCategory, "this$0");
                // saveCategory runs on the IO dispatcher with the screen binding and the activity,
                // and the click handler returns immediately.
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> SaveCategoryKt.saveCategory(mainScreen, activityListCategory, continuation)
                );
                break;
            }

            case 13: {
                ActivityListRencanaCatatanEditable activityListRencanaCatatan = (ActivityListRencanaCatatanEditable) source;
                ToolbarHeader toolbarHeader = (ToolbarHeader) target;

                c_2.e(activityListRencanaCatatan, "this$0");
                c_2.e(toolbarHeader, "$this_with");
                // Three entries in this order: edit title, delete list items, remove notes. The
                // menu is anchored under the toolbar action icon.
                ArrayList<PowerMenuItem> list = new ArrayList<>();
                list.add(new PowerMenuItem(activityListRencanaCatatan.getString(R.string.edit_title)));
                list.add(new PowerMenuItem(activityListRencanaCatatan.getString(R.string.delete_item_list)));
                list.add(new PowerMenuItem(activityListRencanaCatatan.getString(R.string.remove_notes)));
                PowerMenu menu = activityListRencanaCatatan.createPowerMenu(list).build();
                menu.showAsDropDown(toolbarHeader.actionIcon);
                menu.setOnMenuItemClickListener(new MenuActionListener(menu, activityListRencanaCatatan));
                break;
            }

            case 14: {
                ActivityListRencanaBinding activityListRencanaBinding = (ActivityListRencanaBinding) source;
                ActivityListRencanaCatatanEditable activityListRencanaCatatanEditable = (ActivityListRencanaCatatanEditable) target;

                c_2.e(activityListRencanaBinding, "$this_with");
                c_2.e(activityListRencanaCatatanEditable, "this$0");
                // The typed title updates both the header text and the selected note. saveNote is
                // called even when no note is selected.
                String title = activityListRencanaBinding.titleInput.getText().toString();
                activityListRencanaBinding.header.titleText.setText(title);
                Catatan catatan = activityListRencanaCatatanEditable.selectedNote;
                if (catatan != null) {
                    catatan.setTitle(title);
                }
                activityListRencanaCatatanEditable.saveNote();
                View cvUbahJudul = activityListRencanaBinding.cvUbahJudul;
                c_2.d(cvUbahJudul, "cvUbahJudul");
                // Hides the title edit card once the new title has been applied.
                cvUbahJudul.setVisibility(View.GONE);
                break;
            }

            case 15: {
                ActivityProfileBusiness activityProfileBusiness = (ActivityProfileBusiness) source;
                ProfileBinding profileBinding = (ProfileBinding) target;

                c_2.e(activityProfileBusiness, "this$0");
                c_2.e(profileBinding, "$this_with");
                // Shares only the QR image view, rendered as an image, through the report helpers.
                ReportUtils.ReportActions reportActions = ReportUtils.INSTANCE.getActions();
                ImageView ivQrAjaib = profileBinding.ivQrAjaib;
                c_2.d(ivQrAjaib, "ivQrAjaib");
                reportActions.shareViewAsImage(activityProfileBusiness, ivQrAjaib);
                break;
            }

            case 16: {
                ActivityProfileBusinessCard activityProfileBusinessCard = (ActivityProfileBusinessCard) source;
                ExpenseCardBinding expenseCardBinding = (ExpenseCardBinding) target;

                c_2.e(activityProfileBusinessCard, "this$0");
                c_2.e(expenseCardBinding, "$this_apply");
                // Unlike action 15, this shares the whole card root, so every child view of the
                // card appears in the image.
                ReportUtils.ReportActions reportActions = ReportUtils.INSTANCE.getActions();
                LinearLayout root = expenseCardBinding.root;
                c_2.d(root, "root");
                reportActions.shareViewAsImage(activityProfileBusinessCard, root);
                break;
            }

            case 17: {
                TransactionFormBinding binding = (TransactionFormBinding) source;
                ActivityProfileBusinessEdit activity = (ActivityProfileBusinessEdit) target;

                c_2.e(binding, "$this_with");
                c_2.e(activity, "this$0");
                // walletInput holds the owner name, categoryInput the business name, dateInput the
                // address, amountInput the email and noteInput the phone. feeInput holds the
                // website and is not checked.
                String ownerName = String.valueOf(binding.walletInput.getText());
                String bisnisName = String.valueOf(binding.categoryInput.getText());
                String bisnisAddr = String.valueOf(binding.dateInput.getText());
                String bisnisEmail = String.valueOf(binding.amountInput.getText());
                String bisnisPhone = String.valueOf(binding.noteInput.getText());

                // Required fields are checked in this order. The first empty one shows its
                // message, and nothing is saved.
                if (ownerName.length() == 0) {
                    activity.showMessage("Nama Lengkap tidak boleh kosong");
                } else if (bisnisName.length() == 0) {
                    activity.showMessage("Nama Toko/Bisnis tidak boleh kosong");
                } else if (bisnisAddr.length() == 0) {
                    activity.showMessage("Alamat tidak boleh kosong");
                } else if (bisnisEmail.length() == 0) {
                    activity.showMessage("Email tidak boleh kosong");
                } else if (bisnisPhone.length() == 0) {
                    activity.showMessage("No. Telpon tidak boleh kosong");
                } else {
                    BusinessInfo data = new BusinessInfo();
                    data.setOwnerName(String.valueOf(binding.walletInput.getText()));
                    data.setBisnisName(String.valueOf(binding.categoryInput.getText()));
                    data.setBisnisAddr(String.valueOf(binding.dateInput.getText()));
                    data.setBisnisEmail(String.valueOf(binding.amountInput.getText()));
                    data.setBisnisPhone(String.valueOf(binding.noteInput.getText()));
                    data.setBisnisWeb(String.valueOf(binding.feeInput.getText()));
                    // The logo is whatever base64 string the activity currently holds.
                    data.setBisnisLogo(activity.imageBase64);

                    // The whole profile is serialized by Gson into one JSON string under
                    // profileData, replacing any earlier value.
                    String json = new Gson().toJson(data);
                    SharedPreferences sharedPref = activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
                    if (editor != null) {
                        android.content.SharedPreferences.Editor putString = editor.putString("profileData", json);
                        if (putString != null) {
                            putString.apply();
                        }
                    }
                    String string = activity.getString(R.string.data_success_edited);
                    c_2.d(string, "getString(R.string.data_success_edited)");
                    activity.showMessage(string);
                    // Reports success to the caller with an empty result intent, then closes the
                    // screen.
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    activity.finish();
                }
                break;
            }

            // Only action 18 reaches this branch, since no constructor sets any other id.
            default: {
                KalkulatorBelanjaActivity activity = (KalkulatorBelanjaActivity) source;
                DiscountBinding binding = (DiscountBinding) target;

                c_2.e(activity, "this$0");
                c_2.e(binding, "$this_with");
                // Builds a new payment sheet on each click. The text watcher follows edits to the
                // value, and the button handler receives the popup, the activity, the discount
                // binding and this sheet.
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                PopupSetUangPembayaranBinding popupBinding =
                        PopupSetUangPembayaranBinding.inflate(activity.getLayoutInflater());
                popupBinding.etValue.addTextChangedListener(new DiscountInputWatcher(popupBinding));
                popupBinding.btnAtur.setOnClickListener(
                        new MultiActionClickListener(popupBinding, activity, binding, dialog)
                );
                // The inflated popup's root view becomes the sheet's content before the sheet is
                // shown.
                dialog.setContentView(popupBinding.rootView);
                dialog.show();
                break;
            }
        }
    }
}
