package com.elrodor.lantavik.utils

import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.binding.VideoPlayerBinding
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import x9.a_2

class ActivityShowVideo : BaseActivity() {

    lateinit var bind: VideoPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_show_video, null, false)
        val playerView = ViewBindings.findChildViewById<YouTubePlayerView>(view, R.id.youtube_player_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.youtube_player_view))
        bind = VideoPlayerBinding(view as LinearLayout, playerView)
        setContentView(bind.root)
        // A missing extra becomes an empty id, which is still handed to the listener.
        val idVideo = intent.getStringExtra("idVideo") ?: ""

        lifecycle.a(bind.playerView)

        bind.playerView.addYouTubePlayerListener(PlayerStateListener(idVideo,this))
    }

    class PlayerStateListener(private val videoId: String,
                              private val video:ActivityShowVideo): a_2() {

        override fun j(youTubePlayer: w9.a_2) {
            // The stored id is passed with a start position of 0f.
            youTubePlayer.f(videoId, 0f)
        }
        override fun e(youTubePlayer: w9.a_2, state: PlayerConstants.PlayerState) {
            // Only ENDED closes the screen; every other state leaves it open.
            if (state == PlayerConstants.PlayerState.ENDED) {
                video.finish()
            }
        }
    }
}
