/*
 * Passes each error unchanged to the caller's listener when one is set. playPlaylist wraps the
 * caller's listener in it, and it reports every error as not handled.
 */
package mfe.com.mfeutils.audio;

import android.media.MediaPlayer;

final class ErrorForwardListener implements MediaPlayer.OnErrorListener {
    final MediaPlayer.OnErrorListener onErrorListener;

    ErrorForwardListener (final MediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public boolean onError (MediaPlayer mp, int what, int extra) {
        if (onErrorListener != null) {
            onErrorListener.onError (mp, what, extra);
        }
        return false;
    }
}
