/*
 * Runnable that, by kind, either shows the data_recap_cant_empty message or sets the recap filter
 * label to the last_30_days_recap text, both on a FragmentRekap.
 */
package app.listeners;

import app.binding.FragmentRekapBinding;
import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import kotlin.jvm.internal.Intrinsics;

public final class RecapTextRunnable implements Runnable {
    public final int kind;
    public final FragmentRekap fragment;

    public RecapTextRunnable(FragmentRekap fragmentRekap, int i) {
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
                // requireContext throws if the fragment has been detached by the time this runs,
                // so the runnable depends on the fragment still being attached.
                String string = this$0.requireContext().getString(R.string.data_recap_cant_empty);
                Intrinsics.checkNotNullExpressionValue(string, "requireContext().getString(R.string.data_recap_cant_empty)");
                this$0.showMessageOnUi(string);
                return;
            default:
                FragmentRekap recapFragment = this.fragment;
                FragmentRekapBinding fragmentRekapBinding = recapFragment.bind;
                // bind is a late-initialised binding. If it has not been set yet, the label is
                // left untouched and an uninitialised-property exception is thrown instead.
                if (fragmentRekapBinding != null) {
                    fragmentRekapBinding.tvFilterName.setText(recapFragment.requireContext().getString(R.string.last_30_days_recap));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bind");
                    throw null;
                }
        }
    }
}
