/*
 * After a raw clip from playWithVolumeRestore finishes, releases its player and sets the music
 * stream back to the volume saved before playback.
 */
package mfe.com.mfeutils.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {
    final AudioManager am;
    final int volume;

    VolumeRestoreListener (final AudioManager am, final int volume) {
        this.am = am;
        this.volume = volume;
    }

    @Override
    public void onCompletion (MediaPlayer mp) {
        mp.release ();
        am.setStreamVolume (AudioManager.STREAM_MUSIC, volume, 0);
    }
}
