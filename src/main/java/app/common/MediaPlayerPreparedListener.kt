package app.common

import android.media.MediaPlayer

/**
 * Starts [mediaPlayer] once it is prepared.
 */
class MediaPlayerPreparedListener(
    private val mediaPlayer: MediaPlayer
) : MediaPlayer.OnPreparedListener {

    /**
     * Starts the player given to the constructor; the mp argument is ignored.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer.start()
    }
}
