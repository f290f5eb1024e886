/*
 * Inflates the sales recap layout and resolves its views: a coordinator, an app bar, a collapsing
 * toolbar, a bar chart, a card, a header, layouts, a scroll view, a RecyclerView, tabs and two
 * texts. Every id is checked in a fixed order with ViewBindings.findChildViewById, and the first
 * one absent aborts with an exception. The header view becomes a nested ToolbarHeader binding
 * before the remaining lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrodor.lantavik.R;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ReportBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ToolbarHeader header;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Takes fourteen views; inflate supplies them only after every lookup has succeeded.
   */
  public ReportBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout recapCoordinator, @NonNull AppBarLayout appBarLayout,
      @NonNull BarChart chart, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull CardView cardView, @NonNull ToolbarHeader header,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.chart = chart;
    this.cardView = cardView;
    this.header = header;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's root detached. Its layout_
    // attributes stay unapplied until the caller attaches it.
    View rootView = inflater.inflate(R.layout.activity_sales_recap, null, false);
    int id;
    // Each failed lookup breaks out with id still set to that view, so the error names it.
    // Thirteen ids are checked, from recap_coordinator first to tv_sort last.
    missingId: {
      id = R.id.recap_coordinator;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, and returns null when nothing matches, which is what each break tests.
      CoordinatorLayout recapCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (recapCoordinator == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.cv_selected_bar;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // This runs before ll_empty is checked, so an error raised by ToolbarHeader.bind surfaces
      // ahead of any later missing view. That error passes through this method uncaught.
      ToolbarHeader header = ToolbarHeader.bind(headerView);

      id = R.id.ll_empty;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rv_sales_recap;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_selected_bar;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout at the layout's root; any other type throws
      // ClassCastException after the lookups succeed.
      return new ReportBinding((LinearLayout) rootView, recapCoordinator, appBarLayout, chart,
          toolbarLayout, cardView, header, contentLayout, footerLayout, scrollView, recyclerView,
          tabLayout, titleText, subtitleText);
    }
    // Only a break reaches this line. getResourceName turns the id into a package:type/entry
    // string and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view ends in this exception, never in a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
