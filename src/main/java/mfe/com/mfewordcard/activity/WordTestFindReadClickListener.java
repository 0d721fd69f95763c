/*
 * Each click on the attached view plays the current test word again through the activity's
 * playWord.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordTestFindReadClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    WordTestFindReadClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playWord();
    }
}
