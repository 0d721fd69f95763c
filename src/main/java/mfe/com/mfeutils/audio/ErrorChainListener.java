/*
 * Error hook for playAsync: releases its player, then forwards what and extra with a null player
 * to the caller's listener, if there is one.
 */
package mfe.com.mfeutils.audio;

import android.media.MediaPlayer;

final class ErrorChainListener implements MediaPlayer.OnErrorListener {
    final MyMediaPlayer player;
    final MediaPlayer.OnErrorListener listener;

    ErrorChainListener (final MyMediaPlayer player, final MediaPlayer.OnErrorListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public boolean onError (MediaPlayer mp, int what, int extra) {
        this.player.release ();
        if (listener != null) {
            listener.onError (null, what, extra);
        }
        // Returning false tells MediaPlayer that the error was not handled here.
        return false;
    }
}
