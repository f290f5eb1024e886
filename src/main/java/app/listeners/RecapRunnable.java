/*
 * Runnable with two behaviours on a FragmentRekap, chosen by the kind passed at construction.
 */
package app.listeners;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import kotlin.jvm.internal.Intrinsics;

public final class RecapRunnable implements Runnable {
    public final int kind;
    public final FragmentRekap fragment;

    public RecapRunnable(FragmentRekap fragmentRekap, int i) {
        this.kind = i;
        this.fragment = fragmentRekap;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FragmentRekap this$0 = this.fragment;
                int i = FragmentRekap.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.showExportDialog();
                return;
            default:
                FragmentRekap recapFragment = this.fragment;
                // Any kind other than 0 reloads the list through getDbList(false), shows
                // selected_item_deleted, and then clears the selection with resetSelection, in
                // that order.
                recapFragment.getDbList(false);
                // requireContext throws if the fragment is no longer attached when the runnable
                // runs.
                String string = recapFragment.requireContext().getString(R.string.selected_item_deleted);
                Intrinsics.checkNotNullExpressionValue(string, "requireContext().getString(R.string.selected_item_deleted)");
                recapFragment.showMessageOnUi(string);
                recapFragment.resetSelection();
                return;
        }
    }
}
