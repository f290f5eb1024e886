/*
 * Holds a LinearLayout root and a YouTubePlayerView from the android-youtube-player library; the
 * constructor only stores both views and looks nothing up.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoPlayerBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final YouTubePlayerView videoPlayer;

    public VideoPlayerBinding(@NonNull LinearLayout rootView, @NonNull YouTubePlayerView videoPlayer) {
        this.rootView = rootView;
        this.videoPlayer = videoPlayer;
    }
}
