/*
 * Keeps typed references to the views of a screen that combines a title, a search field with its
 * Material layout, a header holder, two containers, a list and two extra labels. The constructor
 * only stores its ten arguments, so callers must obtain each view beforehand. No lookups or checks
 * happen here.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MainScreen {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    /**
     * Text typed here is read by the caller; this class attaches no listener, so any filtering of
     * the list depends on code that reads this field.
     */
    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final ToolbarHeader header;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    /**
     * Needs a layout manager and adapter set by the caller before it displays anything.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * firstContainer and secondContainer, and firstText and secondText, share types, so swapping
     * their positions compiles but binds the wrong views.
     */
    public MainScreen(
            @NonNull final LinearLayout root,
            @NonNull final TextView titleText,
            @NonNull final TextInputEditText searchInput,
            @NonNull final ToolbarHeader header,
            @NonNull final TextInputLayout inputLayout,
            @NonNull final LinearLayout firstContainer,
            @NonNull final LinearLayout secondContainer,
            @NonNull final RecyclerView recyclerView,
            @NonNull final TextView firstText,
            @NonNull final TextView secondText) {
        this.root = root;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.header = header;
        this.inputLayout = inputLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
