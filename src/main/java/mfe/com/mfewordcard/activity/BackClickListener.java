/*
 * Makes a click on its view act like the system back action of the test activity.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    BackClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
