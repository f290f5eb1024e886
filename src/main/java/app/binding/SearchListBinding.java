/*
 * Holds a search list screen's LinearLayout root, its search EditText, a nested ToolbarHeader
 * binding, a list container and a RecyclerView. The caller builds the header binding and finds
 * every view first; the constructor only stores them.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ToolbarHeader header;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public SearchListBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull ToolbarHeader header, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.header = header;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }
}
