/*
 * Passes WordCardUtils progress reports on to the grid load task's reportProgress, and reports
 * cancellation whenever the grid activity's destroyed flag is set.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class GridProgressCallback implements WordCardUtils.ProgressListener {

    final WordGridActivity.WordGridLoadTask task;

    GridProgressCallback(WordGridActivity.WordGridLoadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        task.reportProgress(progress);
    }

    @Override
    public boolean isCancelled() {
        return task.activity.destroyed;
    }
}
