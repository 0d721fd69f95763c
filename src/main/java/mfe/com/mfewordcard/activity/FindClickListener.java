/*
 * Click listener that makes the find test activity play the current word whenever its view is
 * tapped.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class FindClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.playCurrentWord();
    }
}
