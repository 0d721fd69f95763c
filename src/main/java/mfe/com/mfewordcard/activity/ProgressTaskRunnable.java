/*
 * Runnable for the word-loading task that plays the three-dot jump animation, but only while the
 * grid activity's loaded flag is still false.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class ProgressTaskRunnable implements Runnable {
    final WordBookGridActivity.WordLoadTask task;

    ProgressTaskRunnable(WordBookGridActivity.WordLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.loaded) {
            WordCardUtils.playJumpSequence(task.activity.loadingDot1, task.activity.loadingDot2, task.activity.loadingDot3);
        }
    }
}
