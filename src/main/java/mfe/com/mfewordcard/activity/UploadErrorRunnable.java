/*
 * Runs on the UI thread after a failed upload result: it puts the error label on the positive
 * button, enables the button and lets the dialog be cancelled again.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.DialogAction;

import mfe.com.mfewordcard.R;

class UploadErrorRunnable implements Runnable {

    final UploadCallback callback;

    UploadErrorRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.dialog.setActionButton(DialogAction.POSITIVE, R.string.word_upload_error);
        this.callback.task.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        this.callback.task.dialog.setCancelable(true);
    }
}
