/*
 * Plays one YouTube video whose id comes from the "idVideo" intent extra, and closes the screen
 * when playback ends. The player view is registered as a lifecycle observer, so it follows the
 * activity's lifecycle. The nested listener waits until the player is ready, loads the video from
 * the start, and calls finish on the ENDED state.
 */
package com.elrodor.lantavik.utils

import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.binding.VideoPlayerBinding
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class ActivityShowVideo : BaseActivity() {

    lateinit var bind: VideoPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_show_video, null, false)
        val playerView = ViewBindings.findChildViewById<YouTubePlayerView>(view, R.id.youtube_player_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.youtube_player_view))
        bind = VideoPlayerBinding(view as LinearLayout, playerView)
        setContentView(bind.rootView)
        // A missing extra becomes an empty id, which is still passed to loadVideo.
        val idVideo = intent.getStringExtra("idVideo") ?: ""

        // Without this observer the player view would not react to the activity's pause and
        // destroy events.
        lifecycle.addObserver(bind.videoPlayer)

        bind.videoPlayer.addYouTubePlayerListener(PlayerStateListener(idVideo,this))
    }

    class PlayerStateListener(private val videoId: String,
                              private val video:ActivityShowVideo): AbstractYouTubePlayerListener() {

        override fun onReady(youTubePlayer: YouTubePlayer) {
            // The second argument is the start position in seconds, so playback begins at 0.
            youTubePlayer.loadVideo(videoId, 0f)
        }
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            // Only ENDED closes the screen; a paused or buffering state leaves it open.
            if (state == PlayerConstants.PlayerState.ENDED) {
                video.finish()
            }
        }
    }
}
