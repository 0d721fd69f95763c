/*
 * Delayed task for MainActivity.LoadCardsTask that plays the jump animation on the three loading
 * dots, but only if the activity's data has still not loaded when it runs.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class DelayedRefreshRunnable implements Runnable {

    final MainActivity.LoadCardsTask host;

    DelayedRefreshRunnable(MainActivity.LoadCardsTask loadCardsTask) {
        this.host = loadCardsTask;
    }

    @Override public void run() {
        if (!host.activity.dataLoaded) {
            WordCardUtils.playJumpSequence(host.activity.loadingDot1,
                    host.activity.loadingDot2,
                    host.activity.loadingDot3);
        }
    }
}
