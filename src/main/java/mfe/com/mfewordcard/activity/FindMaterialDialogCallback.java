/*
 * Button callback for the find test's dialog: the positive button cancels any stored star animator
 * and restarts the test through startTest(false); the negative button does nothing.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class FindMaterialDialogCallback extends MaterialDialog.ButtonCallback {
    final WordBookTestFindActivity activity;
    FindMaterialDialogCallback(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPositive(MaterialDialog dialog) {
        // starAnimator is null until a star animation has started.
        if (activity.starAnimator != null) {
            activity.starAnimator.cancel();
        }
        activity.startTest(false);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {

    }
}
