package mfe.com.mfewordcard.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.Utils.WordCardUtils;

/**
 * Closes the dialog and then shares the total star count this listener was built
 * with.
 */
class FindDialogAnswerClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    final MaterialDialog dialog;
    final int totalStars;
    FindDialogAnswerClickListener(WordBookTestFindActivity activity, MaterialDialog dialog, int totalStars) {
        this.activity = activity;
        this.dialog = dialog;
        this.totalStars = totalStars;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        WordCardUtils.shareStarCount(activity, WordCardUtils.shareService, totalStars);
    }
}
