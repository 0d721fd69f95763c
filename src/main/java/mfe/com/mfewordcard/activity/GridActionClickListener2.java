package mfe.com.mfewordcard.activity;

import android.view.View;

/**
 * Routes a click to the grid activity's exit handling.
 */
class GridActionClickListener2 implements View.OnClickListener {

    final WordGridActivity activity;

    GridActionClickListener2(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
