/*
 * Click listener for the find test that forwards the clicked view unchanged to the activity's
 * onWordClick.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindOptionClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindOptionClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onWordClick(view);
    }
}
