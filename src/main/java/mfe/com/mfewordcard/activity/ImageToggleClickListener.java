/*
 * Switches the word cards between big-card mode and the normal layout, and flips the picture
 * button's icon and checked state. The current page toggles itself, and its returned mode becomes
 * activity.showPic. The pages on either side are then set to that same mode. The button's state is
 * flipped on its own, from its stored checked tag rather than from showPic.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.fragment.WordCardFragment;

class ImageToggleClickListener implements View.OnClickListener {
    final WordSlideActivity activity;

    ImageToggleClickListener(WordSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WordCardFragment currentFragment =
                activity.pagerAdapter.getFragments().get(activity.viewPager.getCurrentItem());
        // The value toggleBigCard returns is the mode that gets copied to the neighbouring pages
        // below.
        activity.showPic = currentFragment.toggleBigCard(true);

        int previousItem = activity.viewPager.getCurrentItem() - 1;
        int nextItem = activity.viewPager.getCurrentItem() + 1;
        // These bounds checks skip a neighbour that does not exist. At item 0 only item 1 is
        // updated; on the last page only the one before it is.
        if (previousItem >= 0) {
            WordCardFragment fragment =
                    activity.pagerAdapter.getFragments().get(previousItem);
            fragment.setBigCardMode(activity.showPic);
        }
        if (nextItem < activity.pagerAdapter.getCount()) {
            WordCardFragment fragment =
                    activity.pagerAdapter.getFragments().get(nextItem);
            fragment.setBigCardMode(activity.showPic);
        }

        Boolean checked = WordCardUtils.getCheckedState(activity.showPicFab);
        // A missing checked state counts as checked. The first click therefore shows the "no
        // picture" icon and stores false, and the next click shows "yes" and stores true.
        if (checked == null ? true : checked) {
            activity.showPicFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.ic_vector_pic_no));
            WordCardUtils.setCheckedState(activity.showPicFab, false);
        } else {
            activity.showPicFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.ic_vector_pic_yes));
            WordCardUtils.setCheckedState(activity.showPicFab, true);
        }
    }
}
