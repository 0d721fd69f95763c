/*
 * Drives the slide screen of the fruits category through Robolectric: it opens on a chosen word,
 * lays the window out so the pager builds the pages beside it, and taps the floating buttons, the
 * voice button and the edit dialog. Results are checked through the notebook helpers of
 * WordCardUtils, in the category file on disk and in the pager adapter. The edit test first makes
 * the device's Android ID equal the developer id saved in the app's preferences; the other tests
 * leave them unmatched.
 */
package mfe.com.mfewordcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slides of a category: bookmark into the notebook, picture mode for the shown cards,
 * pronunciation score, and edit and delete on the developer device.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSlideActivityTest extends WordScreenTestBase {

    /**
     * Opens on the word of the given index, 0 to 2 in FRUIT_WORDS; the phone-size layout is needed
     * so the pager creates the fragments beside the shown one, which the picture test reads.
     */
    private WordSlideActivity open(int index) {
        putLocalWords("fruits", FRUIT_WORDS);
        Intent intent = intent(WordSlideActivity.class).putExtra(ctx.getString(R.string.intent_cate), FRUITS)
                .putExtra(ctx.getString(R.string.intent_word_index), index);
        WordSlideActivity activity = start(WordSlideActivity.class, intent);
        layout(activity);
        run(100);
        return activity;
    }

    @Test
    public void bookmarkPutsTheShownWordIntoTheNotebookAndTakesItOut() {
        // Index 1 is banana, so the bookmark acts on the second line of FRUIT_WORDS.
        WordSlideActivity activity = open(1);
        activity.addToBookFab.performClick();
        assertTrue(WordCardUtils.isNewWord(ctx, "fruits", word(FRUIT_WORDS.split("\n")[1])));
        assertTrue(WordCardUtils.getCheckedState(activity.addToBookFab));

        // A second tap takes the word back out, so the button toggles rather than only adds.
        activity.addToBookFab.performClick();
        assertFalse(WordCardUtils.isNewWord(ctx, "fruits", word(FRUIT_WORDS.split("\n")[1])));
    }

    @Test
    public void pictureToggleTurnsShownCardsAndNewOnesToPictureMode() {
        WordSlideActivity activity = open(1);
        activity.showPicFab.performClick();

        assertTrue(activity.showPic);
        // The test expects the picture button to read as unchecked after the first tap, while
        // showPic is true.
        assertFalse(WordCardUtils.getCheckedState(activity.showPicFab));
        // The fragment at index 2 exists thanks to the layout in open, so this checks that a card
        // built before the toggle is changed too; its image width is expected to be 0.
        View neighbourImage = activity.pagerAdapter.getFragments().get(2).getView().findViewById(R.id.image);
        assertEquals(0, neighbourImage.getLayoutParams().width);
        // A card made after the toggle must carry the show-picture flag in its arguments.
        assertTrue(activity.createWordFragment(activity.words.get(0)).getArguments()
                .getBoolean(ctx.getString(R.string.intent_word_show_pic)));
    }

    @Test
    public void spokenWordIsScoredByItsRankAmongTheCandidates() {
        WordSlideActivity activity = open(1);
        // Pressing the voice button starts the recognizer, reached through the shadow's latest
        // instance; the ready callback and the release follow in the order of a real press.
        activity.voiceFab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowSpeechRecognizer engine = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        engine.triggerOnReadyForSpeech(new Bundle());
        activity.voiceFab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Bundle results = new Bundle();
        // Banana is the second candidate, matched despite its capital and trailing space, and the
        // expected score for that rank is 90.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("bandana", "Banana ")));
        engine.triggerOnResults(results);

        assertEquals("90 分", activity.readyViewText.getText().toString());
        // The score pad shows at once and must be hidden again within a second of looper time.
        assertEquals(View.VISIBLE, activity.padView.getVisibility());
        run(1000);
        assertEquals(View.GONE, activity.padView.getVisibility());
    }

    @Test
    public void developerDeviceEditsAndDeletesTheShownWord() {
        // The device id and the stored developer id must match for the edit button to show.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        ctx.getSharedPreferences("wordcard", Context.MODE_PRIVATE).edit().putString("developer_device_id", "dev1").commit();
        WordSlideActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.editFab.getVisibility());

        activity.editFab.performClick();
        View form = activity.editDialog.getCustomView();
        ((TextInputLayout) form.findViewById(R.id.chinese)).getEditText().setText("大香蕉");
        activity.editDialog.getActionButton(DialogAction.POSITIVE).performClick();
        run(100);
        List<String> lines = FileUtils.readLines(WordCardUtils.getCategoryFilePath(ctx, "fruits.txt"), "", null);
        assertEquals("大香蕉", word(lines.get(1)).getChinese());

        activity.editFab.performClick();
        activity.editDialog.getActionButton(DialogAction.NEUTRAL).performClick();
        run(100);
        lines = FileUtils.readLines(WordCardUtils.getCategoryFilePath(ctx, "fruits.txt"), "", null);
        assertEquals(2, lines.size());
        assertEquals("orange", word(lines.get(1)).getWord());
        assertEquals(2, activity.pagerAdapter.getCount());
    }

    @Test
    public void tabTitlesCountTheWordsShownNotTheLinesRead() {
        // The extra line is not a valid word, so the pages come from the three valid words only
        // and the title's total is 3, not the 4 lines read.
        putLocalWords("fruits", FRUIT_WORDS + "not a word line\n");
        WordSlideActivity activity = start(WordSlideActivity.class,
                intent(WordSlideActivity.class).putExtra(ctx.getString(R.string.intent_cate), FRUITS));
        assertEquals("(3/3) orange", activity.pagerAdapter.getPageTitle(2).toString());
    }

    @Test
    public void categoryWithoutValidWordsOpensWithNoPages() {
        // With no valid word the pager has no page, and the bookmark tap must leave the button
        // unchecked.
        putLocalWords("fruits", "not a word line\n");
        WordSlideActivity activity = start(WordSlideActivity.class,
                intent(WordSlideActivity.class).putExtra(ctx.getString(R.string.intent_cate), FRUITS));
        assertEquals(0, activity.pagerAdapter.getCount());
        activity.addToBookFab.performClick();
        assertFalse(WordCardUtils.getCheckedState(activity.addToBookFab));
    }

    @Test
    public void otherDevicesCannotEdit() {
        // With no developer id stored the ids don't match and the edit button stays hidden.
        assertEquals(View.GONE, open(0).editFab.getVisibility());
    }
}
