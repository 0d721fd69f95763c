/*
 * Click listener that forwards a tap to the find test activity's back handling, as if the back key
 * were pressed.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindBackClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindBackClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
