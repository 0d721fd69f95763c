/*
 * Runs the notebook test over a four-word notebook, answers every question right and checks the
 * stored score, and shows the no-results view when the notebook is empty.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;

/**
 * The notebook test: all right at once gives five stars, kept for the notebook; an empty notebook
 * starts no test.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookTestFindActivityTest extends WordScreenTestBase {

    @Test
    public void rightAnswersGiveFiveStars() throws Exception {
        WordBookGridActivityTest.fillNotebook(ctx, 4);
        WordBookTestFindActivity activity = start(WordBookTestFindActivity.class, intent(WordBookTestFindActivity.class)
                .putExtra(ctx.getString(R.string.intent_test_show_pic), true));
        run(1000);
        // questions is private, so reflection reads the quiz the screen built.
        Field field = WordBookTestFindActivity.class.getDeclaredField("questions");
        field.setAccessible(true);
        WordCardUtils.QuizItem[] questions = (WordCardUtils.QuizItem[]) field.get(activity);

        // Four questions, one per notebook word; 2500 ms after each answer lets the feedback
        // finish and the next question appear.
        for (int q = 0; q < 4; q++) {
            WordTestFindActivityTest.card(activity, questions[q], true).performClick();
            run(2500);
        }

        // The score is kept under the default notebook name and test1, not under a category.
        assertEquals(5, WordCardUtils.getScore(ctx, WordCardUtils.defaultNotebook, "test1"));
    }

    @Test
    public void emptyNotebookShowsNoTest() {
        // No words have been added, so the screen hides its content and shows no-results.
        WordBookTestFindActivity activity = start(WordBookTestFindActivity.class, intent(WordBookTestFindActivity.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResults).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_content).getVisibility());
    }
}
