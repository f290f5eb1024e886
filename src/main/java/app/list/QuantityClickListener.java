/*
 * Steps the checkout count shown in a stock row up or down by one, updates the row's views and
 * tells the adapter's listener the new count. Increments stop at the item's stock and decrements
 * stop at 0. The second constructor builds the incrementing listener and the first builds the
 * decrementing one.
 */
package app.list;

import android.view.View;

import app.binding.StockItemBinding;
import app.db.entity.StockItem;
import app.format.DigitsFilter;

public final class QuantityClickListener implements View.OnClickListener {

    // 0 increments the quantity, otherwise it is decremented
    private final int mode;
    private final StockItemBinding binding;
    private final StockAdapter owner;
    private final int position;
    private final StockItem data;

    public QuantityClickListener(StockItemBinding binding, StockAdapter owner, int position, StockItem data) {
        this.mode = 1;
        this.binding = binding;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    public QuantityClickListener(StockItemBinding binding, StockItem data, StockAdapter owner, int position) {
        this.mode = 0;
        this.binding = binding;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            StockItemBinding holder = binding;
            StockItem listItem = data;
            StockAdapter owner = this.owner;
            int position = this.position;
            // The count is read back from the field on every click rather than kept here. The text
            // goes through DigitsFilter.extractDigits before parsing, and parseInt throws
            // NumberFormatException if the result is not a valid int, such as when it is empty.
            String text = holder.etTotalCheckout.getText().toString();
            String cleaned = DigitsFilter.extractDigits(text);
            int currentCount = Integer.parseInt(cleaned);
            // Incrementing is allowed while the shown count is below getStock().
            if (currentCount < listItem.getStock()) {
                // Example: shown 3 with stock 5 becomes 4, the field and minus button stay visible
                // and onQuantityIncrease gets 4; shown 5 with stock 5 changes nothing and sends
                // nothing.
                currentCount = currentCount + 1;
                holder.etTotalCheckout.setText(String.valueOf(currentCount));
                View editText = holder.etTotalCheckout;
                boolean isMinVisible = currentCount > 0;
                editText.setVisibility(isMinVisible ? View.VISIBLE : View.GONE);
                View actionBtn = holder.ivBtnMin;
                actionBtn.setVisibility(currentCount > 0 ? View.VISIBLE : View.GONE);
                DebtItemListener imgl = owner.listener;
                if (imgl != null) {
                    imgl.onQuantityIncrease(position, currentCount, listItem);
                }
            }
        } else {
            StockItemBinding holder = binding;
            StockAdapter owner = this.owner;
            int position = this.position;
            StockItem listItem = data;
            String text = holder.etTotalCheckout.getText().toString();
            String cleaned = DigitsFilter.extractDigits(text);
            int currentCount = Integer.parseInt(cleaned);
            // At 0 the click does nothing, so the count never goes below 0. Example: 1 becomes 0,
            // which hides both the field and the minus button before onQuantityDecrease receives
            // 0.
            if (currentCount != 0) {
                currentCount = currentCount - 1;
                holder.etTotalCheckout.setText(String.valueOf(currentCount));
                View editText = holder.etTotalCheckout;
                boolean isMinVisible = currentCount > 0;
                editText.setVisibility(isMinVisible ? View.VISIBLE : View.GONE);
                View actionBtn = holder.ivBtnMin;
                actionBtn.setVisibility(currentCount > 0 ? View.VISIBLE : View.GONE);
                DebtItemListener imgl = owner.listener;
                if (imgl != null) {
                    imgl.onQuantityDecrease(position, currentCount, listItem);
                }
            }
        }
    }
}
