/*
 * Pages through the loaded words one card per page, in a ViewPager with scrollable tabs, starting
 * at the index passed by the launching intent, and also hosts the speech-recognition controls.
 * onCreate wires the views, creates the recogniser with the start button as its touch view, then
 * runs SlideLoadTask. Its onPostExecute either shows the empty view or builds the pager through
 * setupPager. Each page's fragment is built when the adapter asks for it, by createFragment from
 * the entry and the current showPic value. MessageHandler returns the recogniser to idle or
 * animates the ready text, and back press also returns it to idle first.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.myfab.MyFloatingActionButton;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.MySpeechRecognition;
import mfe.com.mfewordcard.Utils.MySpeechRecognition.MSR_STATE;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils.NewWordEntry;
import mfe.com.mfewordcard.adapter.ManagedFragmentPagerAdapter;
import mfe.com.mfewordcard.fragment.WordCardFragment;

public class WordBookSlideActivity extends android.support.v7.app.AppCompatActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    View buttonLayout;

    boolean destroyed = false;
    MessageHandler handler = new MessageHandler();
    /**
     * Null until SlideLoadTask sets it.
     */
    List<NewWordEntry> words;
    boolean loaded = false;
    /**
     * Read each time a fragment is created, so a change affects only fragments created after it.
     */
    boolean showPic = false;
    WordPagerAdapter pagerAdapter;
    int score = 0;

    private View mainContent;
    private NumberProgressBar progressBar;
    private View loadingView;
    private LinearLayout emptyView;
    MyFloatingActionButton showPicFab;
    View loadingDot1, loadingDot2, loadingDot3;

    /**
     * Page to open first, taken from the launching intent.
     */
    private int initialIndex;

    // for voice and layout
    MyFloatingActionButton startRecogFab = null;
    View padView = null;
    View initProgressView = null;
    ProgressWheel initProgress;
    View readyView = null;
    TextView readyText;
    ProgressBar volumeBar;
    MyFloatingActionButton readyFab;

    MySpeechRecognition speechRecognition;

    /**
     * Value 0, the same as MSG_NONE.
     */
    static final int MSG_RESET = 0;

    void exitActivity() {
        finish();
    }

    private static final int MSG_NONE = 0;
    /**
     * Value 1.
     */
    static final int MSG_SHOW_READY = MSG_NONE + 1;

    /**
     * Created during field setup of the activity, which happens on the main thread, so its
     * messages are handled on the main looper.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET:
                    // The state is only set to idle when the recogniser exists and is not idle
                    // already.
                    if (speechRecognition != null) {
                        if (speechRecognition.getState() != MSR_STATE.MSR_IDLE) {
                            speechRecognition.setState(MSR_STATE.MSR_IDLE);
                        }
                    }
                    break;
                case MSG_SHOW_READY: {
                    // Plays a 600 ms hinge animation on the ready text.
                    YoYo.with(Techniques.Hinge).duration(600)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(readyText);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_word_slide);
        // While this activity is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Intent intent = getIntent();
        // Defaults to page 0 when the intent has no index extra.
        initialIndex = intent.getIntExtra(
                getString(R.string.intent_word_index), 0);

        mainContent = findViewById(R.id.main_content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar();

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        buttonLayout = findViewById(R.id.bt_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        loadingView = findViewById(R.id.loading_animator);
        loadingDot1 = loadingView.findViewById(R.id.ka_a);
        loadingDot2 = loadingView.findViewById(R.id.ka_b);
        loadingDot3 = loadingView.findViewById(R.id.ka_c);

        progressBar = (NumberProgressBar) loadingView.findViewById(R.id.progress);
        emptyView = (LinearLayout) findViewById(R.id.noResults);
        View layout = getLayoutInflater().inflate(R.layout.conten_empty, null);
        emptyView.addView(layout);

        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The whole pager area stays hidden until the load finishes with at least one word.
        mainContent.setVisibility(View.GONE);

        showPicFab = (MyFloatingActionButton) findViewById(R.id.show_pic_fab);
        // The picture button starts with the "show picture" icon and in the checked state.
        showPicFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this,
                R.drawable.ic_vector_pic_yes));
        WordCardUtils.setCheckedState(showPicFab, true);
        showPicFab.setOnClickListener(new PicToggleClickListener(this));

        /**
         * voice start
         */
        startRecogFab = (MyFloatingActionButton) findViewById(R.id.startRecogBt);
        startRecogFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_voice));

        padView = findViewById(R.id.padView);
        initProgress = (ProgressWheel) findViewById(R.id.initProgress);
        // The init wheel stays still until the recogniser starts initialising.
        initProgress.stopSpinning();
        initProgressView = findViewById(R.id.initProgressView);

        readyView = findViewById(R.id.readyView);
        readyText = (TextView) findViewById(R.id.readyViewText);
        volumeBar = (ProgressBar) findViewById(R.id.volumnProgressBar);
        readyFab = (MyFloatingActionButton) findViewById(R.id.readyViewFab);

        // The start button is passed as the touch view, and recognition events go to
        // SlideRecognitionListener.
        speechRecognition = new MySpeechRecognition(this);
        speechRecognition.setTouchView(startRecogFab);
        speechRecognition.setListener(new SlideRecognitionListener(this));

        /**
         * voice end
         */
        new SlideLoadTask().execute();
    }

    /**
     * Adds one page per word with the title "(position/total) word". For example, the third of ten
     * words, "apple", gets "(3/10) apple". Pages are added before the adapter is attached.
     */
    private void setupPager(ViewPager pager, int pendingPage) {
        pagerAdapter = new WordPagerAdapter(getSupportFragmentManager());
        int index = 0;
        for (NewWordEntry entry : words) {
            index++;
            pagerAdapter.addPage(entry, "(" + index + "/" + words.size() + ") "
                    + entry.getEntry().getWord());
        }
        pager.setAdapter(pagerAdapter);

        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(pager);
        // ViewPager clamps the index to the page range, so an index past the end opens the last
        // page.
        pager.setCurrentItem(pendingPage);
    }

    /**
     * Arguments use keys from string resources. The entry is passed as its toString text, and
     * showPic is passed as it stands now.
     */
    Fragment createFragment(NewWordEntry entry) {
        Fragment fragment = new WordCardFragment();
        Bundle args = new Bundle();
        args.putString(getString(R.string.intent_cate), entry.getCategory());
        args.putString(getString(R.string.intent_word), entry.getEntry()
                .toString());
        args.putBoolean(getString(R.string.intent_word_show_pic), showPic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // While recognition is active, back only returns the recogniser to idle. A second back
        // then closes the activity.
        if (speechRecognition.getState() != MSR_STATE.MSR_IDLE) {
            //this is when user in speech recognition mode, and try to quit.
            speechRecognition.setState(MSR_STATE.MSR_IDLE);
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

        // Releases the recogniser along with the activity.
        if (speechRecognition != null)
            speechRecognition.destroy();

        super.onDestroy();

    }

    /**
     * Keeps two parallel lists, where the same index holds a page's entry and title. Every add,
     * insert, remove and replace changes both lists and then notifies the pager.
     */
    class WordPagerAdapter extends ManagedFragmentPagerAdapter {
        private final List<NewWordEntry> words = new ArrayList<NewWordEntry>();
        private final List<String> titles = new ArrayList<String>();

        public WordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(NewWordEntry entry, String title) {
            words.add(entry);
            titles.add(title);
            notifyDataSetChanged();
        }

        public void insertPage(NewWordEntry entry, String title, int position) {
            words.add(position, entry);
            titles.add(position, title);
            notifyDataSetChanged();
        }

        public void removePage(int position) {
            words.remove(position);
            titles.remove(position);
            notifyDataSetChanged();
        }

        public void replacePage(int position, NewWordEntry entry, String title) {
            words.set(position, entry);
            titles.set(position, title);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment from the entry at that position.
            return createFragment(words.get(position));
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    void setupToolbar() {
        WordCardUtils.setupToolbarWithMenu(this,
                toolbar.findViewById(R.id.toolbar_content), WordCardUtils.TOOLBAR_TITLE, false, false, new SlideBackClickListener(this),
                null, new SlideSpriteClickListener(this));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        setupToolbar();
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

    class SlideLoadTask extends AsyncTask<Void, Integer, Void> {
        final WordBookSlideActivity activity = WordBookSlideActivity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler handler = new Handler();
            handler.postDelayed(new SlideDelayedDialogRunnable(this), 200);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and writes the activity's words field directly, which
            // onPostExecute then reads.
            words = WordCardUtils
                    .loadNewWords(WordBookSlideActivity.this,
                            new SlideProgressCallback(this));
            // Sends 100 at the end, so the bar finishes full.
            publishProgress(100);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }

        /**
         * Lets SlideProgressCallback pass progress through the protected publishProgress.
         */
        void reportProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onPostExecute(Void result) {
            loaded = true;
            WordCardUtils.stopAnimations(loadingDot1, loadingDot2, loadingDot3);
            // With no words, the loading view fades out while the empty view fades in, both over
            // 2000 ms, and the pager area stays hidden.
            if (words.isEmpty()) {
                YoYo.with(Techniques.FadeOut).duration(2000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(loadingView);
                emptyView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(emptyView);
                mainContent.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                if (viewPager != null) {
                    // Opens the pager at the intent's index once the words are known.
                    setupPager(viewPager, initialIndex);
                }
                emptyView.setVisibility(View.GONE);
                mainContent.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }
}
