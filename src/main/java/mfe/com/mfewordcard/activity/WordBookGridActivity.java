/*
 * Loads the saved word list in the background and shows it as a three-column grid, with a loading
 * view and progress bar in front until the load ends, or an empty view if no words come back.
 * onCreate builds every view hidden except the loading view, then starts WordLoadTask, whose
 * onPostExecute swaps the loaded list into words and picks the grid or the empty view. The words
 * field is shared by the load task, the toolbar setup, back handling and setEditMode. They use its
 * size to decide whether the edit toggle works and whether the test button shows (four or more
 * words).
 */
package mfe.com.mfewordcard.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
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

import mfe.com.mfeutils.animation.ScaleSpringItemAnimator;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.adapter.ItemCallbacks;

public class WordBookGridActivity extends android.support.v7.app.AppCompatActivity {
    Toolbar toolbar;
    FloatingActionButton testFab;
    RecyclerView recyclerView;
    ItemCallbacks wordAdapter;
    boolean destroyed = false;
    boolean itemAnimating = false;
    private boolean hasPendingUpdate = false;
    boolean loaded = false;
    /**
     * Starts as an empty list, so toolbar setup and back handling that run before the load ends
     * behave as if there are no words.
     */
    List<WordCardUtils.NewWordEntry> words = new ArrayList<WordCardUtils.NewWordEntry>();
    private View loadingView;
    LinearLayout emptyView;
    private NumberProgressBar progressBar;
    View loadingDot1, loadingDot2, loadingDot3;

