/*
 * Toggles picture display on the word card slider. It flips big-card mode on the visible fragment
 * and copies the new state to the pages on either side. It then swaps the floating button's icon
 * and its stored checked state.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.fragment.WordCardFragment;

class PicToggleClickListener implements View.OnClickListener {
    final WordBookSlideActivity activity;

    PicToggleClickListener(WordBookSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WordCardFragment currentFragment = activity.pagerAdapter.getFragments().get(activity.viewPager.getCurrentItem());
        // toggleBigCard returns the new mode, which is kept in activity.showPic so the
        // neighbouring pages get the same value.
        activity.showPic = currentFragment.toggleBigCard(true);

        int previousPageIndex = activity.viewPager.getCurrentItem() - 1;
        int nextPageIndex = activity.viewPager.getCurrentItem() + 1;

        // Neighbours exist only within 0 to getCount()-1, so on the first or last page one side is
        // skipped.
        if (previousPageIndex >= 0) {
            WordCardFragment previousFragment = activity.pagerAdapter.getFragments().get(previousPageIndex);
            previousFragment.setBigCardMode(activity.showPic);
        }

        if (nextPageIndex < activity.pagerAdapter.getCount()) {
            WordCardFragment nextFragment = activity.pagerAdapter.getFragments().get(nextPageIndex);
            nextFragment.setBigCardMode(activity.showPic);
        }


        // A missing stored state counts as checked: the first click shows the no-picture icon and
        // stores false, and the next click restores the yes icon and true.
        Boolean checked = WordCardUtils.getCheckedState(activity.showPicFab);
        if (checked == null) {
            checked = true;
        }

        if (checked) {
            activity.showPicFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.ic_vector_pic_no));
            WordCardUtils.setCheckedState(activity.showPicFab, false);
        } else {
            activity.showPicFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.ic_vector_pic_yes));
            WordCardUtils.setCheckedState(activity.showPicFab, true);
        }
    }
}
