/*
 * Runnable that applies a finished data load to the recap screen. It sets the visibility of the ad
 * view and the empty-state view, clears the first-load flag on an empty result, and tells the list
 * adapter to redraw. bind and viewAdapter must both be set, or it throws
 * UninitializedPropertyAccessException.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodor.lantavik.feature.menu.FragmentRekap;

import java.util.List;
import app.binding.FragmentRekapBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RekapListUpdateRunnable implements Runnable {
  public final FragmentRekap fragment;
  public final List items;
  public final boolean showEmptyVisible;

  public RekapListUpdateRunnable(
      FragmentRekap fragment,
      List items,
      boolean showEmptyVisible) {
    this.fragment = fragment;
    this.items = items;
    this.showEmptyVisible = showEmptyVisible;
  }

  @Override
  public final void run() {
    FragmentRekap rekapFragment = this.fragment;
    List items = this.items;
    boolean showEmptyVisible = this.showEmptyVisible;
    int defaultCode = FragmentRekap.DEFAULT_CODE;
    Intrinsics.checkNotNullParameter(rekapFragment, "this$0");
    Intrinsics.checkNotNullParameter(items, "$data");
    FragmentRekapBinding fragmentRekapBinding = rekapFragment.bind;
    if (fragmentRekapBinding != null) {
      View adView = fragmentRekapBinding.adView;
      Intrinsics.checkNotNullExpressionValue(adView, "adView");
      // The ad view is shown only while the fragment's rekapList, not items, has fewer than 15
      // entries. For example, 14 entries gives 0 (VISIBLE) and 15 entries gives 8 (GONE).
      adView.setVisibility(rekapFragment.rekapList.size() < 15 ? 0 : 8);
      View llEmpty = fragmentRekapBinding.llEmpty;
      Intrinsics.checkNotNullExpressionValue(llEmpty, "llEmpty");
      // The empty view needs both an empty items list and showEmptyVisible set to true; if either
      // is not met, it is hidden.
      llEmpty.setVisibility(items.isEmpty() && showEmptyVisible ? 0 : 8);
      if (items.isEmpty()) {
        // firstLoad is cleared only when the result is empty; a non-empty result leaves it
        // unchanged.
        rekapFragment.setFirstLoad(false);
      }
      RecyclerView.Adapter viewAdapter = rekapFragment.viewAdapter;
      if (viewAdapter != null) {
        viewAdapter.notifyDataSetChanged();
        return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("bind");
    throw null;
  }
}
