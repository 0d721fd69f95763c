/*
 * Handles the three buttons of the word-editing dialog opened for one pager position. Positive
 * reads the four text fields from the dialog's custom view, builds a WordEntry and asks the slide
 * activity to insert it at that position. Neutral asks the activity to delete the word at that
 * position. Positive and neutral both clear the activity's editDialog reference and set
 * contentChanged; negative only clears the reference.
 */
package mfe.com.mfewordcard.activity;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.model.WordEntry;

class AddWordDialogCallback extends MaterialDialog.ButtonCallback {
    final WordSlideActivity activity;
    /**
     * Pager position the dialog was opened for; insert and delete both use it.
     */
    final int position;

    AddWordDialogCallback(WordSlideActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        TextInputLayout englishText = (TextInputLayout) dialog.getCustomView().findViewById(R.id.english);
        EditText mEnglishEdit = englishText.getEditText();
        TextInputLayout chineseText = (TextInputLayout) dialog.getCustomView().findViewById(R.id.chinese);
        EditText mChineseEdit = chineseText.getEditText();
        TextInputLayout englishSymText = (TextInputLayout) dialog.getCustomView().findViewById(R.id.english_sym);
        EditText mEnglishSymEdit = englishSymText.getEditText();
        TextInputLayout chinesePinyinText = (TextInputLayout) dialog.getCustomView().findViewById(R.id.chinese_pinyin);
        EditText mChinesePinyinEdit = chinesePinyinText.getEditText();

        // Arguments go in the order English, English symbol, Chinese, Chinese pinyin, which
        // differs from the order the fields are read above.
        activity.insertWord(new WordEntry(mEnglishEdit.getText().toString(),
                mEnglishSymEdit.getText().toString(),
                mChineseEdit.getText().toString(),
                mChinesePinyinEdit.getText().toString()), position);

        // Dropping the reference lets the activity tell that no edit dialog is open any more.
        activity.editDialog = null;
        activity.contentChanged = true;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.editDialog = null;
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        activity.deleteWord(position);
        activity.editDialog = null;
        activity.contentChanged = true;
    }
}
