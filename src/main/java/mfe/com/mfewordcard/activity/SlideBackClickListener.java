/*
 * Click listener that runs the slide activity's back handling when its view is tapped.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class SlideBackClickListener implements View.OnClickListener {
    final WordBookSlideActivity activity;
    SlideBackClickListener(WordBookSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
