/*
 * Wraps the main screen's LinearLayout root, which the constructor stores as the one field this
 * binding exposes.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import github.com.st235.lib_expandablebottombar.ExpandableBottomBar;

public final class MainBinding {
  @NonNull
  public final LinearLayout rootView;

  public MainBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableBottomBar bottomNavigationView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
  }
}
