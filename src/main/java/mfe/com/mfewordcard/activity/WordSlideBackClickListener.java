/*
 * Routes a back-button click on the word slide screen to onBackPressed, the same path as the
 * system back key.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordSlideBackClickListener implements View.OnClickListener {
    final WordSlideActivity activity;

    WordSlideBackClickListener(WordSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
