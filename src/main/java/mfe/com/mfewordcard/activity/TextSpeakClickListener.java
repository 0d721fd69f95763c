/*
 * When the input is not empty, a click opens the web dictionary for the typed text and leaves the
 * field unchanged. Empty input does nothing.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.EditText;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class TextSpeakClickListener implements View.OnClickListener {
    final WordSlideActivity activity;
    final EditText input;

    TextSpeakClickListener(WordSlideActivity activity,
                           EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Only completely empty text is skipped; whitespace alone still opens the dictionary.
        if (!input.getText().toString().isEmpty()) {
            WordCardUtils.openWebDictionary(activity, input.getText().toString());
        }
    }
}
