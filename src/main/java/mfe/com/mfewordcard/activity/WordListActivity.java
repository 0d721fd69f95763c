/*
 * Lists one category's words vertically and offers dialogs to create a word, generate voices and
 * upload. A background task loads from the cached category file unless a refresh is forced;
 * otherwise it downloads the file with progress, then parses the words and fills the adapter. A
 * new or edited entry is upserted into the file. The category's count and review time are then
 * updated, and the list scrolls to the entry. Results from image search and the word editor either
 * refresh the dialog's picture or reload the list. Back reports whether a download happened.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mfe.com.mfeutils.animation.SlideFadeItemAnimator;
import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.adapter.WordListAdapter;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

public class WordListActivity extends android.support.v7.app.AppCompatActivity {
    Toolbar toolbar;

    /**
     * Parsed from the intent. Its word keys the category file and picture lookups, and its count
     * and review time are rewritten whenever the list changes.
     */
    ReviewRecord category;

    private RecyclerView recyclerView;

    WordListAdapter adapter;

    private View loadingView;

    private View noResultsView;

    View firstDot;

    View secondDot;

    View thirdDot;

    private NumberProgressBar progressBar;

    boolean destroyed = false;

    /**
     * Holds the most recent create-word dialog so that image-search results can update its
     * picture. It is null until the first dialog is built.
     */
    MaterialDialog dialog = null;

    /**
     * Taken from the intent. When true, the load task skips the cache and downloads again.
     */
    private boolean needRefresh = false;

    /**
     * Activity-level flag, set only after a successful download. It is distinct from the task's
     * own loaded field, which is also true for a cached file. finishWithResult returns it to the
     * caller.
     */
    private boolean loaded = false;

    /**
     * Set on the main thread when the load task finishes, whether loading succeeded or failed.
     */
    boolean dataReady = false;

    /**
     * Filled by loadWords. updateWord changes it through WordCardUtils, and the adapter is reset
     * from it.
     */
    private List<WordEntry> words = new ArrayList<>();

    /**
     * Request codes that onActivityResult tells apart.
     */
    static final int REQUEST_SEARCH_IMAGE = 0;

    static final int REQUEST_EDIT_WORD = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_word_list);

        final String cateStr = this.getIntent().getStringExtra(this.getString(R.string.intent_cate));
        this.category = ReviewRecord.parse(cateStr);

        this.needRefresh = this.getIntent().getBooleanExtra(this.getString(R.string.intent_need_refresh),
            false);

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.setupToolbarContent();

        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false));
        // A vertical, non-reversed list with the default slide-fade animation.
        this.recyclerView.setItemAnimator(new SlideFadeItemAnimator());

        this.adapter = new WordListAdapter(this, this.category, new ArrayList<WordEntry>());
        this.adapter.setOnItemClickListener(new WordListItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);

        this.loadingView = this.findViewById(R.id.loading_animator);
        this.firstDot = this.loadingView.findViewById(R.id.ka_a);
        this.secondDot = this.loadingView.findViewById(R.id.ka_b);
        this.thirdDot = this.loadingView.findViewById(R.id.ka_c);

        this.progressBar = (NumberProgressBar)this.loadingView.findViewById(R.id.progress);

        this.noResultsView = this.findViewById(R.id.noResults);

        // Starting state: only the loading view shows until the task finishes.
        this.loadingView.setVisibility(View.VISIBLE);
        this.noResultsView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);

        ((FloatingActionButton)this.findViewById(R.id.fab_add_word))
            .setOnClickListener(new WordListRefreshClickListener(this));
        // The three floating buttons each get their own listener; this one takes both a click and
        // a long click.
        final FloatingActionButton btnGenVoice = (FloatingActionButton)this.findViewById(R.id.fab_gen_voice);
        btnGenVoice.setOnClickListener(new WordListEditClickListener(this));
        btnGenVoice.setOnLongClickListener(new WordListEditLongClickListener(this));
        final FloatingActionButton btnUpload = (FloatingActionButton)this.findViewById(R.id.fab_upload);
        btnUpload.setOnClickListener(new WordListClearClickListener(this));

        // Loading runs off the main thread, and the refresh flag decides whether the cache may be
        // used.
        new WordListLoadTask(this.needRefresh).execute(new Void[0]);
    }

    /**
     * Rebuilds words from the category's local text file, one parsed entry per line, skipping
     * lines that WordEntry.parse rejects. A missing or empty file leaves the list empty. Words
     * without a local picture start a picture download. It runs on the load task's worker thread,
     * and also on the main thread from onActivityResult after an edit changed content.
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
     * Does nothing when the list is empty. Otherwise it shows a non-cancelable determinate
     * progress dialog whose maximum is the word count, so 12 words give a 0 to 12 bar. The show
     * listener receives that total and the force flag.
     */
    final void showVoiceGenDialog(final boolean force) {
        final int total = this.words.size();
        if (total >= 1) {
            new MaterialDialog.Builder(this)//
                .cancelable(false)//
                .title(R.string.word_gen_voice_title) //
                .contentGravity(GravityEnum.CENTER) //
                .progress(false, total, true) //
                .showListener(new VoiceGenerateDialogShowListener(this, total, force)).show();
        }

    }

    /**
     * Does nothing when the list is empty. Otherwise it shows a non-cancelable progress dialog
     * sized to the word count, and the show listener receives that total.
     */
    final void showUploadDialog() {
        final int total = this.words.size();
        if (total >= 1) {
            new MaterialDialog.Builder(this)
                .title(R.string.word_upload_title) //
                .cancelable(false) //
                .contentGravity(GravityEnum.CENTER) //
                .progress(false, total, true) //
                .showListener(new UploadDialogShowListener(this, total)).show();
        }

    }

    /**
     * upsertWordAndSave returns the entry's position in words; a negative result skips every
     * update below. On success, the category's count becomes the list size, its review time
     * becomes now, and the category is persisted. The adapter is then reset and the list scrolls
     * to the entry.
     */
    void updateWord(final WordEntry entry) {
        final int index = WordCardUtils.upsertWordAndSave(this, this.category.getWord(),
            this.words, entry);

        if (index >= 0) {
            // 更新画面
            this.category.setCorrectCount(this.words.size());
            this.category.setLastReviewed(Calendar.getInstance().getTime());

            WordCardUtils.updateCategory(this, this.category);

            this.adapter.setItems(this.words);
            this.recyclerView.scrollToPosition(index);

        }
    }

    /**
     * Stores the dialog in the dialog field before it is shown, so onActivityResult can reach its
     * image view. It sets hints on four inputs. The image listener gets the English edit, and the
     * two buttons beside the fields get the English and Chinese edits.
     */
    final void showCreateWordDialog() {
        // A one-element array, so the text watcher can change a flag that this method created.
        final boolean[] enabledFlag = new boolean[] { false };
        this.dialog = new MaterialDialog.Builder(this) //
            .title(R.string.word_create_title) //
            .customView(R.layout.word_create_dlg_view, true) //
            .positiveText(R.string.word_create_confirm) //
            .negativeText(android.R.string.cancel) //
            .callback(new WordAddDialogCallback(this))
            .build();

        final View positiveAction = this.dialog.getActionButton(DialogAction.POSITIVE);

        final TextInputLayout english = (TextInputLayout)this.dialog.getCustomView().findViewById(R.id.english);
        final TextInputLayout chinese = (TextInputLayout)this.dialog.getCustomView().findViewById(R.id.chinese);
        final TextInputLayout englishSym = (TextInputLayout)this.dialog.getCustomView().findViewById(
            R.id.english_sym);
        final TextInputLayout chinesePinyin = (TextInputLayout)this.dialog.getCustomView().findViewById(
            R.id.chinese_pinyin);

        english.setHint(this.getString(R.string.word_create_english));
        chinese.setHint(this.getString(R.string.word_create_chinese));
        englishSym.setHint(this.getString(R.string.word_create_english_symbol));
        chinesePinyin.setHint(this.getString(R.string.word_create_chinese_pinyin));

        final EditText englishEdit = english.getEditText();
        final EditText chineseEdit = chinese.getEditText();
        final EditText englishSymEdit = englishSym.getEditText();
        final EditText chinesePinyinEdit = chinesePinyin.getEditText();

        final ImageView image = (ImageView)this.dialog.getCustomView().findViewById(R.id.image);
        image.setOnClickListener(new WordListSearchImageClickListener(this, englishEdit));

        final ImageButton englishTran = (ImageButton)this.dialog.getCustomView().findViewById(
            R.id.english_trans_bt);
        englishTran.setOnClickListener(new WordListTranslateClickListener(this, englishEdit));

        final ImageButton chineseTran = (ImageButton)this.dialog.getCustomView()
            .findViewById(R.id.chinese_trans_bt);
        chineseTran.setOnClickListener(new WordListSaveClickListener(this, chineseEdit));

        // The initial load into the image slot uses centre crop, the no_pic placeholder and a
        // cross-fade, the same settings onActivityResult uses for a found picture.
        com.bumptech.glide.Glide.with(this).load(new File("")).centerCrop()
            .placeholder(R.drawable.no_pic) //
            .crossFade()
            .into(image);

        // 默认禁用确定按钮
        englishEdit.addTextChangedListener(new WordListEnableOnTextChangedWatcher(this, enabledFlag,
            positiveAction));
        // Disabled after the watcher is attached, so the dialog opens with confirm off until the
        // watcher changes it.
        positiveAction.setEnabled(false);

        this.dialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Switches on the request code first. The image case checks RESULT_OK itself, while the
        // edit case acts on any result code as long as extras are present.
        switch (requestCode) {
            case REQUEST_SEARCH_IMAGE:
                // Needs a live dialog reference as well as data that carries extras.
                if (null != this.dialog && resultCode == Activity.RESULT_OK && null != data
                    && null != data.getExtras()) {
                    final String keyword = data.getExtras().getString(
                        this.getString(R.string.intent_ori_search_keyword), null);

                    // 触发一个新的缓存
                    if (null != keyword) {
                        final ImageView image = (ImageView)this.dialog.getCustomView().findViewById(R.id.image);

                        final String localFile = WordCardUtils.findLocalPic(this,
                            this.category.getWord(), keyword);

                        final File file = new File(null == localFile ? "" : localFile);

                        // The file's last-modified time becomes part of Glide's cache key. A
                        // picture rewritten under the same path is therefore loaded again rather
                        // than served from the cache.
                        com.bumptech.glide.Glide.with(this).load(file)
                            .signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(file.lastModified())))
                            .centerCrop().placeholder(R.drawable.no_pic) //
                            .crossFade()
                            .into(image);
                    }
                }
                break;
            case REQUEST_EDIT_WORD:
                if (data != null && null != data.getExtras()) {
                    // A missing index defaults to 0, which scrolls the list to the top.
                    final int wordIndex = data.getExtras().getInt(
                        this.getString(R.string.intent_word_index), 0);
                    if (data.getExtras().getBoolean(this.getString(R.string.intent_content_changed),
                        false)) {
                        // Content changed: reload from the file on the main thread and refill the
                        // adapter. Then refresh the category's count and review time, as
                        // updateWord does.
                        this.loadWords();
                        this.adapter.clearItems();
                        this.adapter.appendItems(this.words);
                        this.category.setCorrectCount(this.words.size());
                        this.category.setLastReviewed(Calendar.getInstance().getTime());

                        WordCardUtils.updateCategory(this, this.category);
                    }
                    // The scroll happens whether or not the content changed.
                    this.recyclerView.scrollToPosition(wordIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tells the caller, under the intent_res_loaded key, whether this screen downloaded the
     * category. The result code is always RESULT_OK.
     */
    void finishWithResult() {
        final Intent intent = new Intent();
        intent.putExtra(this.getString(R.string.intent_res_loaded), this.loaded);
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
        // Stops the toolbar star animation before the framework tears the activity down.
        WordCardUtils.stopStarAnim(this.toolbar.findViewById(R.id.toolbar_content));
        super.onDestroy();
    }

    /**
     * Uses the same toolbar builder as the grid screen, but passes null for the voice handler and
     * sets no middle label. It runs in onCreate and again on every onPostResume.
     */
    void setupToolbarContent() {
        WordCardUtils.setupToolbarWithMenu(this, this.toolbar.findViewById(R.id.toolbar_content),
            this.category.getCategory(), false, false, new WordListBackClickListener(this), null,
            new WordListSpriteClickListener(this));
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
     * Follows the same flow as the grid screen's loader, with two differences: 100 is published
     * even when loading failed, and success touches no floating button.
     */
    class WordListLoadTask extends AsyncTask {
        final WordListActivity activity = WordListActivity.this;

        private boolean loaded = false;

        private boolean forceReload = false;

        public WordListLoadTask(final boolean force) {
            this.forceReload = force;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 延迟保存，及时更新
            new Handler().postDelayed(new WordListDeferredSaveRunnable(this), 200);
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            final String fileName = WordCardUtils.normalizeKey(WordListActivity.this.category
                .getWord()) + ".txt";

            // When the file is cached, it counts as loaded without a download and the activity's
            // loaded flag stays false. Otherwise, or when forced, the category is downloaded with
            // progress through the callback.
            if (!this.forceReload
                && null != WordCardUtils.findCategoryFile(WordListActivity.this, fileName)) {
                this.loaded = true;
            } else {
                this.loaded = WordCardUtils.downloadCategory(WordListActivity.this,
                    WordListActivity.this.category.getWord(), new WordListProgressCallback(this));

                if (this.loaded) {
                    // Only a successful download saves the category record and sets the activity's
                    // loaded flag.
                    WordCardUtils.saveOldCategory(WordListActivity.this, WordListActivity.this.category);
                    WordListActivity.this.loaded = true;
                }
            }

            if (this.loaded) {
                // Parsing on the worker thread means the list is complete before onPostExecute
                // reads it.
                WordListActivity.this.loadWords();
            }

            // Published unconditionally, so the bar reads 100 even on failure, just before the
            // failure view fades in.
            this.publishProgress(new Integer[] { 100 });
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
            WordListActivity.this.progressBar.setProgress(values[0]);
        }

        /**
         * Lets the download callback publish progress from the worker thread. The value reaches
         * the progress bar on the main thread.
         */
        void reportProgress(final int progress) {
            this.publishProgress(new Integer[] { progress });
        }

        @Override
        protected void onPostExecute(final Object result) {
            this.showLoadResult((Void)result);
        }

        /**
         * On failure, the loading view fades out and the no-results view fades in over 1000 ms
         * each, and the list stays hidden. On success, the adapter is cleared and refilled from
         * words.
         */
        protected void showLoadResult(final Void result) {
            WordListActivity.this.dataReady = true;

            WordCardUtils.stopAnimations(WordListActivity.this.firstDot, WordListActivity.this.secondDot,
                WordListActivity.this.thirdDot);
            if (!this.loaded) {
                YoYo.with(Techniques.FadeOut).duration(1000)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(WordListActivity.this.loadingView);
                WordListActivity.this.noResultsView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(1000)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(WordListActivity.this.noResultsView);
                WordListActivity.this.recyclerView.setVisibility(View.GONE);

            } else {
                WordListActivity.this.loadingView.setVisibility(View.GONE);
                WordListActivity.this.adapter.clearItems();
                // An empty file still counts as loaded. The list becomes visible with no rows, and
                // the no-results view stays hidden.
                if (WordListActivity.this.words.size() > 0) {
                    WordListActivity.this.adapter.appendItems(WordListActivity.this.words);
                }
                WordListActivity.this.noResultsView.setVisibility(View.GONE);
                WordListActivity.this.recyclerView.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }

    }
}
