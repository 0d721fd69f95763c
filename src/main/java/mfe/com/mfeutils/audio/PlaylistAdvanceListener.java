/*
 * Advances a playlist when one entry finishes: it removes the head from the shared list, then
 * starts the next entry through AudioUtils.playPlaylist, or calls the caller's completion listener
 * with null once the list is empty.
 */
package mfe.com.mfeutils.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;
import java.util.Map;

final class PlaylistAdvanceListener implements MediaPlayer.OnCompletionListener {
    final List playlist;
    final Context context;
    final Map urls;
    final MediaPlayer.OnErrorListener onErrorListener;
    final MediaPlayer.OnCompletionListener onCompletionListener;

    PlaylistAdvanceListener (
            final List playlist,
            final Context context,
            final Map urls,
            final MediaPlayer.OnErrorListener onErrorListener,
            final MediaPlayer.OnCompletionListener onCompletionListener) {
        this.playlist = playlist;
        this.context = context;
        this.urls = urls;
        this.onErrorListener = onErrorListener;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void onCompletion (MediaPlayer mp) {
        // The size check keeps remove(0) from throwing when the list is already empty.
        if (playlist.size () > 0) {
            playlist.remove (0);
        }

        // Example: [a, b] becomes [b] and b is played next; [b] then becomes [] and completion is
        // reported.
        if (playlist.size () > 0) {
            AudioUtils.playPlaylist (
                    context,
                    playlist,
                    urls,
                    onErrorListener,
                    onCompletionListener);
        } else {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion (null);
            }
        }
    }
}
