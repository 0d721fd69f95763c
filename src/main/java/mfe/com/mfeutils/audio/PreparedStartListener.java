/*
 * Starts playback as soon as prepareAsync reports the player ready.
 */
package mfe.com.mfeutils.audio;

import android.media.MediaPlayer;

final class PreparedStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared (MediaPlayer mediaPlayer) {
        mediaPlayer.start ();
    }
}
