/*
 * Groups the views of a scrolling content screen under a ScrollView root: a button, two images, a
 * FrameLayout, three text views and an embedded header binding. Construction is plain assignment
 * with no view lookup, so the caller must find every view first.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The root here is a ScrollView, not a LinearLayout; header views are reached through the
 * ToolbarHeader in included.
 */
public final class ContentScrollBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final Button contentScrollButton;

    @NonNull
    public final ImageView contentScrollIv1;

    @NonNull
    public final ImageView contentScrollIv2;

    /**
     * Declared as a FrameLayout, not an ImageView, so only FrameLayout methods are reachable
     * through this field.
     */
    @NonNull
    public final FrameLayout contentScrollIvImage;

    @NonNull
    public final ToolbarHeader included;

    @NonNull
    public final TextView contentScrollTvContent;

    @NonNull
    public final TextView contentScrollTvFooter;

    @NonNull
    public final TextView contentScrollTvTitle;

    public ContentScrollBinding(@NonNull ScrollView rootView, @NonNull Button contentScrollButton,
            @NonNull ImageView contentScrollIv1, @NonNull ImageView contentScrollIv2,
            @NonNull FrameLayout contentScrollIvImage, @NonNull ToolbarHeader included,
            @NonNull TextView contentScrollTvContent, @NonNull TextView contentScrollTvFooter,
            @NonNull TextView contentScrollTvTitle) {
        this.rootView = rootView;
        this.contentScrollButton = contentScrollButton;
        this.contentScrollIv1 = contentScrollIv1;
        this.contentScrollIv2 = contentScrollIv2;
        this.contentScrollIvImage = contentScrollIvImage;
        this.included = included;
        this.contentScrollTvContent = contentScrollTvContent;
        this.contentScrollTvFooter = contentScrollTvFooter;
        this.contentScrollTvTitle = contentScrollTvTitle;
    }
}
