/*
 * Click listener for the grid screen that closes it by calling the activity's exitActivity method.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class GridActionClickListener implements View.OnClickListener {
    final WordBookGridActivity activity;

    GridActionClickListener(WordBookGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
