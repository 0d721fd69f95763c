/*
 * Background body of the upload thread: it uploads the activity's current category through
 * WordCardUtils, with a fresh UploadCallback that counts the results against this task's dialog.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class UploadTask implements Runnable {

    final UploadDialogShowListener parent;
    final MaterialDialog dialog;

    UploadTask(UploadDialogShowListener parent, MaterialDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        WordCardUtils.uploadCategory(this.parent.activity, this.parent.activity.category.getWord(), new UploadCallback(this));
    }
}
