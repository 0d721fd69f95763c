/*
 * Background task started after a successful buy-everything payment; it backs up user data through
 * the MainActivity reached via the result handler and its click listener.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class PayAllPostRunnable implements Runnable {

    final PayAllResultHandler resultHandler;

    PayAllPostRunnable(PayAllResultHandler payAllResultHandler) {
        this.resultHandler = payAllResultHandler;
    }

    @Override public void run() {
        WordCardUtils.backupUserData(resultHandler.payAllClick.activity);
    }
}
