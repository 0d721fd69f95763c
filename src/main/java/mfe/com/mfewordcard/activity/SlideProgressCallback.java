/*
 * Bridges WordCardUtils progress reports to the slide activity's load task: each percentage is
 * forwarded to reportProgress, and cancellation is reported once the activity is destroyed.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class SlideProgressCallback implements WordCardUtils.ProgressListener {
    final WordBookSlideActivity.SlideLoadTask task;
    SlideProgressCallback(WordBookSlideActivity.SlideLoadTask task) {
        this.task = task;
    }
    @Override
    public void onProgress(int percent) {
        task.reportProgress(percent);
    }

    @Override
    public boolean isCancelled() {
        return task.activity.destroyed;
    }
}
