package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A numbered note row: action icon, check mark, number and title.
 * Views of layout_item_list_catatan_only, in the order the adapter passes them.
 */
public final class NoteItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvNoArrow;

  @NonNull
  public final TextView tvTitle;

  public NoteItemBinding(@NonNull LinearLayout root, @NonNull ImageView ivAction,
      @NonNull ImageView ivCheck, @NonNull TextView tvNoArrow, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivAction = ivAction;
    this.ivCheck = ivCheck;
    this.tvNoArrow = tvNoArrow;
    this.tvTitle = tvTitle;
  }
}
