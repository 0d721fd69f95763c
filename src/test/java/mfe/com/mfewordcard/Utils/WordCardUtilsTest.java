/*
 * Runs WordCardUtils against a fake object store. The system property mfe.oss.root points at a
 * temporary folder, and before each test a subfolder named by the oss_bucket resource gets a
 * category list, one word file and one picture. The tests cover syncing categories both ways,
 * editing word lists and reading them back from the local copy, the notebook and voice generation
 * through the text-to-speech shadow. They also cover scores, payment flags, the developer device
 * check and quiz building. Fixture lines use '||' separated fields and fourteen-digit stamps.
 */
package mfe.com.mfewordcard.Utils;

import android.content.Context;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordCardUtilsTest {
    /**
     * Category lines as the store serves them. The two differ in key, Chinese name and fifth
     * field, and share the same stamp.
     */
    static final String ANIMALS = "0||animals||动物||2||0||20261201090000";
    static final String VEHICLES = "0||vehicles||交通工具||2||6||20261201090000";

    @Rule
    public TemporaryFolder remote = new TemporaryFolder();
    Context ctx;
    File bucket;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The property is set before any WordCardUtils call so every store access lands in the
        // temporary folder. tearDown clears it so it does not carry over to other classes run in
        // the same JVM.
        System.setProperty("mfe.oss.root", remote.getRoot().getPath());
        bucket = new File(remote.getRoot(), ctx.getString(R.string.oss_bucket));
        put("categories.txt", ANIMALS + "\n" + VEHICLES + "\n");
        put("animals.txt", "cat||[kæt]||猫||māo||20261201090000\ndog||[dɒɡ]||狗||gǒu||20261201090000\n");
        // Only cat has a picture in the store; the sync test expects none for dog.
        put("animals/pic/cat.jpg", "jpeg");
    }

    @After
    public void tearDown() {
        System.clearProperty("mfe.oss.root");
    }

    void put(String name, String text) {
        // Asserting the result of writeFile stops a test at once if its fixture could not be
        // written.
        assertTrue(FileUtils.writeFile(text, new File(bucket, name).getPath(), false));
    }

    /** The word file as the slide and test screens read it. */
    List<String> wordsOnDisk(String key) {
        List<String> words = new ArrayList<String>();
        // Reads the local copy through getCategoryFilePath, not the store. The empty prefix means
        // no line is skipped, and only each line's word is kept.
        for (String line : FileUtils.readLines(WordCardUtils.getCategoryFilePath(ctx, key + ".txt"), "", null)) {
            words.add(WordEntry.parse(line).getWord());
        }
        return words;
    }

    /**
     * Keeps the last percent reported and never cancels, so the operation runs to the end.
     */
    static class Progress implements WordCardUtils.ProgressListener {
        int last = -1;

        @Override
        public void onProgress(int percent) {
            last = percent;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    }

    /**
     * Collects each success flag in call order, so a test can check both how many callbacks came
     * and their values.
     */
    static class Results implements WordCardUtils.ResultCallback {
        List<Boolean> results = new ArrayList<Boolean>();

        @Override
        public void onResult(boolean success) {
            results.add(success);
        }
    }

    @Test
    public void syncedCategoryLandsOnDiskAndLoads() {
        // Before any download there must be no local copy.
        assertNull(WordCardUtils.findCategoryFile(ctx, "animals.txt"));
        Progress progress = new Progress();
        assertTrue(WordCardUtils.downloadCategory(ctx, "animals", progress));
        // A successful download must end by reporting 100.
        assertEquals(100, progress.last);
        // The local file name goes through normalizeKey.
        assertNotNull(WordCardUtils.findCategoryFile(ctx, WordCardUtils.normalizeKey("animals") + ".txt"));
        assertEquals(Arrays.asList("cat", "dog"), wordsOnDisk("animals"));
        // "Cat " with a capital and a trailing space still finds cat.jpg, so the word is
        // normalised before the picture lookup.
        assertNotNull(WordCardUtils.findLocalPic(ctx, "animals", "Cat "));
        assertNull(WordCardUtils.findLocalPic(ctx, "animals", "dog"));

        // a category the store lacks fails and leaves nothing behind
        assertFalse(WordCardUtils.downloadCategory(ctx, "plants", progress));
        assertNull(WordCardUtils.findCategoryFile(ctx, "plants.txt"));
    }

    @Test
    public void categoryListFallsBackToLastGoodCopy() {
        // Both records are expected equal to the parsed fixture lines, in the store's order.
        assertEquals(Arrays.asList(ReviewRecord.parse(ANIMALS), ReviewRecord.parse(VEHICLES)),
                WordCardUtils.loadCategories(ctx));
        // With the store's list deleted, the second load must still return two categories, from
        // the copy the first load left behind.
        new File(bucket, "categories.txt").delete();
        assertEquals(2, WordCardUtils.loadCategories(ctx).size());
    }

    @Test
    public void editedWordsAreReadBackAndUploaded() {
        List<WordEntry> words = new ArrayList<WordEntry>();
        // Each upsert returns the index where the entry ends up. New words are appended, so cat is
        // 0 and dog is 1.
        assertEquals(0, WordCardUtils.upsertWordAndSave(ctx, "animals", words, new WordEntry("cat", "", "猫", "")));
        assertEquals(1, WordCardUtils.upsertWordAndSave(ctx, "animals", words, new WordEntry("dog", "", "狗", "")));
        // the same word in other case replaces the entry
        assertEquals(0, WordCardUtils.upsertWordAndSave(ctx, "animals", words, new WordEntry("Cat", "", "小猫", "")));
        // fish is appended as the third entry, at index 2.
        assertEquals(2, WordCardUtils.upsertWordAndSave(ctx, "animals", words, new WordEntry("fish", "", "鱼", "")));
        // Replaces index 1, dog, with duck and returns that index. The list is now Cat, duck,
        // fish.
        assertEquals(1, WordCardUtils.updateWordAndSave(ctx, "animals", words, new WordEntry("duck", "", "鸭", ""), 1));
        // Removing index 0 drops Cat and returns 0, leaving duck and fish, which the local file
        // must match.
        assertEquals(0, WordCardUtils.removeWordAndSave(ctx, "animals", words, 0));
        assertEquals(Arrays.asList("duck", "fish"), wordsOnDisk("animals"));

        Results results = new Results();
        // The category record is stored locally first; the upload is then expected to report
        // exactly four successes.
        WordCardUtils.updateCategory(ctx, ReviewRecord.parse(ANIMALS));
        WordCardUtils.uploadCategory(ctx, "animals", results);
        assertEquals(Arrays.asList(true, true, true, true), results.results);
        // After the upload, the store's word file must hold the same lines as the local one.
        assertEquals(FileUtils.readLines(WordCardUtils.getCategoryFilePath(ctx, "animals.txt"), "", null),
                FileUtils.readLines(new File(bucket, "animals.txt").getPath(), "", null));
    }

    @Test
    public void editedCategoryIsNotNewerThanTheHeldOne() {
        ReviewRecord held = ReviewRecord.parse(ANIMALS);
        WordCardUtils.saveOldCategory(ctx, held);
        // Same category with a stamp four days later than the held one.
        ReviewRecord served = ReviewRecord.parse(ANIMALS.replace("20261201090000", "20261205090000"));
        // A record with a later stamp than the held one counts as newer, and the held record is
        // not newer than itself.
        assertTrue(WordCardUtils.isNewerCategory(served, Arrays.asList(served)));
        assertFalse(WordCardUtils.isNewerCategory(held, Arrays.asList(held)));
        WordCardUtils.updateCategory(ctx, served);
        // Once updateCategory has adopted the served record, the same record no longer counts as
        // newer.
        assertFalse(WordCardUtils.isNewerCategory(served, Arrays.asList(served)));
    }

    @Test
    public void notebookPersists() {
        WordEntry cat = new WordEntry("cat", "", "猫", "");
        WordCardUtils.addNewWord(ctx, "animals", cat);
        // WordEntry equality ignores case, as the HashSet check shows. So CAT is the same entry in
        // animals, and the notebook ends with two items, not three.
        WordCardUtils.addNewWord(ctx, "animals", new WordEntry("CAT", "", "猫", ""));
        assertTrue(new HashSet<WordEntry>(Arrays.asList(cat)).contains(new WordEntry("CAT", "", "猫", "")));
        WordCardUtils.addNewWord(ctx, "pets", cat);
        List<WordCardUtils.NewWordEntry> items = WordCardUtils.loadNewWords(ctx, new Progress());
        assertEquals(2, items.size());
        // The first item is the animals one, with the word cat and its Chinese kept.
        assertEquals("animals", items.get(0).getCategory());
        assertEquals("cat", items.get(0).getEntry().getWord());
        assertEquals("猫", items.get(0).getEntry().getChinese());

        // Removal applies to one category only; the pets copy stays.
        WordCardUtils.removeNewWord(ctx, "animals", cat);
        assertFalse(WordCardUtils.isNewWord(ctx, "animals", cat));
        assertTrue(WordCardUtils.isNewWord(ctx, "pets", cat));
    }

    @Test
    public void voicesAreMadeForMissingOnes() throws Exception {
        List<WordEntry> words = new ArrayList<WordEntry>();
        // Two words are saved with empty other fields, so neither has a voice file yet.
        WordCardUtils.upsertWordAndSave(ctx, "animals", words, new WordEntry("cat", "", "", ""));
        WordCardUtils.upsertWordAndSave(ctx, "animals", words, new WordEntry("dog", "", "", ""));
        final Results results = new Results();
        // generateVoices waits for the engine, so it runs on its own thread while the test thread
        // plays the engine's part.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                WordCardUtils.generateVoices(ctx, "animals", results, false);
            }
        });
        // US English must be reported as available before the worker creates the engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        worker.start();
        while (worker.isAlive() && worker.getState() != Thread.State.TIMED_WAITING) Thread.sleep(5);
        // the platform's engine comes up and finishes each file it is asked for
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The synthesis outcome is set before init, so the synthesizeToFile calls that follow init
        // report success.
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        // Init is fired by hand on the test thread once the worker is waiting.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Waits up to a minute; if the worker is still running, the assertion below reports
        // whatever was collected by then.
        worker.join(60000);
        // One true per word, so both cat and dog got a voice file.
        assertEquals(Arrays.asList(true, true), results.results);
        assertNotNull(WordCardUtils.findLocalVoice(ctx, "animals", "dog"));
    }

    @Test
    public void bestScoresPersist() {
        WordCardUtils.updateScoreIfBetter(ctx, "animals", "test1", 3);
        // A lower score does not replace the stored one, so 3 stays after 2.
        WordCardUtils.updateScoreIfBetter(ctx, "animals", "test1", 2);
        assertEquals(3, WordCardUtils.getScore(ctx, "animals", "test1"));
        WordCardUtils.updateScoreIfBetter(ctx, "animals", "test1", 5);
        // test2 is scored under the notebook, not under animals.
        WordCardUtils.updateScoreIfBetter(ctx, WordCardUtils.defaultNotebook, "test2", 1);
        assertEquals(5, WordCardUtils.getScore(ctx, "animals", "test1"));
        // animals never scored test2, so it reads 0.
        assertEquals(0, WordCardUtils.getScore(ctx, "animals", "test2"));
        // The total sums the best scores over categories and tests: 5 + 1 = 6.
        assertEquals(6, WordCardUtils.getTotalScore(ctx));
    }

    @Test
    public void onlyPaymentUnlocks() {
        ReviewRecord vehicles = ReviewRecord.parse(VEHICLES);
        ReviewRecord other = ReviewRecord.parse(VEHICLES.replace("vehicles", "plants"));
        // Settings that have nothing to do with payment, and a top score, are changed first to
        // show that none of them unlocks anything.
        WordCardUtils.setShowChinese(ctx, false);
        WordCardUtils.setAutoUpdateNotebook(ctx, false);
        WordCardUtils.updateScoreIfBetter(ctx, "vehicles", "test1", 5);
        assertFalse(WordCardUtils.isAllFreeEnabled(ctx));
        // Pay info below the category's getWrongCount means the category is still locked.
        assertTrue(WordCardUtils.getCategoryPayInfo(ctx, vehicles) < vehicles.getWrongCount());

        // Paying records the amount for vehicles only. plants, whose fields are otherwise equal,
        // stays locked.
        WordCardUtils.setCategoryPayInfo(ctx, vehicles, vehicles.getWrongCount());
        assertFalse(WordCardUtils.getCategoryPayInfo(ctx, vehicles) < vehicles.getWrongCount());
        assertTrue(WordCardUtils.getCategoryPayInfo(ctx, other) < other.getWrongCount());

        // setAllPaid is what turns all-free on.
        WordCardUtils.setAllPaid(ctx);
        assertTrue(WordCardUtils.isAllFreeEnabled(ctx));
    }

    @Test
    public void developerDeviceOnlyWhenNamed() {
        // Robolectric's secure settings get a known ANDROID_ID.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1-b2");
        // With no stored developer id the device is refused.
        assertFalse(WordCardUtils.isDeviceAllowed(ctx));
        ctx.getSharedPreferences("wordcard", Context.MODE_PRIVATE).edit().putString("developer_device_id", "other").commit();
        // A stored id that does not match is refused as well; only an exact match allows the
        // device.
        assertFalse(WordCardUtils.isDeviceAllowed(ctx));
        ctx.getSharedPreferences("wordcard", Context.MODE_PRIVATE).edit().putString("developer_device_id", "a1-b2").commit();
        assertTrue(WordCardUtils.isDeviceAllowed(ctx));
        // The sanitised name drops the hyphen: a1-b2 becomes a1b2.
        assertEquals("a1b2", WordCardUtils.getSanitizedName(ctx));
    }

    @Test
    public void quizAsksEveryWordOnceAmongDistinctOptions() {
        // Six words, four options per question.
        WordCardUtils.QuizItem[] items = WordCardUtils.buildQuizItems(6, 4);
        Set<Integer> asked = new HashSet<Integer>();
        for (WordCardUtils.QuizItem item : items) {
            asked.add(item.getAnswerIndex());
            Set<Integer> options = new HashSet<Integer>();
            for (int option : item.getOptions()) options.add(option);
            // Each question's options are distinct and include its answer.
            assertEquals(4, options.size());
            assertTrue(options.contains(item.getAnswerIndex()));
        }
        // Six distinct answer indexes over six words means every word is asked.
        assertEquals(6, asked.size());

        // fewer words than cards: four options still, repeating the words there are
        WordCardUtils.QuizItem single = WordCardUtils.buildQuizItems(1, 4)[0];
        // With one word and four cards, every option is index 0.
        assertArrayEquals(new int[]{0, 0, 0, 0}, single.getOptions());
        // With two words, four options still come back, so indexes repeat.
        assertEquals(4, WordCardUtils.buildQuizItems(2, 4)[1].getOptions().length);
    }
}
