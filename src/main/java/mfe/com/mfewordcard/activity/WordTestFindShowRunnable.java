/*
 * Posted task that makes the countdown meter visible, starts its zoom through zoomMeter and then
 * clears the activity's answering flag.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordTestFindShowRunnable implements Runnable {

    final WordTestFindActivity activity;

    WordTestFindShowRunnable(WordTestFindActivity wordTestFindActivity) {
        this.activity = wordTestFindActivity;
    }

    @Override public void run() {
        activity.meter.setVisibility(View.VISIBLE);
        activity.zoomMeter();
        activity.answering = false;
    }
}
