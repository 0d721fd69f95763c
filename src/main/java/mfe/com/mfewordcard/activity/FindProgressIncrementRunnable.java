/*
 * Action that raises the find test's progress bar by one step from its current value each time it
 * runs.
 */
package mfe.com.mfewordcard.activity;

class FindProgressIncrementRunnable implements Runnable {
    final WordBookTestFindActivity activity;
    FindProgressIncrementRunnable(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.testProgress.setProgress(activity.testProgress.getProgress() + 1);
    }
}
