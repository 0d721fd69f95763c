/*
 * Routes each click to the test activity's onOptionClicked, passing the clicked view along.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    SubmitClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClicked(v);
    }
}
