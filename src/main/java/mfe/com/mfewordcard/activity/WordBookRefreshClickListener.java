/*
 * Click listener that asks its WordBookGridActivity to show the test dialog on any click.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class WordBookRefreshClickListener implements View.OnClickListener {

    final WordBookGridActivity activity;

    WordBookRefreshClickListener(WordBookGridActivity wordBookGridActivity) {
        this.activity = wordBookGridActivity;
    }

    @Override public void onClick(View v) {
        activity.showTestDialog();
    }
}
