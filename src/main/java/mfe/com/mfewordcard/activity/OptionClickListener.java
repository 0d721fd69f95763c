/*
 * Sends each click to the test activity's onOptionClicked together with the clicked view.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    OptionClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClicked(v);
    }
}
