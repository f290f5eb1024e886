/*
 * Validates the quantity typed in the add-note form and stores it on the given StockItem. It then
 * adds or replaces that item in the activity's selectedItems, recalculates totals, refreshes the
 * selected list, clears the input and closes the sheet. Empty input, or input with no digits after
 * filtering, shows total_cant_empty and leaves the sheet open with the text intact.
 */
package app.sales.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.AddNoteForm;
import app.db.entity.StockItem;
import app.format.DigitsFilter;

public final class StockItemSaveClickListener
        implements View.OnClickListener {

    public final AddNoteForm binding;
    public final KalkulatorBelanjaActivity activity;
    public final StockItem stockItem;
    public final boolean isEdit;
    public final int index;
    public final BottomSheetDialog addDialog;

    @Override
    public final void onClick(View v) {
        CharSequence text = binding.input.getText();
        if (text == null || text.length() == 0) {
            String string = activity.getString(R.string.total_cant_empty);
            activity.showMessage(string);
        } else {
            // Digits are extracted before parsing, so text that is not empty can still end up with
            // no digits.
            String digits = DigitsFilter.extractDigits(String.valueOf(binding.input.getText()));
            if (digits.length() == 0) {
                String string = activity.getString(R.string.total_cant_empty);
                activity.showMessage(string);
            } else {
                // A digit string above 2147483647 makes parseInt throw NumberFormatException.
                stockItem.setStockSelected(Integer.parseInt(digits));
                if (isEdit) {
                    // In edit mode, index must be a valid position in selectedItems.
                    activity.selectedItems.set(index, stockItem);
                } else {
                    activity.selectedItems.add(stockItem);
                }
                // Totals are recalculated after the list change so they include this item's new
                // quantity.
                activity.updateTotals();
                RecyclerView.Adapter adapter = activity.viewAdapterSelected;
                adapter.notifyDataSetChanged();
                binding.input.setText("");
                addDialog.dismiss();
            }
        }
    }

    public StockItemSaveClickListener(
            AddNoteForm binding,
            KalkulatorBelanjaActivity activity,
            StockItem stockItem,
            boolean isEdit,
            int index,
            BottomSheetDialog addDialog) {

        this.binding = binding;
        this.activity = activity;
        this.stockItem = stockItem;
        this.isEdit = isEdit;
        this.index = index;
        this.addDialog = addDialog;
    }
}
