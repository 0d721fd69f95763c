/*
 * Action that lowers the find test's progress bar by one step from its current value each time it
 * runs.
 */
package mfe.com.mfewordcard.activity;

class FindProgressDecrementRunnable implements Runnable {
    final WordBookTestFindActivity activity;
    FindProgressDecrementRunnable(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.testProgress.setProgress(activity.testProgress.getProgress() - 1);
    }
}
