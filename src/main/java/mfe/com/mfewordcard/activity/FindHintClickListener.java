/*
 * Click listener that hands the tapped view itself to the find test activity's onWordClick.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindHintClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindHintClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onWordClick(view);
    }
}
