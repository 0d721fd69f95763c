/*
 * Passes every click to the test activity's onOptionClicked, which receives the view that was
 * clicked.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    ViewClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClicked(v);
    }
}
