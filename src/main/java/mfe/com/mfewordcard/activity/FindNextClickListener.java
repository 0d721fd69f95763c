/*
 * Click listener that passes the tapped view to the find test activity's onWordClick, the same
 * target used by the option, hint and skip listeners.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindNextClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindNextClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onWordClick(view);
    }
}
