/*
 * Enables its button only while the watched text has non-blank content, and stores the same state
 * in a one-element array shared with the caller.
 */
package mfe.com.mfewordcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class WordSlideEnableOnTextChangedWatcher implements TextWatcher {

    final WordSlideActivity activity;
    final boolean[] enabledFlag;
    final View button;

    WordSlideEnableOnTextChangedWatcher(WordSlideActivity activity, boolean[] enabledFlag, View button) {
        this.activity = activity;
        this.enabledFlag = enabledFlag;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // This method is intentionally empty
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is trimmed first, so "  " gives false and " a " gives true. The flag is written
        // before setEnabled, so the flag and the button match.
        enabledFlag[0] = charSequence.toString().trim().length() > 0;
        button.setEnabled(enabledFlag[0]);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This method is intentionally empty
    }
}
