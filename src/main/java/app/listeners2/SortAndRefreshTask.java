/*
 * Runs one of two list updates on a notes screen, chosen by constructor. The (int, activity) form
 * sorts the host's noteList by title for one of two sort menu ids and redraws the list. The
 * (activity, int) form tells the adapter that one position changed. The same int field holds a
 * menu id in the first case and an adapter position in the second. Each path that reaches the
 * host's viewAdapter throws if the adapter was never set.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;

import java.util.List;

/**
 * Task to sort the data and refresh list, or to notify one changed item.
 */
public final class SortAndRefreshTask implements Runnable {
    /**
     * 0 means sort by menu id and 1 means refresh a single item; only the constructors set it.
     */
    public final int kind;
    /**
     * A menu id for kind 0, an adapter position for kind 1.
     */
    public final int itemId;
    public final ActivityListRencanaCatatanEditable activity;

    public SortAndRefreshTask(int itemId, ActivityListRencanaCatatanEditable activity) {
        kind = 0;
        this.itemId = itemId;
        this.activity = activity;
    }

    public SortAndRefreshTask(ActivityListRencanaCatatanEditable activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
        kind = 1;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int id = itemId;
                ActivityListRencanaCatatanEditable host = activity;
                Intrinsics.checkNotNullParameter(host, "this$0");
                switch (id) {
                    case R.id.sort_judul_desc:
                        List notes = host.noteList;
                        // Lists of zero or one note are not sorted, but the adapter is still told
                        // to redraw.
                        if (notes.size() > 1) {
                            // sortWith reorders noteList in place, and the comparator alone
                            // decides how titles compare.
                            CollectionsKt.sortWith(notes, new NoteTitleDescComparator());
                        }
                        RecyclerView.Adapter adapter = host.viewAdapter;
                        if (adapter != null) {
                            // Every row is redrawn because a sort can move any note.
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                    case R.id.sort_judul_asc:
                        List notes1 = host.noteList;
                        // Same steps as the descending case, with the ascending comparator.
                        if (notes1.size() > 1) {
                            CollectionsKt.sortWith(notes1, new NoteTitleAscComparator());
                        }
                        RecyclerView.Adapter adapter2 = host.viewAdapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                }
                // Reached only for menu ids other than the two sort ids; nothing is sorted or
                // redrawn.
                return;
            }
            default: {
                // Notify the changed item
                ActivityListRencanaCatatanEditable activity = this.activity;
                int position = this.itemId;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                RecyclerView.Adapter adapter = activity.viewAdapter;
                if (adapter != null) {
                    // Only this row is rebound, so noteList must already hold the new data at this
                    // position, and the position must be within the adapter's range.
                    adapter.notifyItemChanged(position);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
            }
        }
    }
}
