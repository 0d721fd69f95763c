/*
 * Opens SpriteActivity from the word list screen with a plain intent that carries no extras; the
 * list activity stays beneath it.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

class WordListSpriteClickListener implements View.OnClickListener {

    final WordListActivity activity;

    WordListSpriteClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
