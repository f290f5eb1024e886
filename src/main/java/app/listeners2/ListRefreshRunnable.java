/*
 * Shows the expense plan screen's selection sheet for the list given at construction when run;
 * both values of kind take the same path.
 */
package app.listeners2;

import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran;

import java.util.List;

public final class ListRefreshRunnable implements Runnable {
    public final int kind;
    public final ActivityListRencanaPengeluaran activity;
    /**
     * The list reference is stored, not copied, so the sheet gets the list as it is when run
     * executes.
     */
    public final List items;
    public ListRefreshRunnable(ActivityListRencanaPengeluaran activity, List items, int kind) {
		this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
		switch (this.kind) {
			case 0:
        		this.activity.showSelectionSheet(this.items);
				break;
			default:
        		this.activity.showSelectionSheet(this.items);
				break;
		}
    }
}
