/*
 * Holds the views of a screen that pairs the ToolbarHeader holder with an action button, a
 * progress bar and a message label. The constructor stores each argument as given and performs no
 * lookup or null checks, so callers supply views they have already found.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ScreenWithHeader {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ToolbarHeader header;

    /**
     * Only referenced here; showing or hiding it around work is up to the caller.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    public ScreenWithHeader(
            @NonNull final LinearLayout root,
            @NonNull final Button actionButton,
            @NonNull final ToolbarHeader header,
            @NonNull final ProgressBar progressBar,
            @NonNull final TextView messageText) {
        this.root = root;
        this.actionButton = actionButton;
        this.header = header;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
}
