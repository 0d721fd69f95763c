/*
 * Opens the image search screen for the word typed in the input field and waits for its result
 * under REQUEST_WORD_PIC. The typed text goes in as the search keyword. The local picture path,
 * built from the current category and that same text, goes in as the file where the cropped image
 * should be saved.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import mfe.com.mfeutils.activity.BaiduSearchImage.BaiduSearchImageActivity;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class ImageSearchClickListener implements View.OnClickListener {
    final WordSlideActivity activity;
    final EditText input;

    ImageSearchClickListener(WordSlideActivity activity,
                             EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // An empty field starts nothing. The text is not trimmed, so a field holding only spaces
        // still launches a search.
        if (!input.getText().toString().isEmpty()) {
            Intent intent = new Intent(activity,
                    BaiduSearchImageActivity.class);
            intent.putExtra(

                    activity.getString(R.string.intent_ori_search_keyword),
                    (input.getText().toString()));

            // Because the save path comes from the category and the typed word, a picture found
            // for a word is tied to that word's local file.
            intent.putExtra(activity.getString(R.string.intent_crop_img_save_file),
                    WordCardUtils.getLocalPicPath(activity,
                            activity.category.getWord(), input.getText().toString()));
            activity.startActivityForResult(intent, WordSlideActivity.REQUEST_WORD_PIC);

        }
    }
}
