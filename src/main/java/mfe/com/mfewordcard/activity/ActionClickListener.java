/*
 * Hands every click on the view it is attached to to the test activity's onOptionClicked, passing
 * that view.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    ActionClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClicked(v);
    }
}
