package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

/**
 * Counts voice results and posts a UI update on completion or on the first failure.
 */
class VoiceGenerateCallback implements WordCardUtils.ResultCallback {

    final VoiceGenerateTask task;
    int successCount;

    VoiceGenerateCallback(VoiceGenerateTask task) {
        this.task = task;
        successCount = 0;
    }

    @Override
    public void onResult(boolean success) {
        // Results are ignored once the dialog is cancelled.
        if (!this.task.dialog.isCancelled()) {
            if (success) {
                successCount++;
                this.task.dialog.incrementProgress(1);
                // Success is reported only when the successes equal the word count exactly; with no words
                // it never fires.
                if (successCount == this.task.parent.count) {
                    this.task.parent.activity.runOnUiThread(new VoiceGenerateSuccessRunnable(this));
                }
            } else {
                this.task.parent.activity.runOnUiThread(new VoiceGenerateErrorRunnable(this));
            }
        }
    }
}
