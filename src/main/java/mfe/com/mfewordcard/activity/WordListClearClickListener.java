/*
 * Click handler that opens the word list activity's upload dialog through showUploadDialog,
 * whichever view was clicked.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordListClearClickListener implements View.OnClickListener {

    final WordListActivity activity;

    WordListClearClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUploadDialog();
    }
}
