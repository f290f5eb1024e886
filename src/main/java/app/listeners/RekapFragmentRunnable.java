/*
 * Runnable with two UI updates for the recap fragment, selected by classId. 0 refreshes the list
 * adapter and rebuilds the category-check adapter from the fragment's categories. Any other value
 * resets the filter label to the this-month text.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.R;
import com.elrodor.lantavik.feature.menu.FragmentRekap;
import app.binding.FragmentRekapBinding;
import app.list.CategoryCheckAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class RekapFragmentRunnable implements Runnable {
  public final int classId;
  public final FragmentRekap fragment;

  public RekapFragmentRunnable(FragmentRekap fragment, int classId) {
    this.classId = classId;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (this.classId) {
      default:
        FragmentRekap rekapFragment = this.fragment;
        FragmentRekapBinding fragmentRekapBinding = rekapFragment.bind;
        if (fragmentRekapBinding != null) {
          // bind must be set; a null bind throws UninitializedPropertyAccessException naming bind.
          fragmentRekapBinding.tvFilterName.setText(rekapFragment.requireContext().getString(R.string.recap_this_month));
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bind");
        throw null;
      case 0:
        FragmentRekap rekapFragment2 = this.fragment;
        int defaultCode = FragmentRekap.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(rekapFragment2, "this$0");
        RecyclerView.Adapter viewAdapter = rekapFragment2.viewAdapter;
        if (viewAdapter != null) {
          // viewAdapter is notified before the category adapter is rebuilt, so a null viewAdapter
          // throws and leaves adapterCategory unchanged.
          viewAdapter.notifyDataSetChanged();
          // Each run creates a new CategoryCheckAdapter, so its listener must be set again on the
          // next line, with the fragment itself as the listener.
          rekapFragment2.adapterCategory = new CategoryCheckAdapter(rekapFragment2.categories);
          rekapFragment2.getAdapterCategory().listener = rekapFragment2;
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        throw null;
    }
  }
}
