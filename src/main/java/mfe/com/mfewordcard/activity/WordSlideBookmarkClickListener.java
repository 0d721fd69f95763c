/*
 * Toggles the word on the current pager page in and out of the category's new-word set, then
 * updates the bookmark button's icon and checked state to match.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class WordSlideBookmarkClickListener implements View.OnClickListener {

    final WordSlideActivity activity;

    WordSlideBookmarkClickListener(WordSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no words the pager shows no page, and there is no word to mark.
        int index = activity.viewPager.getCurrentItem();
        if (index >= activity.words.size()) { return; }
        // If the word is already marked, it is removed, the empty-star icon is shown and the
        // button is unchecked; otherwise it is added with the filled icon and checked state.
        if (WordCardUtils.isNewWord(activity, activity.category.getWord(), activity.words.get(index))) {
            WordCardUtils.removeNewWord(activity, activity.category.getWord(), activity.words.get(index));
            activity.addToBookFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.ic_vector_bookmark_star_no));

            // Both branches change the icon and the checked state together, so the button shows
            // one consistent state after each tap.
            WordCardUtils.setCheckedState(activity.addToBookFab, false);
        } else {
            WordCardUtils.addNewWord(activity, activity.category.getWord(), activity.words.get(index));
            activity.addToBookFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.ic_vector_bookmark_star_yes));

            WordCardUtils.setCheckedState(activity.addToBookFab, true);
        }
    }
}
