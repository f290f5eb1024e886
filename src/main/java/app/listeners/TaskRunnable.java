/*
 * Runnable with three separate jobs chosen by constructor. Kind 0 writes an item-count label on
 * FragmentLantavikToko. Kind 1 sorts an editable note list by a menu id and refreshes its adapter.
 * Kind 2 passes a volume to the page loaded in a WebView. value carries the count, the menu id or
 * the volume, in that order of kinds.
 */
package app.listeners;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.NoteNameAscComparator;
import app.listeners2.NoteNameDescComparator;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko;
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaCatatanEditable;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public TaskRunnable(FragmentLantavikToko fragmentLantavikToko, int i) {
        this.kind = 0;
        this.target = fragmentLantavikToko;
        this.value = i;
    }

    public TaskRunnable(int i, ActivityListRencanaCatatanEditable activityListRencanaCatatan) {
        this.kind = 1;
        this.value = i;
        this.target = activityListRencanaCatatan;
    }

    public TaskRunnable(WebView webView, int i) {
        this.kind = 2;
        this.target = webView;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FragmentLantavikToko this$0 = (FragmentLantavikToko) this.target;
                int finalTotalJenis = this.value;
                // Builds "<count> <jenis_barang>"; for example, value 12 gives "12 " followed by
                // that string.
                StringBuilder sb = new StringBuilder();
                sb.append(finalTotalJenis);
                sb.append(' ');
                sb.append(this$0.getString(R.string.jenis_barang));
                this$0.bind.tvTotalItem.setText(sb.toString());
                break;
            case 1:
                int valueSort = this.value;
                ActivityListRencanaCatatanEditable activity = (ActivityListRencanaCatatanEditable) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only sort_judul_asc and sort_judul_desc are handled. Any other id returns
                // without sorting or refreshing.
                switch (valueSort) {
                    case R.id.sort_judul_asc:
                        List list = activity.noteList;
                        // A list of zero or one element is left unsorted, but the adapter is still
                        // notified.
                        if (list.size() > 1) {
                            // Sorts noteList in place, so the adapter sees the new order through
                            // the same list object.
                            CollectionsKt.sortWith(list, new NoteNameAscComparator());
                        }
                        RecyclerView.Adapter adapter = activity.viewAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // viewAdapter is late-initialised. If it is still null, the list has
                        // already been sorted but an exception is thrown instead of the refresh.
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    case R.id.sort_judul_desc:
                        List list2 = activity.noteList;
                        if (list2.size() > 1) {
                            CollectionsKt.sortWith(list2, new NoteNameDescComparator());
                        }
                        RecyclerView.Adapter adapter2 = activity.viewAdapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                }
                return;
            default:
                WebView webView = (WebView) this.target;
                int value = this.value;
                Intrinsics.checkNotNullParameter(webView, "this$0");
                // Calls the page's setVolume function through a javascript: URL. For example,
                // value 50 loads javascript:setVolume(50), which has an effect only if the loaded
                // page defines setVolume.
                webView.loadUrl("javascript:setVolume(" + value + ")");
                break;
        }
    }
}
