/*
 * Keeps one dialog and a star total fixed at construction. The share always uses that stored
 * total, not a value read when the click happens, and it goes through WordCardUtils's shared
 * shareService.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.Utils.WordCardUtils;

/**
 * Closes the dialog, then shares the total star count.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;
    final MaterialDialog dialog;
    final int totalStars;

    DialogDismissClickListener(WordTestFindActivity activity,
                               MaterialDialog dialog,
                               int totalStars) {
        this.activity = activity;
        this.dialog = dialog;
        this.totalStars = totalStars;
    }
    @Override
    public void onClick(View view) {
        // The dialog is cancelled before the share call, so the share starts after the dialog is
        // dismissed.
        dialog.cancel();
        WordCardUtils.shareStarCount(activity, WordCardUtils.shareService, totalStars);
    }
}
