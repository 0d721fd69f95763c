/*
 * Background task run after a single-category payment succeeds; it backs up user data through the
 * MainActivity reached via the result handler.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class PostPayRunnable implements Runnable {

    final PayResultHandler resultHandler;

    PostPayRunnable(PayResultHandler payResultHandler) {
        this.resultHandler = payResultHandler;
    }

    @Override public void run() {
        WordCardUtils.backupUserData(resultHandler.payClick.activity);
    }
}
