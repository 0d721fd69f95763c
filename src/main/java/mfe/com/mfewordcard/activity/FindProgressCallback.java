/*
 * Adapts the find test's load task to WordCardUtils progress reporting: each percentage goes to
 * the task's reportProgress, and loading counts as cancelled once the activity is destroyed.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class FindProgressCallback implements WordCardUtils.ProgressListener {
    final WordBookTestFindActivity.LoadWordsTask task;
    FindProgressCallback(WordBookTestFindActivity.LoadWordsTask task) {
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
