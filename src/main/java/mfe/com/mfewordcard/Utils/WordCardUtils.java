package mfe.com.mfewordcard.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import mfe.com.mfeutils.activity.WebViewActivity.WebActivity;
import mfe.com.mfeutils.assets.RemoteStorageUtils;
import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;
import mfe.com.speech.AndroidTts;
import mfe.com.speech.BaiduTts;

/**
 * The app's data and helpers. On disk, under files/cards/: the category list categories.txt and the
 * locally held versions categories_old.txt (ReviewRecord lines), per category a cover &lt;key&gt;.jpg
 * and a word file &lt;key&gt;.txt (WordEntry lines), &lt;key&gt;/pic|voice|voice_cn/&lt;word&gt; for its pictures and
 * voices, and notebook.txt ("key||" + WordEntry line). The remote store holds the same names.
 */
public class WordCardUtils {
    /**
     * Price of buying every category at once.
     */
    public static final int MAX_ITEMS = 30;
    public static final String TOOLBAR_TITLE = "生词本";
    /**
     * Category key under which the notebook's test scores are kept.
     */
    public static String defaultNotebook = "notebook";
    /**
     * Intent action through which the app and the star count are shared.
     */
    public static String shareService = Intent.ACTION_SEND;

    private static final String PREFS = "wordcard";
    private static final String CATEGORY_LIST = "categories.txt";
    private static final String OLD_CATEGORY_LIST = "categories_old.txt";
    private static final String NOTEBOOK = "notebook.txt";
    /**
     * The files each word has in a category: picture, English voice, Chinese voice.
     */
    private static final String[] ASSET_KINDS = {"pic", "voice", "voice_cn"};

    private static Context appContext;
    private static BaiduTts synthesizer;
    private static final Map<String, CategoryProgress> colours = new HashMap<String, CategoryProgress>();
    private static final Map<String, Date> oldCategoryDates = new HashMap<String, Date>();

    public interface ProgressListener {
        void onProgress(int percent);

        boolean isCancelled();
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * A notebook item: the word and the key of the category it comes from.
     */
    public static class NewWordEntry {
        final String category;
        final WordEntry entry;

        NewWordEntry(String category, WordEntry entry) {
            this.category = category;
            this.entry = entry;
        }

        public WordEntry getEntry() {
            return entry;
        }

        /**
         * The key of the word's category.
         */
        public String getCategory() {
            return category;
        }
    }

    /**
     * One question: the index of the asked word and the indices shown on the option cards.
     */
    public static class QuizItem {
        final int answerIndex;
        final int[] options;

        QuizItem(int answerIndex, int[] options) {
            this.answerIndex = answerIndex;
            this.options = options;
        }

        public int getAnswerIndex() {
            return answerIndex;
        }

        public int[] getOptions() {
            return options;
        }
    }

    /**
     * Palette colours kept for a word: the card background, the secondary texts' colour (the
     * swatch's title text colour) and the primary text's colour (its body text colour).
     */
    public static class CategoryProgress {
        final int backgroundColor;
        final int secondaryTextColor;
        final int primaryTextColor;

        CategoryProgress(int backgroundColor, int secondaryTextColor, int primaryTextColor) {
            this.backgroundColor = backgroundColor;
            this.secondaryTextColor = secondaryTextColor;
            this.primaryTextColor = primaryTextColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getSecondaryTextColor() {
            return secondaryTextColor;
        }

        public int getPrimaryTextColor() {
            return primaryTextColor;
        }
    }

    /**
     * Scales the view up to scale and back.
     */
    public static class ScaleAnimator extends BaseViewAnimator {
        final float scale;

        public ScaleAnimator(float scale) {
            this.scale = scale;
        }

        @Override
        protected void prepare(View target) {
            getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, scale, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 1, scale, 1));
        }
    }

    // ---- settings

