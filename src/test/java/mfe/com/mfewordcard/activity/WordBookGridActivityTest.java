/*
 * Fills the notebook through WordCardUtils.addNewWord before the notebook grid opens, then checks
 * edit mode, taps, the test button and the empty case. A long click enters edit mode: the edit
 * label turns red, the test button hides, and a tap then removes a word from both the stored
 * notebook and the adapter. Outside edit mode a tap opens the notebook slides at the tapped index.
 * The test button shows with four words and stays hidden with two.
 */
package mfe.com.mfewordcard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notebook grid: its words from all categories, edit mode in which a tap removes a word, a tap
 * otherwise opening the notebook slides, and the test once it holds four words.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookGridActivityTest extends WordScreenTestBase {

    static void fillNotebook(android.content.Context ctx, int count) {
        // The first three words come from the fruit list, split by line, which must hold at least
        // three lines. Every word after that is cat under animals, so a count above four adds cat
        // more than once. Example: count 4 gives three fruits and then cat.
        String[] fruits = FRUIT_WORDS.split("\n");
        for (int i = 0; i < count; i++) {
            WordCardUtils.addNewWord(ctx, i < 3 ? "fruits" : "animals",
                    word(i < 3 ? fruits[i] : "cat||[kæt]||猫||māo||20261201090000"));
        }
    }

    private WordBookGridActivity open() {
        WordBookGridActivity activity = start(WordBookGridActivity.class, intent(WordBookGridActivity.class));
        layout(activity);
        return activity;
    }

    @Test
    public void editModeTapRemovesTheWordFromTheNotebook() {
        fillNotebook(ctx, 4);
        WordBookGridActivity activity = open();
        assertEquals(4, activity.wordAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.testFab.getVisibility());

        // A long click, then 100 ms of looper time, enters edit mode.
        child(activity.recyclerView, 0).performLongClick();
        run(100);
        TextView edit = (TextView) activity.findViewById(R.id.edit_text);
        assertEquals(ctx.getResources().getColor(R.color.material_red_400), edit.getCurrentTextColor());
        assertEquals(View.INVISIBLE, activity.testFab.getVisibility());
        // In edit mode a tap on position 0 removes that word, so banana moves to the front of the
        // stored notebook.
        child(activity.recyclerView, 0).performClick();
        run(600);

        List<WordCardUtils.NewWordEntry> notebook = WordCardUtils.loadNewWords(ctx, null);
        assertEquals(3, notebook.size());
        assertEquals("banana", notebook.get(0).getEntry().getWord());
        assertEquals(3, activity.wordAdapter.getItemCount());
        // The removed card first shrinks, so a second layout after the animation is needed before
        // the grid drops to three children.
        layout(activity);  // the removed card shrinks away, then leaves the grid
        run(600);
        assertEquals(3, activity.recyclerView.getChildCount());

        // Back in edit mode leaves edit mode rather than the screen: the label turns white again
        // and the screen stays open.
        activity.onBackPressed();
        assertEquals(Color.WHITE, edit.getCurrentTextColor());
        assertEquals(View.INVISIBLE, activity.testFab.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapOpensTheNotebookSlidesAtTheWord() {
        fillNotebook(ctx, 2);
        WordBookGridActivity activity = open();
        // With two words the test button stays hidden.
        assertEquals(View.INVISIBLE, activity.testFab.getVisibility());

        child(activity.recyclerView, 1).performClick();
        run(600);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordBookSlideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(ctx.getString(R.string.intent_word_index), -1));
    }

    @Test
    public void testButtonOpensTheNotebookTest() {
        fillNotebook(ctx, 4);
        WordBookGridActivity activity = open();

        activity.testFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second test option passes false for the picture extra.
        dialog.findViewById(R.id.test2).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordBookTestFindActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(ctx.getString(R.string.intent_test_show_pic), true));
    }

    @Test
    public void emptyNotebookShowsTheEmptyView() {
        WordBookGridActivity activity = open();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // loaded is set even when the notebook holds no words.
        assertTrue(activity.loaded);
    }
}
