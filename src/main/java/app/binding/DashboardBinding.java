/*
 * Holds the views of a dashboard screen: a LinearLayout root, an AdView, a card view, an image,
 * title and subtitle texts, content and footer layouts, a RecyclerView and a nested ToolbarHeader
 * binding. No inflation or id lookup happens in this class.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public final class DashboardBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ToolbarHeader header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public DashboardBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull CardView cardView, @NonNull ToolbarHeader header, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.adView = adView;
    this.cardView = cardView;
    this.header = header;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
