package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListWithButtonBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ToolbarHeader included;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only stores references. Header views are reached through the ToolbarHeader held in included,
     * not as fields of this class.
     */
    public ListWithButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull ToolbarHeader included, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.button = button;
        this.included = included;
        this.recyclerView = recyclerView;
    }
}
