/*
 * Frees a MediaPlayer's native resources as soon as playback completes, so the player cannot be
 * restarted afterwards.
 */
package app.common;

import android.media.MediaPlayer;

public final class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
