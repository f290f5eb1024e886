package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Exposes the chart, tab layout, list, card, header, content layout and two texts. The
 * coordinator, app bar, collapsing toolbar, footer layout and scroll view must be passed non-null
 * but are not kept. titleText and subtitleText share a type, so their argument order must match
 * the layout.
 */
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
}
