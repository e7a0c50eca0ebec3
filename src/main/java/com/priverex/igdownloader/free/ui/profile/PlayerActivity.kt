/*
 * Full-screen video player: onCreate builds an ExoPlayer, attaches it to the layout's player view
 * and starts the uri given in the intent, the image tap goes back through BackClickListener, each
 * resume runs a PlayerAdJob, and onDestroy releases the player.
 */
package com.priverex.igdownloader.free.ui.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.PlayerLayoutBinding
import app.gallery.BackClickListener
import app.gallery.PlayerAdJob
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/**
 * Plays the video whose uri comes in the "play_uri" extra.
 */
class PlayerActivity : AppCompatActivity() {

    lateinit var binding: PlayerLayoutBinding
    private lateinit var player: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setOnClickListener(BackClickListener(this))
        player = ExoPlayer.Builder(this).build()
        binding.player.player = player
        // A missing extra becomes an empty uri rather than null.
        player.setMediaItem(MediaItem.fromUri(intent.getStringExtra("play_uri") ?: ""))
        // Set before prepare, so playback starts as soon as the media is ready.
        player.playWhenReady = true
        player.prepare()
    }

    override fun onResume() {
        super.onResume()
        // launchWhenResumed suspends the ad job while the screen is paused and cancels it with the
        // lifecycle.
        lifecycleScope.launchWhenResumed {
            PlayerAdJob(this@PlayerActivity).run()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released with the screen.
        player.release()
    }
}
