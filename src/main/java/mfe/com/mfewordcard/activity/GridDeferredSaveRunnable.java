/*
 * Runnable that plays the jump animation on the grid activity's three dots, but only while its
 * dataReady flag is still false; once the data is ready it does nothing.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class GridDeferredSaveRunnable implements Runnable {

    final WordGridActivity.WordGridLoadTask task;

    GridDeferredSaveRunnable(WordGridActivity.WordGridLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.dataReady)
            WordCardUtils.playJumpSequence(task.activity.firstDot, task.activity.secondDot, task.activity.thirdDot);
    }
}
