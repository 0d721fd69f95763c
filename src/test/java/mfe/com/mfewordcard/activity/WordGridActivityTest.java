/*
 * Opens the word grid for the fruits category. When the words are not on the device, the grid
 * fetches them, with pictures and voices, from the store files the base class writes. Other tests
 * check that a tap opens the slides at that index and that the test button offers stars and the
 * picture flag. Speech search starts a recognition screen and opens the slide of a heard grid
 * word, or opens nothing. The longest test walks from the main screen to the grid, the slides and
 * the test, catching the English voice given to MediaPlayer and the Chinese bytes written to
 * AudioTrack.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.baidu.voicerecognition.stub.RecognitionActivity;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category opens as a grid of its words, fetched from the remote store with their pictures and
 * voices when it is not on the device; a tap opens the word's slide and the test button the test
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGridActivityTest extends WordScreenTestBase {

    private WordGridActivity open() {
        Intent intent = intent(WordGridActivity.class).putExtra(ctx.getString(R.string.intent_cate), FRUITS);
        WordGridActivity activity = start(WordGridActivity.class, intent);
        layout(activity);
        return activity;
    }

    @Test
    public void categoryMissingOnDeviceIsFetchedAndShownAsGrid() {
        putRemote("fruits.txt", FRUIT_WORDS);
        WordGridActivity activity = open();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("banana", ((TextView) child(grid, 1).findViewById(R.id.text_1)).getText().toString());
        assertNotNull(WordCardUtils.findCategoryFile(ctx, "fruits.txt"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.test_fab).getVisibility());
    }

    @Test
    public void categoryOpenedFromTheMainScreenBringsItsVoicesToSlidesAndTest() throws Exception {
        putRemote("categories.txt", FRUITS + "\n");
        putRemote("fruits.txt", FRUIT_WORDS);
        for (String word : new String[]{"apple", "banana", "orange"}) {
            // Each word's English voice file holds the word and its Chinese voice file holds the
            // word twice, so captured data can be matched to a word.
            putRemote("fruits/voice/" + word + ".wav", word);
            putRemote("fruits/voice_cn/" + word + ".dat", word + word);
        }
        final List<DataSource> english = new ArrayList<DataSource>();
        // Every source set on a MediaPlayer is recorded, so the test can see which English voice
        // files were played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            english.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        final ByteArrayOutputStream chinese = new ByteArrayOutputStream();
        // Bytes written to any AudioTrack are collected; "bananabanana" coming out shows the
        // Chinese file's bytes were played unchanged.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> chinese.write(data, 0, data.length));

        MainActivity main = start(MainActivity.class, ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        layout(main);
        main.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(600);
        WordGridActivity grid = start(WordGridActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        layout(grid);
        child(grid.findViewById(R.id.recyclerview), 1).performClick();
        run(600);
        WordSlideActivity slides = start(WordSlideActivity.class, shadowOf(grid).getNextStartedActivity());
        layout(slides);
        run(100);
        // Voices played while screens opened are dropped, so the first entry is the one the card
        // tap played.
        english.clear();
        slides.pagerAdapter.getFragments().get(1).getView().findViewById(R.id.card).performClick();
        run(1500);
        assertEquals(voice("banana"), english.get(0));
        // Waits up to five seconds with plain sleeps rather than looper idling, since the Chinese
        // bytes are written off the main thread.
        for (int i = 0; i < 100 && chinese.size() == 0; i++) Thread.sleep(50);
        assertEquals("bananabanana", chinese.toString("UTF-8"));

        grid.findViewById(R.id.test_fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.test1).performClick();
        english.clear();
        WordTestFindActivity test = start(WordTestFindActivity.class, shadowOf(grid).getNextStartedActivity());
        run(1000);
        // The test plays the voice of its first question's answer word when it starts.
        assertTrue(english.contains(voice(test.words.get(test.questions[0].getAnswerIndex()).getWord())));
    }

    private DataSource voice(String word) {
        // The source for the device copy of a word's voice; when a captured source equals it, the
        // player was given that file.
        return DataSource.toDataSource(ctx, Uri.fromFile(new File(WordCardUtils.findLocalVoice(ctx, "fruits", word))));
    }

    @Test
    public void categoryMissingEverywhereShowsLoadFailed() {
        // The word list is on neither the device nor the store, so the failure view replaces the
        // grid.
        WordGridActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResults).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void tapOnWordOpensItsSlide() {
        putLocalWords("fruits", FRUIT_WORDS);
        WordGridActivity activity = open();

        child(activity.findViewById(R.id.recyclerview), 2).performClick();
        run(600);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordSlideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(ctx.getString(R.string.intent_word_index), -1));
    }

    @Test
    public void testButtonOffersTheTestsWithTheirStars() {
        putLocalWords("fruits", FRUIT_WORDS);
        WordCardUtils.updateScoreIfBetter(ctx, "fruits", "test1", 2);
        WordGridActivity activity = open();

        activity.findViewById(R.id.test_fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View test1 = dialog.findViewById(R.id.test1);
        // A score of 2 shows two filled stars, and the third star shows only its background.
        assertEquals(View.VISIBLE, test1.findViewById(R.id.star2).getVisibility());
        assertEquals(View.VISIBLE, test1.findViewById(R.id.star_bg3).getVisibility());
        test1.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordTestFindActivity.class.getName(), next.getComponent().getClassName());
        // The first test option passes true for the picture extra.
        assertTrue(next.getBooleanExtra(ctx.getString(R.string.intent_test_show_pic), false));
    }

    @Test
    public void speechSearchOpensTheSlideOfTheWordHeard() {
        putLocalWords("fruits", FRUIT_WORDS);
        WordGridActivity activity = open();

        activity.findViewById(R.id.toolbar_middle).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.action.RECOGNIZE_SPEECH", search.getAction());
        // The recognition action resolves to the stub RecognitionActivity, which the test builds
        // itself to produce a result.
        assertEquals(RecognitionActivity.class.getName(),
                ctx.getPackageManager().resolveActivity(search, 0).activityInfo.name);

        Activity screen = Robolectric.buildActivity(RecognitionActivity.class, new Intent(search)).setup().get();
        Bundle heard = new Bundle();
        // Neither heard string is exactly "orange", yet the slide opens at index 2, the third grid
        // word.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("oranges", "Orange")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        // The stub screen's result code and intent are handed back to the grid as the result of
        // its search request.
        shadowOf(activity).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordSlideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(ctx.getString(R.string.intent_word_index), -1));
    }

    @Test
    public void speechSearchCancelledOrWithoutAGridWordOpensNothing() {
        putLocalWords("fruits", FRUIT_WORDS);
        WordGridActivity activity = open();
        activity.findViewById(R.id.toolbar_middle).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();

        shadowOf(activity).receiveResult(search, Activity.RESULT_CANCELED, null);
        // The key equals SpeechRecognizer.RESULTS_RECOGNITION. Neither "a" nor "pear。 " matches a
        // grid word, so neither this result nor the cancelled one starts a screen.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "results_recognition", new ArrayList<String>(Arrays.asList("a", "pear。 "))));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
