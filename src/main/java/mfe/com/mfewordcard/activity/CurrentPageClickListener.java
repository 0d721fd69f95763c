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

        // With no words the pager shows no page, and there is nothing to edit.
        if (activity.viewPager.getCurrentItem() < activity.words.size()) {
            activity.showEditDialog(activity.viewPager.getCurrentItem());
        }
    }
}
