package com.airbnb.lottie

import android.media.MediaPlayer
import app.common.AppHelper
import app.common.MediaPlayerPreparedListener
import app.common.MediaPlayerReleaseListener
import java.util.concurrent.Callable

/**
 * Plays one mp3 of the app's assets once, on a player of its own that releases itself when the
 * sound ends. type 1 is the only kind the callers ask for. Run it as a Runnable or a Callable.
 */
class SoundEffect(val type: Int, val assetName: String) : Runnable, Callable<Void?> {

    override fun run() {
        val context = AppHelper.appContext ?: return
        val player = MediaPlayer()
        try {
            context.assets.openFd(assetName).use {
                player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
            player.setOnPreparedListener(MediaPlayerPreparedListener(player))
            player.setOnCompletionListener(MediaPlayerReleaseListener())
            player.prepareAsync()
        } catch (e: Exception) {
            // a sound that can't be read or played is skipped
            player.release()
        }
    }

    override fun call(): Void? {
        run()
        return null
    }
}
