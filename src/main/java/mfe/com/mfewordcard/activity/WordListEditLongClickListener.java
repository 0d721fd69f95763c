/*
 * A long press opens the voice generation dialog with regenerate set to true.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordListEditLongClickListener implements View.OnLongClickListener {

    final WordListActivity activity;

    WordListEditLongClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showVoiceGenDialog(true);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
