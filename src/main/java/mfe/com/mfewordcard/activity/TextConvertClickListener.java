/*
 * When the input is not empty, opens the web dictionary with the raw text, then replaces the
 * field's text with the DeviceUtils.sanitize result. Empty input does nothing.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.EditText;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class TextConvertClickListener implements View.OnClickListener {
    final WordSlideActivity activity;
    final EditText input;

    TextConvertClickListener(WordSlideActivity activity,
                             EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if (!input.getText().toString().isEmpty()) {
            WordCardUtils.openWebDictionary(activity, input.getText().toString());
            // This runs after the lookup, so the dictionary receives the text as typed, before it
            // is sanitised.
            input.setText(DeviceUtils.sanitize(input.getText().toString()));
        }
    }
}
