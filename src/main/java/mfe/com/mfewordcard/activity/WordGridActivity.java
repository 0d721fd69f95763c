/*
 * Shows one category's words as a three-column grid. A background task loads them from the cached
 * category file, or downloads the file with a progress bar when no cache exists or a refresh is
 * asked for. It then parses the words and hands them to the adapter, and the floating button
 * appears with a pulsing animation. Voice search sends a recognition request. On success it
 * matches the spoken candidates against the loaded words and opens the slide view at the match.
 * Back returns whether this screen downloaded the category.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.animation.SlideFadeItemAnimator;
import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.adapter.ItemCallbacks;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

public class WordGridActivity extends android.support.v7.app.AppCompatActivity {

    Toolbar toolbar;

    FloatingActionButton fab;

    /**
     * Parsed from the intent's category string. Its word keys the category file, picture lookups
     * and test scores, and its toString is forwarded to the slide view.
     */
    ReviewRecord category;

    private RecyclerView recyclerView;

    private ItemCallbacks adapter;

    private View loadingView;

    private LinearLayout noResultsView;

    View firstDot;

    View secondDot;

    View thirdDot;

    private NumberProgressBar progressBar;

    boolean destroyed = false;

    boolean itemAnimating = false;

    /**
     * Taken from the intent. When true, the load task ignores any cached file and downloads again.
     */
    private boolean needRefresh = false;

    /**
     * True only after this screen downloads and saves the category, and never when the cached file
     * was used. finishWithResult reports it to the caller.
     */
    private boolean dataLoaded = false;

    /**
     * Set on the main thread when the load task finishes, whether loading succeeded or failed.
     */
    boolean dataReady = false;

    /**
     * Filled by loadWords on the task's worker thread. indexOfWord and the adapter read it only
     * after the task has finished.
     */
    private List<WordEntry> words = new ArrayList<>();

    /**
     * Request codes for startActivityForResult. onActivityResult acts only on REQUEST_SPEECH, and
     * only with RESULT_OK.
     */
    static final int REQUEST_WORD_SLIDE = 1;
    private static final int REQUEST_SPEECH = 2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_word_grid);

        this.category = ReviewRecord.parse(this.getIntent()
            .getStringExtra(this.getString(R.string.intent_cate)));
        this.needRefresh = this.getIntent().getBooleanExtra(
            this.getString(R.string.intent_need_refresh), false);

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.setupToolbarContent();

        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        // Three columns. Item changes animate over 450 ms through the slide-fade animator.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.setItemAnimator(new SlideFadeItemAnimator(450));

        // The adapter starts empty; showLoadResult in the load task fills it.
        this.adapter = new ItemCallbacks(this, this.category, new ArrayList<WordEntry>());
        this.adapter.setOnItemClickListener(new GridItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);

        this.loadingView = this.findViewById(R.id.loading_animator);
        this.firstDot = this.loadingView.findViewById(R.id.ka_a);
        this.secondDot = this.loadingView.findViewById(R.id.ka_b);
        this.thirdDot = this.loadingView.findViewById(R.id.ka_c);

        this.progressBar = (NumberProgressBar)this.loadingView.findViewById(R.id.progress);

        this.noResultsView = (LinearLayout)this.findViewById(R.id.noResults);
        // The load-failed layout is added once here and is revealed only when loading fails.
        final View loadFailed = this.getLayoutInflater().inflate(R.layout.load_failed, null);
        this.noResultsView.addView(loadFailed);

        // Starting state: only the loading dots and progress bar show. The grid and the no-results
        // view stay hidden until the task reports.
        this.loadingView.setVisibility(View.VISIBLE);
        this.noResultsView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);

        this.fab = (FloatingActionButton)this.findViewById(R.id.test_fab);
        // Invisible rather than gone, so it keeps its place in the layout. It becomes visible only
        // when at least one word loads.
        this.fab.setVisibility(View.INVISIBLE);
        this.fab.setOnClickListener(new GridTestClickListener(this));

        // Loading runs off the main thread, and the refresh flag decides whether the cache may be
        // used.
        new WordGridLoadTask(this.needRefresh).execute(new Void[0]);
    }

    /**
     * Adds sound-cue resources and recognition parameters, including a 16000 sampling rate, to the
     * recognition intent.
     */
    public void putVoiceExtras(Intent i) {
        i.putExtra("sound_start", R.raw.bdspeech_recognition_start);
        i.putExtra("sound_end", R.raw.bdspeech_speech_end);
        i.putExtra("sound_error", R.raw.bdspeech_recognition_error);
        i.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);

        // 设置识别参数
        i.putExtra("sample", 16000);
        i.putExtra("language", "");
        i.putExtra("", "disable");
        i.putExtra("", "search");
    }

    /**
     * Uses an implicit action, so an app that handles that action must be installed. Its answer
     * comes back through onActivityResult under REQUEST_SPEECH.
     */
    void startVoiceRecognition() {
        final Intent i = new Intent();
        this.putVoiceExtras(i);
        // 调用百度语音识别的action
        i.setAction("com.baidu.action.RECOGNIZE_SPEECH");
        this.startActivityForResult(i, WordGridActivity.REQUEST_SPEECH);
    }

    /**
     * Linear search that lowercases and trims both sides, so " Apple " matches a stored "apple".
     * Returns the first matching position, or -1 when nothing matches.
     */
    int indexOfWord(final String word) {
        for (int i = 0; i < this.words.size(); i++) {
            final String entryWord = this.words.get(i).getWord().toLowerCase().trim();
            if (entryWord.equals(word.toLowerCase().trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tries the candidates in the recognizer's order and stops at the first one that names a
     * loaded word. If none matches, a long Snackbar is shown. Otherwise the slide view opens at
     * that word's index under REQUEST_WORD_SLIDE.
     */
    public void onSpeechResults(final Bundle bundle) {

        // 从第一个结果开始遍历查找，找到就算
        int wordIndex = -1;
        String word;
        final ArrayList<String> nbest = bundle.getStringArrayList("results_recognition");
        for (final String candidate : nbest) {
            // Each candidate ends in the recogniser's two-character tail; one shorter than that
            // holds no word.
            word = candidate.substring(0, Math.max(candidate.length() - 2, 0));
            wordIndex = this.indexOfWord(word);
            if (-1 != wordIndex) {
                break;
            }
        }

        if (-1 == wordIndex) {
            final Snackbar bar = Snackbar.make(this.recyclerView, "", Snackbar.LENGTH_LONG);
            bar.setAction("", new SnackbarDismissClickListener(this, bar))
                .show();
        } else {
            final Intent intent = new Intent(this, WordSlideActivity.class);
            intent.putExtra(this.getString(R.string.intent_cate), this.category.toString());
            // The index is a position in words, which loadWords fills in file order.
            intent.putExtra(this.getString(R.string.intent_word_index), wordIndex);

            this.startActivityForResult(intent, WordGridActivity.REQUEST_WORD_SLIDE);
        }
    }

    /**
     * Rebuilds words from the category's local text file, one parsed entry per line, skipping
     * lines that WordEntry.parse rejects. A missing or empty file leaves the list empty. For each
     * kept word that has no local picture, it starts a picture download. The load task calls it on
     * its worker thread.
     */
    void loadWords() {
        // load words from local file
        final String fileName = WordCardUtils.normalizeKey(this.category.getWord()) + ".txt";

        final List<String> lines = FileUtils.readLines(WordCardUtils.getCategoryFilePath(this, fileName), "",
            null);

        // Cleared first so that a reload never duplicates entries.
        this.words.clear();
        if (null != lines && lines.size() > 0) {
            WordEntry entry;
            for (final String line : lines) {
                entry = WordEntry.parse(line);
                if (null != entry) {
                    this.words.add(entry);

                    // 本地没有图片时提取图片
                    if (null == WordCardUtils.findLocalPic(this, this.category.getWord(),
                        entry.getWord())) {
                        WordCardUtils.downloadWordPic(this, this.category.getWord(), entry.getWord());
                    }
                }
            }
        }
    }

    /**
     * Builds a dialog with two test choices and shows each choice's saved score as stars. Both
     * clicks go to one listener, which also holds the dialog so it can act on it.
     */
    void showTestDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this) //
            .customView(R.layout.test_list_custom_view, false) //
            .contentGravity(GravityEnum.CENTER)
            .build();

        final View customView = dialog.getCustomView();

        final View test1 = customView.findViewById(R.id.test1);
        final View test2 = customView.findViewById(R.id.test2);

        this.bindStars("test1", test1.findViewById(R.id.test1_star));
        this.bindStars("test2", test2.findViewById(R.id.test2_star));

        final TestModeDialogClickListener listener = new TestModeDialogClickListener(this, dialog,
            test1, test2);

        test1.setOnClickListener(listener);
        test2.setOnClickListener(listener);

        dialog.show();
    }

    /**
     * The score is stored per category word and test key; the keys here are "test1" and "test2".
     */
    void bindStars(final String whichTest, final View view) {
        final int score = WordCardUtils.getScore(this, this.category.getWord(), whichTest);
        this.showStars(view, score);
    }

    /**
     * Looks up five star and five background image views inside view. The first number of them
     * swap their background for the star, so number 3 shows stars 1 to 3. Nothing is reset first,
     * and number must stay between 0 and 5 to stay inside the arrays.
     */
    void showStars(final View view, final int number) {
        final ImageView stars[] = new ImageView[5];
        stars[0] = (ImageView)view.findViewById(R.id.star1);
        stars[1] = (ImageView)view.findViewById(R.id.star2);
        stars[2] = (ImageView)view.findViewById(R.id.star3);
        stars[3] = (ImageView)view.findViewById(R.id.star4);
        stars[4] = (ImageView)view.findViewById(R.id.star5);

        final ImageView starbgs[] = new ImageView[5];
        starbgs[0] = (ImageView)view.findViewById(R.id.star_bg1);
        starbgs[1] = (ImageView)view.findViewById(R.id.star_bg2);
        starbgs[2] = (ImageView)view.findViewById(R.id.star_bg3);
        starbgs[3] = (ImageView)view.findViewById(R.id.star_bg4);
        starbgs[4] = (ImageView)view.findViewById(R.id.star_bg5);

        for (int i = 0; i < number; i++) {
            starbgs[i].setVisibility(View.INVISIBLE);
            stars[i].setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK speech result is handled. Results for REQUEST_WORD_SLIDE and cancelled
        // requests pass through untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SPEECH: // 语音识别
                    this.onSpeechResults(data.getExtras());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Tells the caller, under the intent_res_loaded key, whether this screen downloaded the
     * category. The result code is always RESULT_OK.
     */
    void finishWithResult() {
        final Intent intent = new Intent();
        intent.putExtra(this.getString(R.string.intent_res_loaded), this.dataLoaded);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult so that the caller receives the result extra.
        this.finishWithResult();
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;

        // Stops the toolbar star animation and marks the floating button stopped before the
        // framework tears the activity down.
        WordCardUtils.stopStarAnim(this.toolbar.findViewById(R.id.toolbar_content));
        WordCardUtils.markStopped(this.fab);
        super.onDestroy();
    }

    /**
     * Builds the toolbar from the category name with back, voice and sprite handlers, then sets
     * the middle label to the voice-search text. It runs in onCreate and again on every
     * onPostResume, so it must tolerate repeated calls.
     */
    void setupToolbarContent() {
        WordCardUtils.setupToolbarWithMenu(this, this.toolbar.findViewById(R.id.toolbar_content),
            this.category.getCategory(), false, false, new GridBackClickListener(this),
            new GridVoiceClickListener(this), new GridSpriteClickListener(this));
        ((TextView)this.toolbar.findViewById(R.id.toolbar_middle)).setText(R.string.toolbar_voice_search);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.setupToolbarContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Raw AsyncTask: progress arrives as Object[] and is cast to Integer[], and the result is
     * always null. The task's own loaded flag, not the activity's dataLoaded, decides which view
     * is shown at the end.
     */
    class WordGridLoadTask extends AsyncTask {
        final WordGridActivity activity = WordGridActivity.this;

        private boolean loaded = false;

        private boolean forceReload = false;

        public WordGridLoadTask(final boolean force) {
            this.forceReload = force;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 延迟保存，及时更新
            new Handler().postDelayed(new GridDeferredSaveRunnable(this), 200);
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            final String fileName = WordCardUtils.normalizeKey(WordGridActivity.this.category
                .getWord()) + ".txt";

            // When the file is cached, it counts as loaded without a download and dataLoaded stays
            // false. Otherwise, or when forced, the category is downloaded and progress flows
            // through the callback.
            if (!this.forceReload
                && null != WordCardUtils.findCategoryFile(WordGridActivity.this, fileName)) {
                this.loaded = true;
            } else {
                this.loaded = WordCardUtils.downloadCategory(WordGridActivity.this,
                    WordGridActivity.this.category.getWord(), new GridProgressCallback(this));
                if (this.loaded) {
                    // Only a successful download saves the category record and marks dataLoaded.
                    WordCardUtils.saveOldCategory(WordGridActivity.this, WordGridActivity.this.category);
                    WordGridActivity.this.dataLoaded = true;
                }
            }

            if (this.loaded) {
                // Words are parsed on the worker thread, so the main thread sees a complete list
                // in onPostExecute. 100 is published only on success; after a failed download the
                // bar stays where it stopped.
                WordGridActivity.this.loadWords();
                this.publishProgress(new Integer[] { 100 });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(final Object[] values) {
            // publishProgress is always called with Integer arrays in this task, so the cast
            // holds.
            this.updateProgress((Integer[])values);
        }

        protected void updateProgress(final Integer... values) {
            super.onProgressUpdate(values);
            WordGridActivity.this.progressBar.setProgress(values[0]);
        }

        /**
         * Lets the download callback publish progress from the worker thread. AsyncTask then
         * delivers the value to updateProgress on the main thread.
         */
        void reportProgress(final int progress) {
            this.publishProgress(new Integer[] { progress });
        }

        @Override
        protected void onPostExecute(final Object result) {
            this.showLoadResult((Void)result);
        }

        protected void showLoadResult(final Void result) {
            // On failure, the loading view fades out and the no-results view fades in over 2000 ms
            // each, and the grid stays hidden. On success, the adapter is refilled from words. The
            // floating button appears only when there are words, and its "running" tag makes the
            // scale animation start only once.
            WordGridActivity.this.dataReady = true;
            WordCardUtils.stopAnimations(WordGridActivity.this.firstDot, WordGridActivity.this.secondDot,
                WordGridActivity.this.thirdDot);
            if (!this.loaded) {
                YoYo.with(Techniques.FadeOut).duration(2000)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(WordGridActivity.this.loadingView);
                WordGridActivity.this.noResultsView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(WordGridActivity.this.noResultsView);
                WordGridActivity.this.recyclerView.setVisibility(View.GONE);

            } else {
                WordGridActivity.this.loadingView.setVisibility(View.GONE);
                WordGridActivity.this.adapter.clearItems();
                if (WordGridActivity.this.words.size() > 0) {
                    WordGridActivity.this.adapter.appendItems(WordGridActivity.this.words);
                    WordGridActivity.this.fab.setVisibility(View.VISIBLE);
                    if (null == WordGridActivity.this.fab.getTag()) {
                        WordGridActivity.this.fab.setTag("running");
                        WordCardUtils.playScaleAnimation(WordGridActivity.this.fab, 1.2f, 1800);
                    }
                }
                WordGridActivity.this.noResultsView.setVisibility(View.GONE);
                WordGridActivity.this.recyclerView.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }
}
