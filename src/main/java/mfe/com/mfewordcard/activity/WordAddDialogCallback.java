/*
 * Turns the add-word dialog's four text fields into a WordEntry for the activity's updateWord, and
 * clears the activity's dialog reference whichever button closes the dialog.
 */
package mfe.com.mfewordcard.activity;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.model.WordEntry;

/**
 * Add-word dialog callback: onPositive saves the entered fields as a word, onNegative just discards the dialog.
 */
class WordAddDialogCallback extends MaterialDialog.ButtonCallback {

    final WordListActivity activity;

    WordAddDialogCallback(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The custom view must hold TextInputLayouts with these four ids, each wrapping an
        // EditText.
        EditText englishInput = ((TextInputLayout) dialog.getCustomView().findViewById(R.id.english)).getEditText();
        EditText chineseInput = ((TextInputLayout) dialog.getCustomView().findViewById(R.id.chinese)).getEditText();
        EditText englishSymInput = ((TextInputLayout) dialog.getCustomView().findViewById(R.id.english_sym)).getEditText();
        EditText chinesePinyinInput = ((TextInputLayout) dialog.getCustomView().findViewById(R.id.chinese_pinyin)).getEditText();

        // The constructor order differs from the lookup order: english, english symbol, chinese,
        // then pinyin. Empty fields are passed through as empty strings.
        activity.updateWord(new WordEntry(englishInput.getText().toString(),
                englishSymInput.getText().toString(),
                chineseInput.getText().toString(),
                chinesePinyinInput.getText().toString())
        );
        // Cleared after the save so the activity no longer holds the closed dialog.
        activity.dialog = null;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.dialog = null;
    }
}
