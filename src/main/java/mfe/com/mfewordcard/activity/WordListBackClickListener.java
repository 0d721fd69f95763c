/*
 * Routes a back-button click on the word list to the activity's onBackPressed, the same path as
 * the system back key.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordListBackClickListener implements View.OnClickListener {

    final WordListActivity activity;

    WordListBackClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
