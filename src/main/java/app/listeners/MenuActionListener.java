/*
 * Handles picks from popup menus on several screens. These are PowerMenu lists on
 * FragmentListHutang, ActivityListRencanaCatatanEditable, ActivityListRencanaPengeluaran and
 * ActivitySalesRecap, plus an AppCompat PopupMenu on one ActivitySalesHistoryStock row. Each
 * PowerMenu branch dismisses the menu, then maps the picked position to one action, such as
 * reloading a tab, showing the rename card, entering selection mode, offering a duplicate, asking
 * to delete or re-sorting the recap. The PopupMenu path either opens a delete confirmation for its
 * HistoryStock or hands that row to loadNotesAndSettings on an IO coroutine. Target and payload
 * are final, so a history row's listener serves only the row it was built with.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesHistoryStock;
import com.elrodor.lantavik.feature.menu.toko.LoadNotesAndSettingsKt;
import com.elrodor.lantavik.feature.menu.toko.ActivitySalesRecap;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.binding.ActivityListRencanaBinding;
import app.binding.EditFieldBinding;
import app.db.entity.HistoryStock;
import app.list.NoteAdapter;
import app.listener.ActionClickListener2;
import app.sales.ui.ItemTotalDescComparator;
import app.sales.ui.ProfitDescComparator;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

/**
 * One class serves several screens: the constructor fixes kind, and kind decides how target and
 * payload are cast. Kinds 0 to 3 and 5 hold a PowerMenu as target and the screen as payload, and
 * onItemClick handles them. Kind 4 holds the sales history activity and a HistoryStock, and only
 * onMenuItemClick handles it. Kind 1 (the other note screen) has no constructor left: that screen is
 * ActivityListRencanaCatatanEditable, whose constructor is kind 2.
 */
public final class MenuActionListener implements OnMenuItemClickListener<PowerMenuItem>, PopupMenu.OnMenuItemClickListener {
    /**
     * Fixed by the constructor and read only by onItemClick's switch. onMenuItemClick ignores it
     * and always casts for the history row.
     */
    public final int kind;
    public final Object target;
    /**
     * Second object the action needs: the owning screen for the PowerMenu kinds, or the
     * HistoryStock row a history popup was opened for, which both the delete and the add-to-recap
     * actions pass on.
     */
    public final Object payload;

    public MenuActionListener(PowerMenu popupMenu, ActivityListRencanaCatatanEditable activity) {
        this.kind = 2;
        this.target = popupMenu;
        this.payload = activity;
    }

    public MenuActionListener(PowerMenu popupMenu, ActivityListRencanaPengeluaran activity) {
        this.kind = 3;
        this.target = popupMenu;
        this.payload = activity;
    }

    public MenuActionListener(PowerMenu popupMenu, ActivitySalesRecap activity) {
        this.kind = 5;
        this.target = popupMenu;
        this.payload = activity;
    }

    public MenuActionListener(PowerMenu popupMenu, FragmentListHutang fragment) {
        this.kind = 0;
        this.target = popupMenu;
        this.payload = fragment;
    }

    public MenuActionListener(ActivitySalesHistoryStock activity, HistoryStock item) {
        this.kind = 4;
        this.target = activity;
        this.payload = item;
    }

