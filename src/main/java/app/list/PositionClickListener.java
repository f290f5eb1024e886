/*
 * Sends a tap at a fixed position to one of several list adapters, with the adapter stored as an
 * Object target and the kind chosen by which constructor ran. Kinds 0 to 4 read the adapter's
 * listener field at click time and call it with the position, doing nothing if that field is null.
 * Kind 5 instead replays the tap into the item click listener of a PowerMenu list view. The casts
 * in onClick rely on kind and target matching, and the typed constructors set the two together.
 */
package app.list;

import android.view.View;

import com.skydoves.powermenu.MenuBaseAdapter;
import nullsafe.NullChecks;

public final class PositionClickListener implements View.OnClickListener {

    // selects which adapter action this listener performs
    public final int kind;
    /**
     * Held as Object so one class serves every adapter type; onClick casts it back according to
     * kind, and a mismatched pair would fail with ClassCastException.
     */
    public final Object target;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BluetoothDeviceAdapter adapter = (BluetoothDeviceAdapter) target;
                int position = this.position;
                NullChecks.checkNotNullParameter(adapter, "this$0");
                OnItemRemoveListener listener = adapter.listener;
                if (listener != null) {
                    listener.onItemRemove(position);
                }
                return;
            case 1:
                BelanjaHistoryAdapter adapter1 = (BelanjaHistoryAdapter) target;
                int position1 = this.position;
                NullChecks.checkNotNullParameter(adapter1, "this$0");
                CategoryItemListener listener1 = adapter1.listener;
                if (listener1 != null) {
                    listener1.onItemClick(position1);
                }
                return;
            case 2:
                StockListAdapter adapter2 = (StockListAdapter) target;
                int position2 = this.position;
                NullChecks.checkNotNullParameter(adapter2, "this$0");
                // The StockListAdapter tap is forwarded only while useAltQuantity is true;
                // otherwise it is dropped even when a listener is set.
                if (adapter2.useAltQuantity) {
                    StockItemListener listener2 = adapter2.listener;
                    if (listener2 != null) {
                        listener2.onItemClick(position2);
                    }
                }
                return;
            case 3:
                StockAdapter adapter3 = (StockAdapter) target;
                int position3 = this.position;
                NullChecks.checkNotNullParameter(adapter3, "this$0");
                DebtItemListener listener3 = adapter3.listener;
                if (listener3 != null) {
                    listener3.onItemClick(position3);
                }
                return;
            case 4:
                BestBadgeAdapter adapter4 = (BestBadgeAdapter) target;
                int position4 = this.position;
                NullChecks.checkNotNullParameter(adapter4, "this$0");
                PositionListener listener4 = adapter4.listener;
                if (listener4 != null) {
                    listener4.onPositionSelected(position4);
                }
                return;
            // Kind 5 and any other value outside 0 to 4 land here, so target must be a
            // MenuBaseAdapter.
            default:
                MenuBaseAdapter<?> holder = (MenuBaseAdapter<?>) target;
                int position5 = this.position;
                // The list view's item click listener expects a position that counts header rows,
                // so the header count is added. With 1 header and position 2 it receives 3, while
                // the id argument stays the raw position 2.
                holder.getListView().getOnItemClickListener().onItemClick(holder.getListView(), view, holder.getListView().getHeaderViewsCount() + position5, position5);
        }
    }

    /**
     * Among the kinds these constructors set, 5 is the only one served by the default branch.
     */
    public PositionClickListener(MenuBaseAdapter<?> target, int position) {
        this.kind = 5;
        this.target = target;
        this.position = position;
    }

    public PositionClickListener(BluetoothDeviceAdapter target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    public PositionClickListener(BestBadgeAdapter target, int position) {
        this.kind = 4;
        this.target = target;
        this.position = position;
    }

    public PositionClickListener(BelanjaHistoryAdapter target, int position) {
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    public PositionClickListener(StockListAdapter target, int position) {
        this.kind = 2;
        this.target = target;
        this.position = position;
    }

    public PositionClickListener(StockAdapter target, int position) {
        this.kind = 3;
        this.target = target;
        this.position = position;
    }
}
