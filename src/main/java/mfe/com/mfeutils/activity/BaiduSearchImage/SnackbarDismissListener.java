/*
 * Click handler for the action on SearchTask's failure message; it acts only on the Snackbar it
 * was built with.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {
    final BaiduSearchImageActivity.SearchTask searchTask;
    final Snackbar snackbar;
    SnackbarDismissListener(BaiduSearchImageActivity.SearchTask searchTask
            , Snackbar snackbar){
        this.searchTask = searchTask;
        this.snackbar = snackbar;
    }
    @Override
    public void onClick(View view) {
        snackbar.dismiss();// Hide the text
    }
};
