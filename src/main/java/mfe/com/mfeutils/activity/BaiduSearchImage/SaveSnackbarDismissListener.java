/*
 * Click handler for the action on SaveCropTask's result message; it acts only on the Snackbar it
 * was built with.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.support.design.widget.Snackbar;
import android.view.View;

class SaveSnackbarDismissListener implements View.OnClickListener {
    final SaveCropTask saveTask;
    final Snackbar snackbar;
    SaveSnackbarDismissListener(SaveCropTask task, Snackbar snackbar){
        this.saveTask = task;
        this.snackbar = snackbar;
    }
    @Override
    public void onClick(View view) {
        snackbar.dismiss();// Hide the text
    }
};
