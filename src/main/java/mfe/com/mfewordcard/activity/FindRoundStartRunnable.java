/*
 * Action that starts a round in the find test: it makes the countdown meter visible, calls
 * showMeter, and only then clears answerLocked.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindRoundStartRunnable implements Runnable {
    final WordBookTestFindActivity activity;
    FindRoundStartRunnable(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.meter.setVisibility(View.VISIBLE);
        activity.showMeter();
        activity.answerLocked = false;
    }
}
