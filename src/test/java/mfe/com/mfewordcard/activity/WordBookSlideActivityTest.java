/*
 * Opens the notebook slides at a given word index and checks that turning on picture mode reaches
 * both the cards already built and those built later.
 */
package mfe.com.mfewordcard.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The notebook slides start at the tapped word, and the picture toggle carries picture mode to the
 * shown cards and to the ones built later.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookSlideActivityTest extends WordScreenTestBase {

    @Test
    public void pictureToggleReachesShownAndLaterCards() {
        WordBookGridActivityTest.fillNotebook(ctx, 4);
        WordBookSlideActivity activity = start(WordBookSlideActivity.class, intent(WordBookSlideActivity.class)
                .putExtra(ctx.getString(R.string.intent_word_index), 1));
        layout(activity);
        run(100);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Page titles give the 1-based position over the word count and then the word, so index 1
        // of four words reads "(2/4) banana".
        assertEquals("(2/4) banana", activity.pagerAdapter.getPageTitle(1).toString());

        activity.showPicFab.performClick();

        assertTrue(activity.showPic);
        // After the click the fab's checked state reads false while showPic is true, and the built
        // card's image width is 0.
        assertFalse(WordCardUtils.getCheckedState(activity.showPicFab));
        assertEquals(0, activity.pagerAdapter.getFragments().get(0).getView().findViewById(R.id.image)
                .getLayoutParams().width);
        // A card built later gets the picture flag from its arguments, set from showPic.
        assertTrue(activity.createFragment(activity.words.get(3)).getArguments()
                .getBoolean(ctx.getString(R.string.intent_word_show_pic)));
    }
}
