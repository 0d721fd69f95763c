/*
 * Passes WordCardUtils progress reports on to the word list load task's reportProgress, and
 * reports cancellation whenever the list activity's destroyed flag is set.
 */
package mfe.com.mfewordcard.activity;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class WordListProgressCallback implements WordCardUtils.ProgressListener {

    final WordListActivity.WordListLoadTask task;

    WordListProgressCallback(WordListActivity.WordListLoadTask task) {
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
