/*
 * Reacts only to page selection in the word pager: it logs the new position at verbose level and
 * has the slide activity refresh the bookmark state for that position. The scroll callbacks are
 * left empty.
 */
package mfe.com.mfewordcard.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WordSlideActivity activity;

    PageChangeListener(WordSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Log.v("WordSlideActivity", "onPageSelected: postion=" + position);

        // Runs on every page change, so the bookmark display follows the word now shown.
        activity.updateBookmarkState(position);
    }


}
