/*
 * Click handler that opens the word list activity's create-word dialog through
 * showCreateWordDialog, whichever view was clicked.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordListRefreshClickListener implements View.OnClickListener {

    final WordListActivity activity;

    WordListRefreshClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCreateWordDialog();
    }
}
