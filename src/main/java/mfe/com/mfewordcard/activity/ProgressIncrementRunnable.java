/*
 * Posted task that raises WordTestFindActivity's progress bar by one step from its current value
 * each time it runs.
 */
package mfe.com.mfewordcard.activity;

class ProgressIncrementRunnable implements Runnable {

    final WordTestFindActivity activity;

    ProgressIncrementRunnable(WordTestFindActivity wordTestFindActivity) {
        this.activity = wordTestFindActivity;
    }

    @Override public void run() {
        activity.progressBar.setProgress(
                activity.progressBar.getProgress() + 1);
    }
}
