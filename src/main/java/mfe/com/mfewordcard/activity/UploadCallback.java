package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

/**
 * Counts upload results and advances the dialog until the last one arrives.
 */
class UploadCallback implements WordCardUtils.ResultCallback {

    final UploadTask task;
    int successCount;

    UploadCallback(UploadTask task) {
        this.task = task;
        successCount = 0;
    }

    @Override
    public void onResult(boolean success) {
        if (!this.task.dialog.isCancelled()) {
            if (success) {
                successCount++;
                // With count 3, the fifth success finishes; the earlier four each advance the progress.
                if (successCount == this.task.parent.count + 2) {
                    this.task.parent.activity.runOnUiThread(new UploadSuccessRunnable(this));
                } else {
                    this.task.dialog.incrementProgress(1);
                }
            } else {
                // Any failure posts the error; as it is not counted, success is never posted after it.
                this.task.parent.activity.runOnUiThread(new UploadErrorRunnable(this));
            }
        }
    }
}
