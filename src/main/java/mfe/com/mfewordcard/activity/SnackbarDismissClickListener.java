/*
 * Dismisses the Snackbar passed in at construction when its action is clicked, whichever view was
 * clicked.
 */
package mfe.com.mfewordcard.activity;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissClickListener implements View.OnClickListener {

    final WordGridActivity activity;
    final Snackbar snackbar;

    SnackbarDismissClickListener(WordGridActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
