/*
 * Opens SpriteActivity from the word slide screen with a plain intent that carries no extras; the
 * slide activity stays beneath it.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

class WordSlideSpriteClickListener implements View.OnClickListener {

    final WordSlideActivity activity;

    WordSlideSpriteClickListener(WordSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