    private static SharedPreferences prefs(Context ctx) {
        appContext = ctx.getApplicationContext();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    private static String setting(Context ctx, String name, int defaultId) {
        return prefs(ctx).getString(name, ctx.getString(defaultId));
    }

    public static boolean isShowChinese(Context ctx) {
        return prefs(ctx).getBoolean("show_chinese", true);
    }

    public static void setShowChinese(Context ctx, boolean value) {
        putBoolean(ctx, "show_chinese", value);
    }

    public static boolean isReadChinese(Context ctx) {
        return prefs(ctx).getBoolean("read_chinese", true);
    }

    public static void setReadChinese(Context ctx, boolean value) {
        putBoolean(ctx, "read_chinese", value);
    }

    public static boolean isShowDictButton(Context ctx) {
        return prefs(ctx).getBoolean("dict_button", true);
    }

    public static void setShowDictButton(Context ctx, boolean value) {
        putBoolean(ctx, "dict_button", value);
    }

    public static boolean isAutoUpdateNotebook(Context ctx) {
        return prefs(ctx).getBoolean("auto_update_notebook", true);
    }

    public static void setAutoUpdateNotebook(Context ctx, boolean value) {
        putBoolean(ctx, "auto_update_notebook", value);
    }

    public static boolean hasNewFeedbackReply(Context ctx) {
        return prefs(ctx).getBoolean("new_feedback_reply", false);
    }

    public static void setNewFeedbackReply(Context ctx, boolean value) {
        putBoolean(ctx, "new_feedback_reply", value);
    }

    public static void incrementRateMeCount(Context ctx) {
        prefs(ctx).edit().putInt("rate_me_count", getRateMeCount(ctx) + 1).apply();
    }

    public static int getRateMeCount(Context ctx) {
        return prefs(ctx).getInt("rate_me_count", 0);
    }

    // ---- device, payment, sharing

    private static String deviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True only on the developer device named by the setting developer_device_id (none by default):
     * it may edit words and sends no analytics.
     */
    public static boolean isDeviceAllowed(Context ctx) {
        String developer = setting(ctx, "developer_device_id", R.string.developer_device_id);
        return !developer.isEmpty() && developer.equals(deviceId(ctx));
    }

    public static String getSanitizedName(Context ctx) {
        return String.valueOf(deviceId(ctx)).replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * The amount paid for the category; it stays locked while this is below its price.
     */
    public static int getCategoryPayInfo(Context ctx, ReviewRecord category) {
        return prefs(ctx).getInt("paid_" + category.getWord(), 0);
    }

    public static void setCategoryPayInfo(Context ctx, ReviewRecord category, int paid) {
        prefs(ctx).edit().putInt("paid_" + category.getWord(), paid).apply();
    }

    public static void setAllPaid(Context ctx) {
        putBoolean(ctx, "all_paid", true);
    }

    /**
     * True once every category was bought at once.
     */
    public static boolean isAllFreeEnabled(Context ctx) {
        return prefs(ctx).getBoolean("all_paid", false);
    }

    public static boolean isPayDialogEnabled(Context ctx) {
        return prefs(ctx).getBoolean("pay_dialog", true);
    }

    /**
     * Uploads the payment records and scores to backup/&lt;device&gt;.txt in the remote store.
     */
    public static void backupUserData(Context ctx) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : prefs(ctx).getAll().entrySet()) {
            sb.append(e.getKey()).append("||").append(e.getValue()).append('\n');
        }
        String path = root(ctx) + "backup.txt";
        if (FileUtils.writeFile(sb.toString(), path, false)) {
            RemoteStorageUtils.uploadWithRetry(ctx, bucket(ctx), path, "backup/" + getSanitizedName(ctx) + ".txt", false);
        }
    }

    public static void shareApp(Activity activity, String service) {
        share(activity, service, activity.getString(R.string.share_app_text));
    }

    public static void shareStarCount(Activity activity, String service, int stars) {
        share(activity, service, activity.getString(R.string.share_star_text, stars));
    }

    private static void share(Activity activity, String service, String text) {
        Intent intent = new Intent(service).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }

