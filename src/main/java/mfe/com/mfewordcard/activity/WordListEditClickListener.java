/*
 * A plain click opens the voice generation dialog with regenerate set to false; the long-click
 * listener passes true instead.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordListEditClickListener implements View.OnClickListener {

    final WordListActivity activity;

    WordListEditClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showVoiceGenDialog(false);
    }
}
