/*
 * Completion hook for playAsync: releases the player it was built with, then passes null, not the
 * finished player, to the caller's listener if one was given.
 */
package mfe.com.mfeutils.audio;

import android.media.MediaPlayer;

final class CompletionChainListener implements MediaPlayer.OnCompletionListener {
    final MyMediaPlayer player;
    final MediaPlayer.OnCompletionListener listener;

    CompletionChainListener (final MyMediaPlayer player, final MediaPlayer.OnCompletionListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onCompletion (MediaPlayer mp) {
        this.player.release ();
        if (listener != null) {
            listener.onCompletion (null);
        }
    }
}
