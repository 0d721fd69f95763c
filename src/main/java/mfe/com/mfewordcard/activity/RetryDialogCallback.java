/*
 * Restarts the test round when the positive button is pressed. It first cancels the star animation
 * that SequentialAnimatorListener last stored on the activity, then calls startRound(false). The
 * negative button does nothing.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class RetryDialogCallback extends MaterialDialog.ButtonCallback {
    final WordTestFindActivity activity;

    RetryDialogCallback(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {

        // starAnimator is null until a star animation has started.
        if (activity.starAnimator != null) {
            activity.starAnimator.cancel();
        }
        activity.startRound(false);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }
}