    @Override
    public void onItemClick(int position, PowerMenuItem item) {
        switch (this.kind) {
            case 0: {
                PowerMenu popupMenu = (PowerMenu) this.target;
                FragmentListHutang fragment = (FragmentListHutang) this.payload;
                PowerMenuItem menuEntry = item;
                int initialTabIndex = FragmentListHutang.INITIAL_TAB_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                popupMenu.dismiss();
                // The picked position is used as the tab index unchanged. For example, choosing
                // the third entry (position 2) sets tabIndex to 2, and fetchData is then called
                // with that index already in place.
                fragment.tabIndex = position;
                fragment.fetchData();
                return;
            }
            case 1: {
                PowerMenu popupMenu = (PowerMenu) this.target;
                ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) this.payload;
                PowerMenuItem menuEntry = item;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                popupMenu.dismiss();
                // Position 0 shows the rename card, 1 calls showDeleteDialog(true) and 2 calls
                // showDeleteDialog(false).
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            activity.showDeleteDialog(false);
                            return;
                        }
                        return;
                    }
                    activity.showDeleteDialog(true);
                    return;
                }
                View cvUbahJudul = activity.bind.cvUbahJudul;
                Intrinsics.checkNotNullExpressionValue(cvUbahJudul, "bind.cvUbahJudul");
                cvUbahJudul.setVisibility(0);
                return;
            }
            case 2: {
                PowerMenu popupMenu = (PowerMenu) this.target;
                ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) this.payload;
                PowerMenuItem menuEntry = item;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                popupMenu.dismiss();
                // Same position mapping as kind 1; positions above 2 only close the menu.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            activity.showDeleteDialog(false);
                            return;
                        }
                        return;
                    }
                    activity.showDeleteDialog(true);
                    return;
                }
                ActivityListRencanaBinding binding = activity.bind;
                // Here bind is read as a late-initialized property. If the activity has not set it
                // yet, position 0 throws UninitializedPropertyAccessException instead of showing
                // the rename card.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bind");
                    throw null;
                }
                View cvUbahJudul = binding.cvUbahJudul;
                Intrinsics.checkNotNullExpressionValue(cvUbahJudul, "bind.cvUbahJudul");
                cvUbahJudul.setVisibility(0);
                return;
            }
            case 3: {
                PowerMenu popupMenu = (PowerMenu) this.target;
                ActivityListRencanaPengeluaran activity = (ActivityListRencanaPengeluaran) this.payload;
                PowerMenuItem menuEntry = item;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                popupMenu.dismiss();
                // This menu has five entries. Position 0 shows the rename card, 1 enters selection
                // mode, 2 offers a duplicate, 3 calls showDeleteDialog(true) and 4 calls
                // showDeleteDialog(false); any other position just closes the menu.
                if (position == 0) {
                    View cvUbahJudul = activity.bind.cvUbahJudul;
                    Intrinsics.checkNotNullExpressionValue(cvUbahJudul, "bind.cvUbahJudul");
                    cvUbahJudul.setVisibility(0);
                    return;
                } else if (position == 1) {
                    // An empty planItems list stops here with the item_list_empty message. The
                    // multi-action bar stays hidden and the adapter is left untouched.
                    if (activity.planItems.isEmpty()) {
                        String string = activity.getString(R.string.item_list_empty);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.item_list_empty)");
                        activity.showMessage(string);
                        return;
                    }
                    View actionMultipleRoot = activity.bind.layoutActionMultiple.root;
                    Intrinsics.checkNotNullExpressionValue(actionMultipleRoot, "bind.layoutActionMultiple.root");
                    actionMultipleRoot.setVisibility(0);
                    // selectionMode is set on the adapter before notifyDataSetChanged so that
                    // every row is rebound in selection mode. An unset viewAdapter throws
                    // UninitializedPropertyAccessException after the action bar has already been
                    // made visible.
                    NoteAdapter entryAdapter = activity.viewAdapter;
                    if (entryAdapter != null) {
                        entryAdapter.selectionMode = true;
                        entryAdapter.notifyDataSetChanged();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                } else if (position == 2) {
                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    // The duplicate sheet's layout is inflated and bound by hand. missingId always
                    // holds the id about to be looked up, so if a lookup returns null, the
                    // exception below names that view.
                    View inflate = activity.getLayoutInflater().inflate(R.layout.layout_pupup_duplicat_rencana, null, false);
                    int missingId = R.id.btn_duplicat;
                    Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_duplicat);
                    if (button != null) {
                        missingId = R.id.et_rencana_name;
                        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.et_rencana_name);
                        if (editText != null) {
                            LinearLayout root = (LinearLayout) inflate;
                            EditFieldBinding editFieldBinding = new EditFieldBinding(root, button, editText);
                            // Prefills the new name from the current title: for a plan titled
                            // Groceries it becomes "[", the duplicate string, "] Groceries".
                            editText.setText("[" + activity.getString(R.string.duplicate) + "] " + activity.getDataMasterRencana().getTitle());
                            // The button's handler receives the binding, the activity and the
                            // dialog, so both the typed name and the sheet reach it.
                            button.setOnClickListener(new ActionClickListener2(editFieldBinding, activity, dialog));
                            dialog.setContentView(root);
                            dialog.show();
                            return;
                        }
                    }
                    // Reached only when the button or the name field is missing from the layout.
                    // getResourceName turns missingId into the resource name shown in the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                } else if (position == 3) {
                    activity.showDeleteDialog(true);
                    return;
                } else if (position != 4) {
                    return;
                } else {
                    activity.showDeleteDialog(false);
                    return;
                }
            }
            // Handles kind 5, the sales recap menu. The casts assume a PowerMenu target and an
            // ActivitySalesRecap payload.
            default: {
                PowerMenu popupMenu = (PowerMenu) this.target;
                ActivitySalesRecap activity = (ActivitySalesRecap) this.payload;
                PowerMenuItem menuEntry = item;
                int zeroValue = ActivitySalesRecap.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                popupMenu.dismiss();
                // Position 0 sorts by item total and 1 by profit, both descending. Lists of 0 or 1
                // item skip the sort but the adapter is still notified. showBarChart gets the
                // position even when it matched no sort.
                if (position != 0) {
                    if (position == 1) {
                        List list = activity.recapItems;
                        // sortWith reorders recapItems in place rather than building a new list.
                        if (list.size() > 1) {
                            CollectionsKt.sortWith(list, new ProfitDescComparator());
                        }
                        activity.adapterSales.notifyDataSetChanged();
                    }
                } else {
                    List list = activity.recapItems;
                    if (list.size() > 1) {
                        CollectionsKt.sortWith(list, new ItemTotalDescComparator());
                    }
                    activity.adapterSales.notifyDataSetChanged();
                }
                activity.showBarChart(position);
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ActivitySalesHistoryStock activity = (ActivitySalesHistoryStock) this.target;
        HistoryStock item = (HistoryStock) this.payload;
        int defaultCode = ActivitySalesHistoryStock.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        int itemId = menuItem.getItemId();
        // menu_item_hapus opens the delete_history_transaction confirm sheet,
        // menu_item_tambah_ke_rekap starts loadNotesAndSettings for the row, and any other id does
        // nothing.
        if (itemId != R.id.menu_item_hapus) {
            if (itemId == R.id.menu_item_tambah_ke_rekap) {
                // loadNotesAndSettings runs on the IO dispatcher, not on the main thread.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadNotesAndSettingsKt.loadNotesAndSettings(activity, item, continuation));
            }
        } else {
            String string = activity.getString(R.string.delete_history_transaction);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.delete_history_transaction)");
            BottomSheetDialog dialog = activity.showBottomSheet(string);
            View findViewById = dialog.findViewById(R.id.action_positive);
            // A missing or non-TextView positive button becomes null here. The method then returns
            // true with no handler wired, leaving the sheet without its confirm action.
            if (!(findViewById instanceof TextView)) {
                findViewById = null;
            }
            final TextView textView = (TextView) findViewById;
            if (textView == null) {
                return true;
            }
            // The confirm handler gets the dialog, the activity and the HistoryStock row, the same
            // row this listener was built for.
            textView.setOnClickListener(new ActionClickListener2(dialog, activity, item));
        }
        return true;
    }
}
