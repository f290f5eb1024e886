/*
 * Holds the views of a list screen with a header holder, a button, a container and a RecyclerView;
 * unlike AdListScreen it has no ad view. The constructor stores each argument as given, and no
 * factory exists here, so the caller resolves every view first.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreen {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final ToolbarHeader header;

    @NonNull
    public final LinearLayout container;

    /**
     * The RecyclerView still needs a layout manager and adapter from the caller before it shows
     * any rows.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public ListScreen(
            @NonNull final LinearLayout root,
            @NonNull final Button button,
            @NonNull final ToolbarHeader header,
            @NonNull final LinearLayout container,
            @NonNull final RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.header = header;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
