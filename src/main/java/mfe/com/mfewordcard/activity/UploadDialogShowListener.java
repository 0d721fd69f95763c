/*
 * When the upload dialog appears, it puts an uploading label on the positive button, locks that
 * button and starts the upload on a new thread. UploadCallback reads count to decide when the
 * upload is complete.
 */
package mfe.com.mfewordcard.activity;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.R;

class UploadDialogShowListener implements DialogInterface.OnShowListener {

    final WordListActivity activity;
    final int count;

    UploadDialogShowListener(WordListActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MaterialDialog dialog = (MaterialDialog) dialogInterface;
        dialog.setActionButton(DialogAction.POSITIVE, R.string.word_uploading);
        // Disabled so the dialog can't be confirmed mid-upload; the result runnables enable it
        // again.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

        new Thread(new UploadTask(this, dialog)).start();
    }
}
