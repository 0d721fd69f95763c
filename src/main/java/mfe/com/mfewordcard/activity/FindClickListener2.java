package mfe.com.mfewordcard.activity;

import android.view.View;

/**
 * Replays the current word's audio in the find test.
 */
class FindClickListener2 implements View.OnClickListener {
    final WordTestFindActivity activity;

    FindClickListener2(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playWord();
    }
}
