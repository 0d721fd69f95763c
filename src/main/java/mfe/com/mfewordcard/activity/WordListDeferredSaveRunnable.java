/*
 * Runnable that plays the jump animation on the word list activity's three dots, only while its
 * dataReady flag is still false; otherwise it does nothing.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class WordListDeferredSaveRunnable implements Runnable {

    final WordListActivity.WordListLoadTask task;

    WordListDeferredSaveRunnable(WordListActivity.WordListLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.activity.dataReady)
            WordCardUtils.playJumpSequence(this.task.activity.firstDot, this.task.activity.secondDot, this.task.activity.thirdDot);
    }
}
