/*
 * Routes popup menu clicks for list rows on four screens. The constructor used fixes kind (0 to
 * 3), and position names the tapped row in that screen's list. Kind 0 edits a stock entry or asks
 * to delete it, and kind 1 deletes a category on a background coroutine. Kind 2 edits a bank
 * account or asks to delete it, and kind 3 edits or removes a selected item in the shopping
 * calculator and recomputes its total. Delete on kinds 0 and 2 only opens a confirmation sheet
 * whose positive button is handed to ActionClickListener. onMenuItemClick returns true for every
 * item.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.db.entity.StockItem;
import app.format.CurrencyFormatter;
import app.list.ActionClickListener;
import app.binding.DiscountBinding;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.category.ActivityListCategory;
import com.elrodor.lantavik.feature.menu.category.DeleteCategoryKt;
import com.elrodor.lantavik.feature.menu.toko.AkunBankActivity;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 is the stock fragment, 1 the category list, 2 the bank accounts and 3 the calculator. The
     * default branch handles every value not matched above, which here is only 3.
     */
    public final int kind;
    public final Object target;
    /**
     * Row index captured when the menu was built. It is read against the target's list at click
     * time, so that list must still hold an element at this index.
     */
    public final int position;

    public MenuItemListener(FragmentLantavikToko fragmentLantavikToko, int i) {
        this.kind = 0;
        this.target = fragmentLantavikToko;
        this.position = i;
    }

    public MenuItemListener(ActivityListCategory activityListCategory, int i) {
        this.kind = 1;
        this.target = activityListCategory;
        this.position = i;
    }

    public MenuItemListener(AkunBankActivity akunBankActivity, int i) {
        this.kind = 2;
        this.target = akunBankActivity;
        this.position = i;
    }

    public MenuItemListener(KalkulatorBelanjaActivity kalkulatorBelanjaActivity, int i) {
        this.kind = 3;
        this.target = kalkulatorBelanjaActivity;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0:
                FragmentLantavikToko this$0 = (FragmentLantavikToko) this.target;
                int i = this.position;
                int i2 = FragmentLantavikToko.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                int itemId = item.getItemId();
                // menu_item_ubah opens the add-stock dialog prefilled with the row's StockItem,
                // and menu_item_ubah_hapus asks for confirmation. Any other id just breaks out.
                if (itemId != R.id.menu_item_ubah) {
                    if (itemId == R.id.menu_item_ubah_hapus) {
                        // The confirmation text embeds the row's name through the delete_data_x
                        // string.
                        String string = this$0.getString(R.string.delete_data_x, this$0.stockList.get(i).getName());
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.delete_data_x, listStock[position].name)");
                        BottomSheetDialog bindSheet = this$0.showMessageSheet(string);
                        View findViewById = bindSheet.findViewById(R.id.action_positive);
                        TextView textView = null;
                        // findViewById may return null or a view that is not a TextView. In both
                        // cases no listener is attached, so the sheet's positive button gets no
                        // action from here.
                        if (findViewById instanceof TextView) {
                            textView = (TextView) findViewById;
                        }
                        if (textView == null) {
                            break;
                        } else {
                            // ActionClickListener receives the sheet, the fragment and the row
                            // index.
                            textView.setOnClickListener(new ActionClickListener(bindSheet, this$0, i));
                            break;
                        }
                    }
                } else {
                    Object obj = this$0.stockList.get(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "listStock[position]");
                    this$0.showAddStockDialog((StockItem) obj);
                    break;
                }
                break;
            case 1:
                ActivityListCategory categoryActivity = (ActivityListCategory) this.target;
                int categoryPosition = this.position;
                int i4 = ActivityListCategory.TYPE_INCOME;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                int itemId2 = item.getItemId();
                // Only menu_item_hapus is handled for categories. deleteCategory runs as a suspend
                // call in a newly created scope on Dispatchers.IO, so this handler returns before
                // the delete finishes, and that scope is not tied to the activity's lifecycle.
                if (itemId2 == R.id.menu_item_hapus) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteCategoryKt.deleteCategory(categoryActivity, categoryPosition, continuation));
                    break;
                }
                break;
            case 2:
                AkunBankActivity bankActivity = (AkunBankActivity) this.target;
                int bankPosition = this.position;
                int i6 = AkunBankActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(bankActivity, "this$0");
                int itemId3 = item.getItemId();
                // Edit passes true and the row index to showEditBankDialog. Delete builds the same
                // kind of confirmation sheet as kind 0, naming the bank from listBank.
                if (itemId3 == R.id.menu_item_ubah) {
                    bankActivity.showEditBankDialog(true, bankPosition);
                    break;
                } else if (itemId3 == R.id.menu_item_ubah_hapus) {
                    String string2 = bankActivity.getString(R.string.delete_bank_date, bankActivity.listBank.get(bankPosition).getBankName());
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.delete_bank_date, listBank[position].bankName)");
                    BottomSheetDialog bindSheet2 = bankActivity.showBottomSheet(string2);
                    View findViewById2 = bindSheet2.findViewById(R.id.action_positive);
                    TextView textView2 = null;
                    if (findViewById2 instanceof TextView) {
                        textView2 = (TextView) findViewById2;
                    }
                    if (textView2 == null) {
                        break;
                    } else {
                        textView2.setOnClickListener(new ActionClickListener(bindSheet2, bankActivity, bankPosition));
                        break;
                    }
                } else {
                    break;
                }
            default:
                KalkulatorBelanjaActivity calculatorActivity = (KalkulatorBelanjaActivity) this.target;
                int selectedPosition = this.position;
                Intrinsics.checkNotNullParameter(calculatorActivity, "this$0");
                int itemId4 = item.getItemId();
                if (itemId4 != R.id.menu_item_ubah) {
                    if (itemId4 == R.id.menu_item_ubah_hapus) {
                        // Removal comes first so that the sum below covers only the remaining
                        // items.
                        calculatorActivity.selectedItems.remove(selectedPosition);
                        double newSum = 0.0d;
                        // The total is rebuilt from scratch as the sum of priceSell times
                        // stockSelected. For example, items at 5000 x 2 and 1500 x 3 give 10000 +
                        // 4500 = 14500.0, and an empty list gives 0.0.
                        for (StockItem stockItem : calculatorActivity.selectedItems) {
                            int stockSelected = stockItem.getStockSelected();
                            newSum += (double) (stockItem.getPriceSell() * stockSelected);
                        }
                        // The activity's total, which the change and the discount use, follows it.
                        calculatorActivity.setTotalBelanja(newSum);
                        TextView textView3 = calculatorActivity.bind.tvTotalBelanja;
                        String formatCurrency = CurrencyFormatter.formatCurrency(newSum, false, 1);
                        textView3.setText(formatCurrency);
                        RecyclerView.Adapter<?> adapter = calculatorActivity.viewAdapterSelected;
                        // viewAdapterSelected is a late-initialised property; if this line is
                        // reached before it is set, an exception is thrown instead of the notify.
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewAdapterSelected");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        // When the last item has been removed, viewState is false and the summary
                        // rows, the dash divider and the finish button are all set to GONE (8).
                        // Otherwise they are set to VISIBLE (0).
                        boolean viewState = !calculatorActivity.selectedItems.isEmpty();
                        DiscountBinding discountBinding = calculatorActivity.bind;
                        View linearLayout = discountBinding.llRekapTotal;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "llRekapTotal");
                        linearLayout.setVisibility(viewState ? 0 : 8);
                        View linearLayout2 = discountBinding.llAdditionalAction;
                        Intrinsics.checkNotNullExpressionValue(linearLayout2, "llAdditionalAction");
                        linearLayout2.setVisibility(viewState ? 0 : 8);
                        View dashTotal = discountBinding.ivDashTotalBelanja;
                        Intrinsics.checkNotNullExpressionValue(dashTotal, "ivDashTotalBelanja");
                        dashTotal.setVisibility(viewState ? 0 : 8);
                        View finishButton = discountBinding.btnSelesai;
                        Intrinsics.checkNotNullExpressionValue(finishButton, "btnSelesai");
                        finishButton.setVisibility(!viewState ? 8 : 0);
                        break;
                    }
                } else {
                    // Edit reopens the add-stock dialog for the selected item, passing its
                    // position and true.
                    Object obj2 = calculatorActivity.selectedItems.get(selectedPosition);
                    Intrinsics.checkNotNullExpressionValue(obj2, "listStockSelected[position]");
                    calculatorActivity.showAddStockDialog((StockItem) obj2, selectedPosition, true);
                    break;
                }
                break;
        }
        return true;
    }
}
