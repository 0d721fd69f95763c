/*
 * Delayed action for the slide activity's loading task: unless the activity's loaded flag is
 * already set, it starts the jump animation on the three loading dots.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class SlideDelayedDialogRunnable implements Runnable {
    final WordBookSlideActivity.SlideLoadTask task;
    SlideDelayedDialogRunnable(WordBookSlideActivity.SlideLoadTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        if (!task.activity.loaded) {
            WordCardUtils.playJumpSequence(task.activity.loadingDot1, task.activity.loadingDot2, task.activity.loadingDot3);
        }
    }
}
