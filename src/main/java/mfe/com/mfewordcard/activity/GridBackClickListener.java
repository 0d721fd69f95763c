/*
 * Routes a back-button click on the word grid to the activity's onBackPressed, the same path as
 * the system back key.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class GridBackClickListener implements View.OnClickListener {

    final WordGridActivity activity;

    GridBackClickListener(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