    public static void openWebDictionary(Context ctx, String word) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra(ctx.getString(R.string.intent_web_activity_url),
                setting(ctx, "dict_url", R.string.dict_url) + Uri.encode(word.trim()));
        ctx.startActivity(intent);
    }

    /**
     * The Chinese synthesizer, made on first use; null where its engine cannot be loaded.
     */
    public static BaiduTts getSpeechSynthesizer() {
        if (synthesizer == null && appContext != null) {
            try {
                synthesizer = new BaiduTts(appContext, appContext.getString(R.string.baidu_tts_app_id),
                        appContext.getString(R.string.baidu_tts_app_key), null, 2);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return synthesizer;
    }

    // ---- files

    private static String root(Context ctx) {
        appContext = ctx.getApplicationContext();
        return ctx.getFilesDir().getAbsolutePath() + "/cards/";
    }

    /**
     * A key or word as a file name: lower case, unsafe characters as "_". Stored keys are already so.
     */
    public static String normalizeKey(String key) {
        return key.trim().toLowerCase(Locale.US).replaceAll("[\\s/\\\\:*?\"<>|]+", "_");
    }

    /**
     * The path of fileName in the category data directory.
     */
    public static String getCategoryFilePath(Context ctx, String fileName) {
        return root(ctx) + normalizeKey(fileName);
    }

    /**
     * The path of fileName in the category data directory when that file is there, else null.
     */
    public static String findCategoryFile(Context ctx, String fileName) {
        return existing(getCategoryFilePath(ctx, fileName));
    }

    private static String existing(String path) {
        return new File(path).exists() ? path : null;
    }

    private static String wordFileName(String key) {
        return normalizeKey(key) + ".txt";
    }

    private static String assetName(String key, String kind, String word) {
        String ext = kind.equals("pic") ? ".jpg" : kind.equals("voice") ? ".wav" : ".dat";
        return normalizeKey(key) + "/" + kind + "/" + normalizeKey(word) + ext;
    }

    public static String getLocalPicPath(Context ctx, String key, String word) {
        return root(ctx) + assetName(key, "pic", word);
    }

    public static String findLocalPic(Context ctx, String key, String word) {
        return existing(getLocalPicPath(ctx, key, word));
    }

    public static String findLocalVoice(Context ctx, String key, String word) {
        return existing(root(ctx) + assetName(key, "voice", word));
    }

    public static String findLocalChineseVoice(Context ctx, String key, String word) {
        return existing(root(ctx) + assetName(key, "voice_cn", word));
    }

    /**
     * Fetches the word's picture from the remote store, when it has one.
     */
    public static boolean downloadWordPic(Context ctx, String key, String word) {
        return downloadWordAsset(ctx, key, "pic", word);
    }

    private static boolean downloadWordAsset(Context ctx, String key, String kind, String word) {
        String name = assetName(key, kind, word);
        return !RemoteStorageUtils.isRemoteMissing(ctx, bucket(ctx), name) && download(ctx, name, root(ctx) + name);
    }

    private static List<WordEntry> readWords(Context ctx, String key) {
        List<WordEntry> words = new ArrayList<WordEntry>();
        List<String> lines = FileUtils.readLines(getCategoryFilePath(ctx, wordFileName(key)), "", null);
        if (lines != null) {
            for (String line : lines) {
                WordEntry entry = WordEntry.parse(line);
                if (entry != null) words.add(entry);
            }
        }
        return words;
    }

    private static boolean writeLines(String path, List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) sb.append(item).append('\n');
        return FileUtils.writeFile(sb.toString(), path, false);
    }

    /**
     * Puts entry in place of the equal word or at the end, saves, and returns its index, -1 on failure.
     */
    public static int upsertWordAndSave(Context ctx, String key, List<WordEntry> words, WordEntry entry) {
        int index = words.indexOf(entry);
        if (index >= 0) {
            words.set(index, entry);
        } else {
            words.add(entry);
            index = words.size() - 1;
        }
        return writeLines(getCategoryFilePath(ctx, wordFileName(key)), words) ? index : -1;
    }

    public static int updateWordAndSave(Context ctx, String key, List<WordEntry> words, WordEntry word, int index) {
        words.set(index, word);
        return writeLines(getCategoryFilePath(ctx, wordFileName(key)), words) ? index : -1;
    }

    public static int removeWordAndSave(Context ctx, String key, List<WordEntry> words, int index) {
        words.remove(index);
        return writeLines(getCategoryFilePath(ctx, wordFileName(key)), words) ? index : -1;
    }

    // ---- category records

    private static List<ReviewRecord> readRecords(String path) {
        List<ReviewRecord> records = new ArrayList<ReviewRecord>();
        List<String> lines = FileUtils.readLines(path, "", null);
        if (lines != null) {
            for (String line : lines) {
                ReviewRecord r = ReviewRecord.parse(line);
                if (r != null) records.add(r);
            }
        }
        return records;
    }

    private static void replaceRecord(String path, ReviewRecord record) {
        List<ReviewRecord> records = readRecords(path);
        int i = 0;
        while (i < records.size() && !records.get(i).getWord().equals(record.getWord())) i++;
        if (i < records.size()) records.set(i, record);
        else records.add(record);
        writeLines(path, records);
    }

    /**
     * The category list, fetched from the remote store when it can be, else the last good copy,
     * with the cover pictures that are missing.
     */
    public static List<ReviewRecord> loadCategories(Context ctx) {
        String path = root(ctx) + CATEGORY_LIST;
        download(ctx, CATEGORY_LIST, path);
        for (ReviewRecord r : readRecords(root(ctx) + OLD_CATEGORY_LIST)) {
            oldCategoryDates.put(r.getWord(), r.getLastReviewed());
        }
        List<ReviewRecord> categories = readRecords(path);
        for (ReviewRecord r : categories) {
            String cover = normalizeKey(r.getWord()) + ".jpg";
            if (findCategoryPic(ctx, r.getWord()) == null && !RemoteStorageUtils.isRemoteMissing(ctx, bucket(ctx), cover)) {
                download(ctx, cover, root(ctx) + cover);
            }
        }
        return categories;
    }

    public static String findCategoryPic(Context ctx, String key) {
        return existing(root(ctx) + normalizeKey(key) + ".jpg");
    }

    /**
     * Keeps the category as the version held locally.
     */
    public static void saveOldCategory(Context ctx, ReviewRecord category) {
        replaceRecord(root(ctx) + OLD_CATEGORY_LIST, category);
        oldCategoryDates.put(category.getWord(), category.getLastReviewed());
    }

    /**
     * True when the category is newer than the version held locally.
     */
    public static boolean isNewerCategory(ReviewRecord category, List<ReviewRecord> categories) {
        Date old = oldCategoryDates.get(category.getWord());
        return old != null && category.getLastReviewed() != null && category.getLastReviewed().after(old);
    }

    /**
     * Writes the edited category into the category list and keeps it as the version held locally.
     */
    public static void updateCategory(Context ctx, ReviewRecord category) {
        replaceRecord(root(ctx) + CATEGORY_LIST, category);
        saveOldCategory(ctx, category);
    }

    // ---- remote store

    /**
     * Sets up the store client for the calling thread and returns the bucket name.
     */
    private static String bucket(Context ctx) {
        RemoteStorageUtils.initClient(ctx, setting(ctx, "oss_access_key_id", R.string.oss_access_key_id),
                setting(ctx, "oss_access_key_secret", R.string.oss_access_key_secret),
                setting(ctx, "oss_endpoint", R.string.oss_endpoint), 15, 30);
        return setting(ctx, "oss_bucket", R.string.oss_bucket);
    }

    /**
     * Fetches the object to path; path keeps what it had unless the whole object arrived.
     */
    private static boolean download(Context ctx, String objectKey, String path) {
        String part = path + ".part";
        boolean ok = RemoteStorageUtils.downloadWithRetry(ctx, bucket(ctx), objectKey, part)
                && new File(part).renameTo(new File(path));
        new File(part).delete();
        return ok;
    }

    private static boolean upload(Context ctx, String name) {
        return RemoteStorageUtils.uploadWithRetry(ctx, bucket(ctx), root(ctx) + name, name, false);
    }

    /**
     * Downloads the category's word file and its pictures and voices, reporting 0..100.
     */
    public static boolean downloadCategory(Context ctx, String key, ProgressListener listener) {
        if (!download(ctx, wordFileName(key), getCategoryFilePath(ctx, wordFileName(key)))) return false;
        List<WordEntry> words = readWords(ctx, key);
        for (int i = 0; i < words.size() && !listener.isCancelled(); i++) {
            for (String kind : ASSET_KINDS) {
                downloadWordAsset(ctx, key, kind, words.get(i).getWord());
            }
            listener.onProgress((i + 1) * 100 / words.size());
        }
        return true;
    }

    /**
     * Uploads the category: one result per word (its picture and voices), then the word file, then
     * the category list.
     */
    public static void uploadCategory(Context ctx, String key, ResultCallback callback) {
        for (WordEntry word : readWords(ctx, key)) {
            boolean ok = true;
            for (String kind : ASSET_KINDS) {
                String name = assetName(key, kind, word.getWord());
                if (new File(root(ctx) + name).exists()) {
                    ok &= RemoteStorageUtils.uploadWithRetry(ctx, bucket(ctx), root(ctx) + name, name, true);
                }
            }
            callback.onResult(ok);
        }
        callback.onResult(upload(ctx, wordFileName(key)));
        callback.onResult(upload(ctx, CATEGORY_LIST));
    }

    /**
     * Makes each word's English voice and, for its Chinese text, the Chinese voice; all of them when
     * regenerate, else the missing ones. One result per word.
     */
    public static void generateVoices(Context ctx, String key, ResultCallback callback, boolean regenerate) {
        AndroidTts english = new AndroidTts(ctx.getApplicationContext(), Locale.US);
        for (int i = 0; i < 100 && !english.isReady(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (WordEntry word : readWords(ctx, key)) {
            boolean ok = true;
            String voice = root(ctx) + assetName(key, "voice", word.getWord());
            if (regenerate || !new File(voice).exists()) {
                ok = english.synthesizeToFile(word.getWord(), voice);
            }
            String chinese = root(ctx) + assetName(key, "voice_cn", word.getWord());
            if (!word.getChinese().isEmpty() && (regenerate || !new File(chinese).exists())) {
                ok &= getSpeechSynthesizer() != null && getSpeechSynthesizer().synthesizeToFile(word.getChinese(), chinese);
            }
            callback.onResult(ok);
        }
        english.shutdown();
    }

    // ---- notebook

    private static List<NewWordEntry> readNotebook(Context ctx, ProgressListener listener) {
        List<NewWordEntry> items = new ArrayList<NewWordEntry>();
        List<String> lines = FileUtils.readLines(root(ctx) + NOTEBOOK, "", null);
        for (int i = 0; lines != null && i < lines.size(); i++) {
            if (listener != null) {
                if (listener.isCancelled()) break;
                listener.onProgress((i + 1) * 100 / lines.size());
            }
            int split = lines.get(i).indexOf("||");
            WordEntry entry = split < 0 ? null : WordEntry.parse(lines.get(i).substring(split + 2));
            if (entry != null) items.add(new NewWordEntry(lines.get(i).substring(0, split), entry));
        }
        return items;
    }

    private static int indexInNotebook(List<NewWordEntry> items, String key, WordEntry entry) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCategory().equals(key) && items.get(i).getEntry().equals(entry)) return i;
        }
        return -1;
    }

    public static boolean isNewWord(Context ctx, String key, WordEntry entry) {
        return indexInNotebook(readNotebook(ctx, null), key, entry) >= 0;
    }

    public static void addNewWord(Context ctx, String key, WordEntry entry) {
        if (!isNewWord(ctx, key, entry)) {
            FileUtils.writeFile(key + "||" + entry + "\n", root(ctx) + NOTEBOOK, true);
        }
    }

    public static void removeNewWord(Context ctx, String key, WordEntry entry) {
        List<NewWordEntry> items = readNotebook(ctx, null);
        int index = indexInNotebook(items, key, entry);
        if (index >= 0) {
            items.remove(index);
            StringBuilder sb = new StringBuilder();
            for (NewWordEntry item : items) sb.append(item.getCategory()).append("||").append(item.getEntry()).append('\n');
            FileUtils.writeFile(sb.toString(), root(ctx) + NOTEBOOK, false);
        }
    }

    /**
     * The notebook in the order the words were added; never null.
     */
    public static List<NewWordEntry> loadNewWords(Context ctx, ProgressListener listener) {
        return readNotebook(ctx, listener);
    }

    // ---- tests and scores

    /**
     * One question per word, in random order, each with optionCount options holding the answer
     * once; with fewer words than options, options repeat.
     */
    public static QuizItem[] buildQuizItems(int count, int optionCount) {
        Random random = new Random();
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) order.add(i);
        Collections.shuffle(order, random);
        QuizItem[] items = new QuizItem[count];
        for (int q = 0; q < count; q++) {
            int answer = order.get(q);
            List<Integer> others = new ArrayList<Integer>(order);
            others.remove(Integer.valueOf(answer));
            Collections.shuffle(others, random);
            int[] options = new int[optionCount];
            int slot = random.nextInt(optionCount);
            for (int i = 0, j = 0; i < optionCount; i++) {
                options[i] = i == slot || others.isEmpty() ? answer : others.get(j++ % others.size());
            }
            items[q] = new QuizItem(answer, options);
        }
        return items;
    }

    public static int getScore(Context ctx, String key, String testType) {
        return prefs(ctx).getInt("score_" + key + "_" + testType, 0);
    }

    public static void updateScoreIfBetter(Context ctx, String key, String testType, int stars) {
        if (stars > getScore(ctx, key, testType)) {
            prefs(ctx).edit().putInt("score_" + key + "_" + testType, stars).apply();
        }
    }

    /**
     * The best stars of every category and test added up.
     */
    public static int getTotalScore(Context ctx) {
        int total = 0;
        for (Map.Entry<String, ?> e : prefs(ctx).getAll().entrySet()) {
            if (e.getKey().startsWith("score_")) total += (Integer) e.getValue();
        }
        return total;
    }

    // ---- palette colours

    public static boolean isEnabled() {
        return true;
    }

    public static void setProgress(String word, int background, int secondaryText, int primaryText) {
        colours.put(word, new CategoryProgress(background, secondaryText, primaryText));
    }

    public static CategoryProgress getProgress(String word) {
        return colours.get(word);
    }

    // ---- views

    /**
     * Fills toolbar.xml's content: left button (menu when showMenu, marked when newMark, else back),
     * title, the middle button when given, the star total and the sprite button.
     */
    public static void setupToolbarWithMenu(Activity activity, View content, String title, boolean showMenu,
                                            boolean newMark, View.OnClickListener left,
                                            View.OnClickListener middle, View.OnClickListener sprite) {
        TextView leftView = (TextView) content.findViewById(R.id.toolbar_left);
        leftView.setText(!showMenu ? R.string.toolbar_back : newMark ? R.string.toolbar_menu_new : R.string.toolbar_menu);
        leftView.setOnClickListener(left);
        ((TextView) content.findViewById(R.id.toolbar_title)).setText(title);
        content.findViewById(R.id.edit_text).setVisibility(View.GONE);
        View middleView = content.findViewById(R.id.toolbar_middle);
        middleView.setVisibility(middle == null ? View.GONE : View.VISIBLE);
        middleView.setOnClickListener(middle);
        content.findViewById(R.id.toolbar_sprite).setOnClickListener(sprite);
        TextView stars = (TextView) content.findViewById(R.id.toolbar_stars);
        stars.setText(activity.getString(R.string.toolbar_stars, getTotalScore(activity)));
        stopStarAnim(content);
        start(stars, ObjectAnimator.ofFloat(stars, "rotationY", 0, 360).setDuration(1000));
    }

    /**
     * The notebook grid's toolbar: back, the notebook title, its edit button and the sprite button.
     */
    public static void setupToolbarBack(Activity activity, View content, View.OnClickListener back,
                                        View.OnClickListener sprite) {
        setupToolbarWithMenu(activity, content, TOOLBAR_TITLE, false, false, back, null, sprite);
        content.findViewById(R.id.edit_text).setVisibility(View.VISIBLE);
    }

    public static void stopStarAnim(View content) {
        stopAnimations(content.findViewById(R.id.toolbar_stars));
    }

    private static void start(View view, ValueAnimator animator) {
        view.setTag(R.id.tag_animator, animator);
        animator.start();
    }

    /**
     * Three dots jumping one after another until stopAnimations.
     */
    public static void playJumpSequence(View... dots) {
        for (int i = 0; i < dots.length; i++) {
            ObjectAnimator jump = ObjectAnimator.ofFloat(dots[i], "translationY", 0,
                    -12 * dots[i].getResources().getDisplayMetrics().density);
            jump.setDuration(300);
            jump.setStartDelay(i * 150);
            jump.setRepeatCount(ValueAnimator.INFINITE);
            jump.setRepeatMode(ValueAnimator.REVERSE);
            start(dots[i], jump);
        }
    }

    public static void stopAnimations(View... views) {
        for (View view : views) {
            Animator animator = (Animator) view.getTag(R.id.tag_animator);
            if (animator != null) animator.cancel();
            view.setTag(R.id.tag_animator, null);
            view.setTranslationY(0);
            view.setRotationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }

    /**
     * Pulses the view up to scale and back, over and over until markStopped.
     */
    public static void playScaleAnimation(View view, float scale, int duration) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1, scale, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1, scale, 1));
        pulse.setDuration(duration);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        start(view, pulse);
    }

    public static void markStopped(View view) {
        stopAnimations(view);
        view.setTag(null);
    }

    public static void setCheckedState(View view, boolean checked) {
        view.setTag(R.id.tag_checked, checked);
    }

    /**
     * Null when never set.
     */
    public static Boolean getCheckedState(View view) {
        return (Boolean) view.getTag(R.id.tag_checked);
    }

    public static void showSnackbar(View anchor, String message, String action) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).setAction(action, new DismissClickListener()).show();
    }

    /**
     * The snackbar closes itself on its action.
     */
    static class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }
}
