/*
 * Reacts to a dialog closing by updating the screen that opened it, pairing each dialog type with
 * its owner through the kind code the constructor sets. Three branches read a saved flag on the
 * dialog and reload the owner's data only when something was stored. The last branch takes the
 * stock item picked in a search dialog and opens the add-stock dialog for it. Kinds 1 to 3 always
 * dismiss the target, while kind 0 dismisses it only after a save.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.feature.menu.FragmentListHutang;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem;
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog;
import com.elrodor.lantavik.feature.menu.bottomsheet.SearchStockFragmentDialog;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;

import app.db.entity.StockItem;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch: 0 for a debt sheet with its list fragment, 1 and 2 for the entry sheet
     * with its two owners, and any other value for the stock search dialog.
     */
    public final int kind;
    /**
     * The dialog that closed, cast in onDismiss to the type its constructor took.
     */
    public final Object target;
    /**
     * The screen to refresh, cast in onDismiss to the type its constructor took.
     */
    public final Object owner;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                AddDebtBottomDialog bottomSheetFragment = (AddDebtBottomDialog) this.target;
                FragmentListHutang this$0 = (FragmentListHutang) this.owner;
                Intrinsics.checkNotNullParameter(bottomSheetFragment, "$bottomSheetFragment");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only on a save is the list fetched again and the sheet dismissed; a close
                // without saving leaves both as they are.
                if (bottomSheetFragment.saved) {
                    this$0.fetchData();
                    bottomSheetFragment.dismiss();
                }
                return;
            case 1:
                ActivityAddLantavikItem bottomSheetFragment2 = (ActivityAddLantavikItem) this.target;
                FragmentRekap this$02 = (FragmentRekap) this.owner;
                Intrinsics.checkNotNullParameter(bottomSheetFragment2, "$bottomSheetFragment");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Reloads only after a save, but the sheet is dismissed either way.
                if (bottomSheetFragment2.saved) {
                    this$02.getDbList(false);
                }
                bottomSheetFragment2.dismiss();
                return;
            case 2:
                ActivityAddLantavikItem bottomSheetFragment3 = (ActivityAddLantavikItem) this.target;
                ActivityListRencanaPengeluaran this$03 = (ActivityListRencanaPengeluaran) this.owner;
                Intrinsics.checkNotNullParameter(bottomSheetFragment3, "$bottomSheetFragment");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                if (bottomSheetFragment3.saved) {
                    // Reloads the plan items for the position that getPendingPosition returns.
                    this$03.getListItemRencana(this$03.getPendingPosition(), -1);
                }
                bottomSheetFragment3.dismiss();
                return;
            default:
                SearchStockFragmentDialog dialogAdd = (SearchStockFragmentDialog) this.target;
                KalkulatorBelanjaActivity this$04 = (KalkulatorBelanjaActivity) this.owner;
                Intrinsics.checkNotNullParameter(dialogAdd, "$dialogAdd");
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // selectedItem is null when the search closed without a pick; then only the search
                // dialog is dismissed.
                StockItem stockItem = dialogAdd.selectedItem;
                if (stockItem != null) {
                    this$04.showAddStockDialog(stockItem, 0, false);
                    // The add-stock dialog is shown before this check, so a missing adapter throws
                    // only after that dialog is already open.
                    RecyclerView.Adapter viewAdapterSelected = this$04.viewAdapterSelected;
                    if (viewAdapterSelected == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapterSelected");
                        throw null;
                    }
                    // notifyDataSetChanged redraws the whole selected list rather than one row.
                    viewAdapterSelected.notifyDataSetChanged();
                }
                dialogAdd.dismiss();
                return;
        }
    }

    public DismissListener(ActivityAddLantavikItem activityAddLantavikItem, FragmentRekap fragmentRekap) {
        this.kind = 1;
        this.target = activityAddLantavikItem;
        this.owner = fragmentRekap;
    }

    public DismissListener(ActivityAddLantavikItem activityAddLantavikItem, ActivityListRencanaPengeluaran activityListRencanaPengeluaran) {
        this.kind = 2;
        this.target = activityAddLantavikItem;
        this.owner = activityListRencanaPengeluaran;
    }

    public DismissListener(AddDebtBottomDialog addDebtBottomDialog, FragmentListHutang fragmentListHutang) {
        this.kind = 0;
        this.target = addDebtBottomDialog;
        this.owner = fragmentListHutang;
    }

    /**
     * Kind 3 is handled by the default branch.
     */
    public DismissListener(SearchStockFragmentDialog searchStockFragmentDialog, KalkulatorBelanjaActivity kalkulatorBelanjaActivity) {
        this.kind = 3;
        this.target = searchStockFragmentDialog;
        this.owner = kalkulatorBelanjaActivity;
    }
}
