/*
 * Click listener that forwards the tapped view unchanged to the find test activity's onWordClick
 * method.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindSkipClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindSkipClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onWordClick(view);
    }
}
