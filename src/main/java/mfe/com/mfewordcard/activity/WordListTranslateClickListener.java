/*
 * Opens the typed text in the web dictionary, then replaces the field's text with the result of
 * DeviceUtils.sanitize on it.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.EditText;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class WordListTranslateClickListener implements View.OnClickListener {

    final WordListActivity activity;
    final EditText input;

    WordListTranslateClickListener(WordListActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if (!input.getText().toString().isEmpty()) {
            WordCardUtils.openWebDictionary(activity, input.getText().toString());
            // The text is sanitized only after the dictionary call, so the lookup receives the
            // text as typed.
            input.setText(DeviceUtils.sanitize(input.getText().toString()));
        }
    }
}
