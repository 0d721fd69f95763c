/*
 * Runs playWithVolumeRestore for one raw resource on the thread that AudioUtils.play starts when
 * sync is false.
 */
package mfe.com.mfeutils.audio;

import android.content.Context;

final class DelayedPlayTask implements Runnable {
    final Context context;
    final int rawId;

    DelayedPlayTask (final Context context, final int rawId) {
        this.context = context;
        this.rawId = rawId;
    }

    @Override
    public void run () {
        AudioUtils.playWithVolumeRestore (context, rawId);
    }
}
