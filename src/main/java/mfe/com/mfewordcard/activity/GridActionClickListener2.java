package mfe.com.mfewordcard.activity;

import android.view.View;

/**
 * Opens the grid activity's test dialog from the test button.
 */
class GridActionClickListener2 implements View.OnClickListener {

    final WordGridActivity activity;

    GridActionClickListener2(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTestDialog();
    }
}
