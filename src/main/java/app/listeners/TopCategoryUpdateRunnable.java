/*
 * Runnable that fills in the recap screen's top-category card. It finds the categories whose id
 * equals categoryId in the given list; if there is a match, it puts the first one's name in the
 * label and shows the card, and otherwise it hides the card. bind must be set, or it throws
 * UninitializedPropertyAccessException.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elrodor.lantavik.feature.menu.FragmentRekap;

import java.util.ArrayList;
import java.util.List;
import app.binding.FragmentRekapBinding;
import app.db.entity.Category;
import app.format.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class TopCategoryUpdateRunnable implements Runnable {
  public final List<Category> items;
  public final FragmentRekap fragment;
  /**
   * Compared against Category.getId; a value that matches no category hides the card.
   */
  public final int categoryId;

  public TopCategoryUpdateRunnable(
      List<Category> items, FragmentRekap fragment, int categoryId) {
    this.items = items;
    this.fragment = fragment;
    this.categoryId = categoryId;
  }

  @Override
  public final void run() {
    List<Category> src = this.items;
    FragmentRekap rekapFragment = this.fragment;
    int categoryId = this.categoryId;
    int defaultCode = FragmentRekap.DEFAULT_CODE;
    Intrinsics.checkNotNullParameter(rekapFragment, "this$0");
    ArrayList<Category> arrayList2;
    // A null list is treated the same as a list with no match.
    if (src != null) {
      arrayList2 = new ArrayList<>();
      for (Category category : src) {
        // Every match is collected but only the first is shown. For example, ids [3, 7, 7] with
        // categoryId 7 collect two entries, and the name of the first is used.
        if (category.getId() == categoryId) {
          arrayList2.add(category);
        }
      }
    } else {
      arrayList2 = null;
    }
    if (!(arrayList2 == null || arrayList2.isEmpty())) {
      FragmentRekapBinding fragmentRekapBinding =
          rekapFragment.bind;
      if (fragmentRekapBinding != null) {
        TextView textView = fragmentRekapBinding.tvTopKategori;
        Category category2 = arrayList2.get(0);
        textView.setText(category2.getName());
        FragmentRekapBinding fragmentRekapBinding2 =
            rekapFragment.bind;
        if (fragmentRekapBinding2 != null) {
          CardView cardView = fragmentRekapBinding2.cvTopKategori;
          Intrinsics.checkNotNullExpressionValue(cardView, "bind.cvTopKategori");
          // The card is shown only after the label text has been set.
          ViewExtensions.show(cardView);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("bind");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("bind");
        throw null;
      }
    } else {
      FragmentRekapBinding fragmentRekapBinding3 =
          rekapFragment.bind;
      if (fragmentRekapBinding3 != null) {
        View cardView2 = fragmentRekapBinding3.cvTopKategori;
        Intrinsics.checkNotNullExpressionValue(cardView2, "bind.cvTopKategori");
        // 8 is View.GONE, so the card takes no space when no category matches.
        cardView2.setVisibility(8);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("bind");
        throw null;
      }
    }
  }
}
