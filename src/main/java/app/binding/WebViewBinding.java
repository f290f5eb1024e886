package app.binding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class WebViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToolbarHeader included;

    @NonNull
    public final WebView webView;

    /**
     * Only stores references; header views are reached through the ToolbarHeader held in included.
     */
    public WebViewBinding(@NonNull LinearLayout rootView, @NonNull ToolbarHeader included,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.included = included;
        this.webView = webView;
    }
}