    private final static int MODE_SINGLE = 1;
    private final static int MODE_MULTI = 2;
    private final static int MODE_ALL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_word_grid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbarContent();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new ScaleSpringItemAnimator());

        // The adapter starts with no items; the loaded words are appended in
        // WordLoadTask.onPostExecute.
        wordAdapter = new ItemCallbacks(this, null, new ArrayList());
        wordAdapter.setOnItemClickListener(new WordBookItemListener(this));
        recyclerView.setAdapter(wordAdapter);
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);

        loadingView = findViewById(R.id.loading_animator);
        loadingDot1 = loadingView.findViewById(R.id.ka_a);
        loadingDot2 = loadingView.findViewById(R.id.ka_b);
        loadingDot3 = loadingView.findViewById(R.id.ka_c);

        progressBar = (NumberProgressBar) loadingView
                .findViewById(R.id.progress);
        emptyView = (LinearLayout) findViewById(R.id.noResults);
        // Inflated with no parent, then attached by addView, so the empty layout ends up as a
        // child of the noResults container.
        View layout = getLayoutInflater().inflate(R.layout.conten_empty, null);
        emptyView.addView(layout);

        // Only the loading view shows at first; the grid or the empty view replaces it when the
        // load ends.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        testFab = (FloatingActionButton) findViewById(R.id.test_fab);
        // Kept hidden until a load finds at least four words.
        testFab.setVisibility(View.INVISIBLE);
        testFab.setOnClickListener(new WordBookRefreshClickListener(this));
        // Started last, so every view the task touches is already assigned.
        new WordLoadTask().execute();
    }

    /**
     * Builds a dialog with two test entries, shows each entry's stars from its stored score, and
     * gives both entries one listener that also holds the dialog and both entry views.
     */
    void showTestDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.test_list_custom_view, false)
                .contentGravity(GravityEnum.CENTER).build();
        final View customView = dialog.getCustomView();
        View test1 = customView.findViewById(R.id.test1);
        View test2 = customView.findViewById(R.id.test2);

        // Scores are stored per notebook and per test type, here "test1" and "test2".
        setTestStars("test1", test1.findViewById(R.id.test1_star));
        setTestStars("test2", test2.findViewById(R.id.test2_star));

        TestModeClickListener testModeClickListener = new TestModeClickListener(this, dialog,
                test1, test2);
        test1.setOnClickListener(testModeClickListener);
        test2.setOnClickListener(testModeClickListener);
        dialog.show();
    }

    void setTestStars(String testType, View view) {
        int count = WordCardUtils.getScore(this, WordCardUtils.defaultNotebook, testType);
        setStarCount(view, count);
    }

    /**
     * Fills the first count stars by hiding their background star and showing the filled one. For
     * count 3, star1 to star3 become visible and star_bg1 to star_bg3 invisible, while stars 4 and
     * 5 are left as they were. The arrays hold five entries, so count must be from 0 to 5, and 0
     * or less changes nothing.
     */
    void setStarCount(View view, int count) {
        ImageView[] stars = { (ImageView) view.findViewById(R.id.star1),
                (ImageView) view.findViewById(R.id.star2),
                (ImageView) view.findViewById(R.id.star3),
                (ImageView) view.findViewById(R.id.star4),
                (ImageView) view.findViewById(R.id.star5) };
        ImageView[] bgstars = { (ImageView) view.findViewById(R.id.star_bg1),
                (ImageView) view.findViewById(R.id.star_bg2),
                (ImageView) view.findViewById(R.id.star_bg3),
                (ImageView) view.findViewById(R.id.star_bg4),
                (ImageView) view.findViewById(R.id.star_bg5) };
        for (int i = 0; i < count; i++) {
            bgstars[i].setVisibility(View.INVISIBLE);
            stars[i].setVisibility(View.VISIBLE);
        }
    }

    void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // With words loaded and edit mode on, back leaves edit mode (the argument is false here)
        // instead of closing the activity.
        if (!words.isEmpty() && wordAdapter.isEditMode()) {
            setEditMode(!wordAdapter.isEditMode());
        } else {
            exitActivity();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;

        // stop animations before destroy
        WordCardUtils.stopStarAnim(toolbar
                .findViewById(R.id.toolbar_content));

        WordCardUtils.markStopped(testFab);
        super.onDestroy();
    }

    void setupToolbarContent() {
        WordCardUtils.setupToolbarBack(this,
                toolbar.findViewById(R.id.toolbar_content),
                new GridActionClickListener(this),
                new SpriteLaunchClickListener(this));
        TextView textView = (TextView) toolbar
                .findViewById(R.id.toolbar_content).findViewById(
                        R.id.edit_text);
        // With no words, the edit text is sized to zero so it takes no space and cannot be tapped.
        // Its click listener is only set in the non-empty branch.
        if (words.isEmpty()) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = 0;
            lp.height = 0;
            textView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(lp);
            textView.setOnClickListener(new ToggleLayoutClickListener(this));
        }
    }

    /**
     * The adapter is switched and refreshed only when the state really changes, but the text
     * colour and the test button are updated on every call.
     */
    void setEditMode(boolean enabled) {
        if (enabled != wordAdapter.isEditMode()) {
            wordAdapter.setEditMode(enabled);
            wordAdapter.refreshItems();
        }
        TextView textView = (TextView) toolbar
                .findViewById(R.id.toolbar_content).findViewById(
                        R.id.edit_text);
        // Red marks edit mode on and white marks it off.
        if (wordAdapter.isEditMode()) {
            textView.setTextColor(getResources().getColor(
                    R.color.material_red_400));
        } else {
            textView.setTextColor(getResources().getColor(
                    android.R.color.white));
        }
        // For example, with 3 words, or with any count while editing, the test button stays
        // invisible.
        if (!enabled && words.size() >= 4) {
            testFab.setVisibility(View.VISIBLE);
        } else {
            testFab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilds the toolbar on every resume so the edit text matches the current word list.
        setupToolbarContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Loads the words off the UI thread and reports progress to the bar. The loaded list goes into
     * the activity only in onPostExecute.
     */
    class WordLoadTask extends AsyncTask<Void, Integer, Void> {
        final WordBookGridActivity activity = WordBookGridActivity.this;
        private boolean loadFinished = false;
        private List<WordCardUtils.NewWordEntry> loadedWords;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the UI thread, so the runnable posted 200 ms
            // later also runs there.
            Handler handler = new Handler();
            handler.postDelayed(new ProgressTaskRunnable(this), 200);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs off the UI thread. The list is kept here and replaces the field only in
            // onPostExecute, so UI code reads the old empty list until then.
            loadedWords = WordCardUtils.loadNewWords(WordBookGridActivity.this,
                    new TaskProgressListener(this));
            // Sends 100 at the end, so the bar finishes full whatever the listener reported along
            // the way.
            publishProgress(100);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }

        /**
         * Lets TaskProgressListener, which sits outside the task, pass progress through the
         * protected publishProgress.
         */
        void reportProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Assigned here on the UI thread.
            words = loadedWords;
            loaded = true;
            WordCardUtils.stopAnimations(loadingDot1, loadingDot2, loadingDot3);
            // With no words, the loading view fades out while the empty view fades in, both over
            // 2000 ms.
            if (words.isEmpty()) {
                YoYo.with(Techniques.FadeOut).duration(2000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(loadingView);
                emptyView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(emptyView);
                recyclerView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                wordAdapter.clearItems();
                if (words.size() > 0) {
                    wordAdapter.appendItems(words);
                    int count = words.size();
                    if (count >= 4) {
                        testFab.setVisibility(View.VISIBLE);
                        // The "running" tag marks that the scale animation has started on this
                        // button, so it is started only once.
                        if (testFab.getTag() == null) {
                            testFab.setTag("running");
                            WordCardUtils.playScaleAnimation(testFab, 1.2f, 1800);
                        }
                    }
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Rerun now that words is known, so the edit text gets its size and listener.
            setupToolbarContent();
            super.onPostExecute(result);
        }
    }
}
