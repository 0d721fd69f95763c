/*
 * When clicked, looks up the typed text in the web dictionary through WordCardUtils.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.EditText;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class WordListSaveClickListener implements View.OnClickListener {

    final WordListActivity activity;
    final EditText input;

    WordListSaveClickListener(WordListActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is skipped; whitespace-only text is still looked up, because the
        // text is not trimmed.
        if (!input.getText().toString().isEmpty()) {
            WordCardUtils.openWebDictionary(activity, input.getText().toString());
        }
    }
}
