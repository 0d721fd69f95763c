package mfe.com.mfewordcard.activity;

import android.view.View;

/**
 * Opens the grid activity's test dialog from the test button.
 */
class GridTestClickListener implements View.OnClickListener {

    final WordGridActivity activity;

    GridTestClickListener(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTestDialog();
    }
}
