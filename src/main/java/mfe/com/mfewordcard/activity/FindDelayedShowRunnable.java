/*
 * Delayed action for the find test's word loading task: if the activity has not yet set
 * dataLoaded, it starts the jump animation on the three loading dots.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class FindDelayedShowRunnable implements Runnable {
    final WordBookTestFindActivity.LoadWordsTask task;
    FindDelayedShowRunnable(WordBookTestFindActivity.LoadWordsTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        if (!task.activity.dataLoaded) {
            WordCardUtils.playJumpSequence(task.activity.loadingDot1, task.activity.loadingDot2, task.activity.loadingDot3);
        }
    }
}
