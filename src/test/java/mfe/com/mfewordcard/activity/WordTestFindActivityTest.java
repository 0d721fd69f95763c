/*
 * Runs the listening test of the fruits category through Robolectric and answers it by tapping
 * cards, with card finding the right or a wrong card from each question's option indices. One test
 * mixes a wrong tap and right taps with the notebook set to follow answers; the other lets every
 * question time out after a better score was stored. Both read the stars through WordCardUtils and
 * the points from the score dialog shown last.
 */
package mfe.com.mfewordcard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.WordEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The listening test of a category: four picture cards per word, points for the right card less
 * one per wrong tap, the best stars kept, and the notebook following the answers when set so.
 */
@RunWith(RobolectricTestRunner.class)
public class WordTestFindActivityTest extends WordScreenTestBase {

    /**
     * The card views in the order of a question's options, so option i shows on CARDS[i].
     */
    private static final int[] CARDS = {R.id.word1, R.id.word2, R.id.word3, R.id.word4};

    /** The card showing the asked word when right, else one showing another word. */
    static View card(android.app.Activity activity, WordCardUtils.QuizItem question, boolean right) {
        for (int i = 0; i < CARDS.length; i++) {
            // Options hold word indices; a card is right when its option equals the answer index,
            // and the first card of the wanted kind is returned.
            if ((question.getOptions()[i] == question.getAnswerIndex()) == right) {
                return activity.findViewById(CARDS[i]);
            }
        }
        // Reached only when no card of the wanted kind exists.
        throw new AssertionError("no such card");
    }

    @Test
    public void answersGivePointsStarsAndNotebookEntries() {
        putLocalWords("fruits", FRUIT_WORDS);
        WordCardUtils.setAutoUpdateNotebook(ctx, true);
        Intent intent = intent(WordTestFindActivity.class).putExtra(ctx.getString(R.string.intent_cate), FRUITS)
                .putExtra(ctx.getString(R.string.intent_test_show_pic), true);
        WordTestFindActivity activity = start(WordTestFindActivity.class, intent);
        // A second of looper time lets the first question come up before its cards are read.
        run(1000);

        // Kept to check later that a word first answered wrong goes into the notebook.
        WordEntry first = activity.words.get(activity.questions[0].getAnswerIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.word4).findViewById(R.id.image).getVisibility());
        // The wrong tap costs the first question one of its three points before the right tap
        // follows.
        card(activity, activity.questions[0], false).performClick();
        run(1200);
        for (int q = 0; q < 3; q++) {
            card(activity, activity.questions[q], true).performClick();
            // Each right answer gets 2.5 s so the next question is shown before its card is looked
            // up.
            run(2500);
        }

        // 2 + 3 + 3 of 9 points: 88, four stars
        assertEquals(4, WordCardUtils.getScore(ctx, "fruits", "test1"));
        // 8 of 9 points is 88.9 percent, shown as 88, so the fraction is dropped rather than
        // rounded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("88" + ctx.getString(R.string.Test_find_point_chinese),
                ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        // The word first answered wrong is put into the notebook, while one answered right at once
        // is not.
        assertTrue(WordCardUtils.isNewWord(ctx, "fruits", first));
        assertFalse(WordCardUtils.isNewWord(ctx, "fruits", activity.words.get(activity.questions[1].getAnswerIndex())));
    }

    @Test
    public void worseRunKeepsTheBestStars() {
        putLocalWords("fruits", FRUIT_WORDS);
        // Five stars are stored first, so the run below can only score worse.
        WordCardUtils.updateScoreIfBetter(ctx, "fruits", "test2", 5);
        Intent intent = intent(WordTestFindActivity.class).putExtra(ctx.getString(R.string.intent_cate), FRUITS)
                .putExtra(ctx.getString(R.string.intent_test_show_pic), false);
        WordTestFindActivity activity = start(WordTestFindActivity.class, intent);
        run(1000);
        // With pictures off the card images are INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.word1).findViewById(R.id.image).getVisibility());

        // no answer: each word times out after its countdown
        run(40000);

        // The zero-point run must not lower the stored five stars; this run's key is test2, where
        // the picture run above used test1.
        assertEquals(5, WordCardUtils.getScore(ctx, "fruits", "test2"));
        assertEquals("0" + ctx.getString(R.string.Test_find_point_chinese),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.score)).getText().toString());
    }
}
