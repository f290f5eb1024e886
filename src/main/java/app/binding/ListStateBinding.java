/*
 * Holds a FrameLayout root with a progress bar, a RecyclerView and an empty-message text. It also
 * holds an included receipt, whose views are reached through the nested ReceiptBinding.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListStateBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ReceiptBinding contentInclude;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * The nested ReceiptBinding must already exist when this constructor runs, because it only
   * stores the reference.
   */
  public ListStateBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyImage,
      @NonNull ReceiptBinding contentInclude, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.contentInclude = contentInclude;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}
