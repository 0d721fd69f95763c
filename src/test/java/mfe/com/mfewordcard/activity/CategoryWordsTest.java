/*
 * Checks that the word grid and word slides share one copy of a category's words, using a
 * temporary folder as the store root. setUp writes two word lines and one picture under the bucket
 * directory. loadedGrid must run first with refresh set, so the words and picture reach the device
 * before the slides open without refresh and read them. The root property is set before any screen
 * is built and cleared in tearDown, so it does not reach other test classes.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.WordEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's words as the screens share them: downloaded by the grid, read and edited by the
 * slides and read again by the grid, marked into the notebook that the notebook grid loads.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryWordsTest {
    /**
     * Fields are split by "||": the second names the store files (animals.txt, animals/pic) and
     * the third is the title the slides show in their toolbar.
     */
    static final String ANIMALS = "0||animals||动物||2||0||20261201090000";

    /**
     * JUnit gives each test a new directory and deletes it afterwards, so every test starts with
     * only the files setUp writes.
     */
    @Rule
    public TemporaryFolder remote = new TemporaryFolder();
    Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        System.setProperty("mfe.oss.root", remote.getRoot().getPath());
        // Store files live under a directory named by the bucket string resource, not directly
        // under the root.
        File bucket = new File(remote.getRoot(), ctx.getString(R.string.oss_bucket));
        // Two word lines, so a grid that downloaded this file shows two items.
        FileUtils.writeFile("cat||[kæt]||猫||māo||20261201090000\ndog||[dɒɡ]||狗||gǒu||20261201090000\n",
                new File(bucket, "animals.txt").getPath(), false);
        // The content is not a real image; the test only checks that a local copy of the file
        // exists after the grid loads.
        FileUtils.writeFile("jpeg", new File(bucket, "animals/pic/cat.jpg").getPath(), false);
    }

    @After
    public void tearDown() {
        System.clearProperty("mfe.oss.root");
    }

    <T extends Activity> T start(Class<T> screen, boolean refresh) {
        // Both screens read the same category line; the refresh flag chooses whether the grid
        // downloads it again. setup() takes the activity through create, start and resume before
        // returning it.
        Intent intent = new Intent(ctx, screen).putExtra(ctx.getString(R.string.intent_cate), ANIMALS)
                .putExtra(ctx.getString(R.string.intent_need_refresh), refresh);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The grid once its load task is done: the words it shows. */
    WordGridActivity loadedGrid(boolean refresh) throws InterruptedException {
        WordGridActivity grid = start(WordGridActivity.class, refresh);
        for (int i = 0; i < 200 && !grid.dataReady; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(grid.dataReady);
        return grid;
    }

    static int shown(WordGridActivity grid) {
        // Counts adapter items rather than laid-out children, so no measure or layout pass is
        // needed.
        return ((RecyclerView) grid.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    static List<String> words(List<WordEntry> entries) {
        List<String> words = new ArrayList<String>();
        for (WordEntry entry : entries) words.add(entry.getWord());
        return words;
    }

    @Test
    public void gridDownloadsWordsThatSlidesEditAndGridReads() throws Exception {
        assertEquals(2, shown(loadedGrid(true)));
        assertNotNull(WordCardUtils.findLocalPic(ctx, "animals", "cat"));

        WordSlideActivity slides = start(WordSlideActivity.class, false);
        assertEquals(Arrays.asList("cat", "dog"), words(slides.words));
        assertEquals("动物", ((TextView) slides.findViewById(R.id.toolbar_title)).getText().toString());
        slides.insertWord(new WordEntry("duck", "[dʌk]", "鸭子", "yā zi"), 0);
        slides.deleteWord(1);

        assertEquals(Arrays.asList("duck"), words(slides.words));
        // With refresh false the grid must read the device copy the slides edited, so one item
        // here shows the edits were saved.
        assertEquals(1, shown(loadedGrid(false)));
    }

    @Test
    public void wordMarkedOnSlidesIsInTheNotebook() throws Exception {
        loadedGrid(true);
        WordSlideActivity slides = start(WordSlideActivity.class, false);
        // The first click puts the opening slide's word, cat, in the notebook under its category;
        // the second click takes it out again.
        slides.addToBookFab.performClick();

        List<WordCardUtils.NewWordEntry> notebook = WordCardUtils.loadNewWords(ctx, null);
        assertEquals(1, notebook.size());
        assertEquals("animals", notebook.get(0).getCategory());
        assertEquals("cat", notebook.get(0).getEntry().getWord());

        slides.addToBookFab.performClick();
        assertTrue(WordCardUtils.loadNewWords(ctx, null).isEmpty());
    }
}
