/*
 * Passes WordCardUtils progress callbacks to the word-loading task: percentages go to
 * reportProgress, and the activity's destroyed flag serves as the cancel signal.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class TaskProgressListener implements WordCardUtils.ProgressListener {
    final WordBookGridActivity.WordLoadTask task;

    TaskProgressListener(WordBookGridActivity.WordLoadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int percentage) {
        task.reportProgress(percentage);
    }

    @Override
    public boolean isCancelled() {
        return task.activity.destroyed;
    }
}
