package mfe.com.mfewordcard.activity;

import android.view.View;

/**
 * Opens the edit dialog for whatever page is showing when tapped.
 */
class CurrentPageClickListener implements View.OnClickListener {
    final WordSlideActivity activity;

    CurrentPageClickListener(WordSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showEditDialog(activity.viewPager.getCurrentItem());
    }
}
