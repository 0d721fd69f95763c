/*
 * Shows the words of one review category as swipeable cards, with tabs, and lets the user
 * bookmark, edit and delete the words. onCreate reads the category and the starting index from the
 * launching intent. It then wires the toolbar and the floating buttons, and loadWords fills the
 * pager from the category's text file. Each save through insertWord or deleteWord writes through
 * WordCardUtils, updates the category record and calls loadWords again, so the words list, the
 * adapter and the tabs are rebuilt together. Leaving through back returns the current page and the
 * contentChanged flag to the caller, unless a speech session is active; then back only returns the
 * recognizer to idle.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfeutils.image.transform.ImageTransformBuilder;
import mfe.com.mfeutils.myfab.MyFloatingActionButton;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.MySpeechRecognition;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.adapter.ManagedFragmentPagerAdapter;
import mfe.com.mfewordcard.fragment.WordCardFragment;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

public class WordSlideActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Request code for the picture search started from the edit dialog; onActivityResult handles
     * only this code.
     */
    static final int REQUEST_WORD_PIC = 0;

    /**
     * Starting page taken from the intent, defaulting to 0; only onCreate reads it, and the
     * methods that take a wordIndex parameter shadow it.
     */
    private int wordIndex;
    ReviewRecord category;
    ViewPager viewPager;
    WordPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    View btLayout;
    View padView = null;

    View initProgressView = null;
    ProgressWheel initProgress;

    ProgressBar volumeProgressBar;

    View readyView = null;
    /**
     * Target of the hinge animation that SlideHandler plays on MSG_SHAKE_TITLE.
     */
    TextView readyViewText;
    MySpeechRecognition speechRecognition;

    Toolbar toolbar;
    private boolean destroyed = false;
    static final int MSG_STOP_SPEECH = 0;
    static final int MSG_SHAKE_TITLE = 1;
    /**
     * Created with the no-argument Handler constructor during field initialisation, so messages
     * run on the Looper of the thread that builds the activity.
     */
    SlideHandler handler = new SlideHandler();

    /**
     * Null until showEditDialog first runs; kept so onActivityResult can reach the dialog's image
     * view after the picture search returns.
     */
    MaterialDialog editDialog = null;
    /**
     * Sent back to the caller by finishWithResult under the intent_content_changed key.
     */
    boolean contentChanged = false;

    MyFloatingActionButton voiceFab = null;
    MyFloatingActionButton readyViewFab;

    MyFloatingActionButton  addToBookFab;
    MyFloatingActionButton  showPicFab;
    MyFloatingActionButton  editFab;
    /**
     * Copied into each fragment's arguments when the fragment is created, so a change only reaches
     * fragments created afterwards.
     */
    boolean showPic = false;
    int score = 0;

    /**
     * Replaced by a fresh list on every loadWords, and passed to the WordCardUtils save helpers
     * together with the page index.
     */
    List<WordEntry> words;
    private WordEntry currentWord;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_slide);

        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The category's getWord() names the word file and the fragment argument, while
        // getCategory() becomes the toolbar title.
        category = ReviewRecord.parse(getIntent().getStringExtra(getString(R.string.intent_cate)));
        wordIndex = getIntent().getIntExtra(getString(R.string.intent_word_index), 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initToolbarContent();


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        btLayout = findViewById(R.id.bt_layout);

        addToBookFab = (MyFloatingActionButton) findViewById(R.id.add2wordbook_fab);
        addToBookFab.setOnClickListener(new WordSlideBookmarkClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Words are loaded and pages are tracked only when the layout has a pager.
        if (viewPager != null) {
            loadWords(viewPager, wordIndex);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }

        showPicFab = (MyFloatingActionButton) findViewById(R.id.show_pic_fab);
        showPicFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_pic_yes));
        // The picture button starts in the checked state.
        WordCardUtils.setCheckedState(showPicFab, true);
        showPicFab.setOnClickListener(new ImageToggleClickListener(this));

        editFab = (MyFloatingActionButton) findViewById(R.id.fab);
        editFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_card_edit));
        // On devices that are not allowed, the edit button is hidden; its click listener is still
        // attached.
        if (!WordCardUtils.isDeviceAllowed(this)) { editFab.setVisibility(View.GONE); }
        editFab.setOnClickListener(new CurrentPageClickListener(this));

        voiceFab = (MyFloatingActionButton) findViewById(R.id.startRecogBt);
        voiceFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_voice));

        padView = findViewById(R.id.padView);
        initProgress = (ProgressWheel) findViewById(R.id.initProgress);
        initProgress.stopSpinning();
        initProgressView = findViewById(R.id.initProgressView);
        readyView = findViewById(R.id.readyView);
        readyViewText = (TextView) findViewById(R.id.readyViewText);
        volumeProgressBar = (ProgressBar) findViewById(R.id.volumnProgressBar);
        readyViewFab = (MyFloatingActionButton) findViewById(R.id.readyViewFab);
        speechRecognition = new MySpeechRecognition(this);
        // The recognizer is bound to the voice button and reports its events to
        // SpeechRecognitionListener.
        speechRecognition.setTouchView(voiceFab);
        speechRecognition.setListener(new SpeechRecognitionListener(this));
    }

    /**
     * Rebuilds the whole pager from the file each time: a new adapter, a fresh words list, the
     * tabs rebound, and the requested page selected. Lines that WordEntry.parse rejects (returns
     * null) are skipped, so the page count is the number of parseable lines, not the number of
     * lines in the file.
     */
    private void loadWords(ViewPager viewPager, int position) {
        pagerAdapter = new WordPagerAdapter(getSupportFragmentManager());
        List<String> strings = FileUtils.readLines(WordCardUtils.getCategoryFilePath(this, category.getWord() + ".txt"), "", null);
        words = new ArrayList<>();
        if (strings != null && strings.size() > 0) {
            for (String s : strings) {
                WordEntry w = WordEntry.parse(s);
                if (w != null) {
                    words.add(w);
                }
            }
        }
        // The pre-increment makes the titles 1-based; for example, the third of 10 entries,
        // "apple", is titled "(3/10) apple".
        int idx = 0;
        for (WordEntry w : words) {
            pagerAdapter.addPage(w, "(" + ++idx + "/" + words.size() + ") " + w.getWord());
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(position);
        // The star is refreshed for the selected page here, because setCurrentItem alone may not
        // reach the page change listener.
        updateBookmarkState(position);
    }

    /**
     * Holds two parallel lists, so the entry and the tab title at an index always belong together.
     * Each mutator changes both lists at the same index and then calls notifyDataSetChanged.
     */
    class WordPagerAdapter extends ManagedFragmentPagerAdapter {
        private final List<WordEntry> wordList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public WordPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        public void addPage(WordEntry w, String title) {
            wordList.add(w);
            titleList.add(title);

            notifyDataSetChanged();
        }

        public void insertPage(WordEntry w, String title, int position) {
            wordList.add(position, w);
            titleList.add(position, title);

            notifyDataSetChanged();
        }

        public void removePage(int position) {
            wordList.remove(position);
            titleList.remove(position);

            notifyDataSetChanged();
        }

        public void replacePage(int position, WordEntry word, String title) {
            wordList.set(position, word);
            titleList.set(position, title);

            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Every call builds a new fragment from the stored entry.
            return createWordFragment(wordList.get(position));
        }

        @Override
        public int getCount() {
            return wordList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * The entry travels to the fragment as its toString() text, together with the category word
     * and the current showPic value.
     */
    Fragment createWordFragment(WordEntry word) {
        Fragment f = new WordCardFragment();
        Bundle b = new Bundle();
        b.putString(getString(R.string.intent_cate), category.getWord());
        b.putString(getString(R.string.intent_word), word.toString());
        b.putBoolean(getString(R.string.intent_word_show_pic), showPic);
        f.setArguments(b);

        return f;
    }

    /**
     * Tracing the four branches, the result depends only on isNewWord. A new word gets the filled
     * star and the checked state; any other word gets the empty star and the unchecked state.
     */
    void updateBookmarkStar(boolean checked, boolean isNewWord) {
        if (checked && isNewWord) {
            addToBookFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_bookmark_star_yes));
            WordCardUtils.setCheckedState(addToBookFab, true);
        } else if (!checked && !isNewWord) {
            addToBookFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_bookmark_star_no));
            WordCardUtils.setCheckedState(addToBookFab, false);
        } else if (!checked && isNewWord) {
            addToBookFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_bookmark_star_yes));
            WordCardUtils.setCheckedState(addToBookFab, true);
        } else if (checked && !isNewWord) {
            addToBookFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_bookmark_star_no));
            WordCardUtils.setCheckedState(addToBookFab, false);
        }
    }

    void updateBookmarkState(int position) {
        // The state is a Boolean that can be null before the button has been marked; in that case
        // isNewWord is used instead.
        Boolean curState = WordCardUtils.getCheckedState(addToBookFab);
        // With no words (none valid, or the last one deleted) there is no word to look up.
        boolean isNewWord = position < words.size() && WordCardUtils.isNewWord(this, category.getWord(), words.get(position));
        updateBookmarkStar(curState == null ? isNewWord : curState, isNewWord);
    }

    void insertWord(WordEntry word, int wordIndex) {
        // A negative result means nothing was saved; in that case the record and the pager stay as
        // they were.
        int updatedPosition = WordCardUtils.updateWordAndSave(this, category.getWord(), words, word, wordIndex);
        if (updatedPosition >= 0) {
            // The record's correct count is set to the current number of words, and the review
            // time is set to now, before the record is saved.
            category.setCorrectCount(words.size());
            category.setLastReviewed(Calendar.getInstance().getTime());
            WordCardUtils.updateCategory(this, category);
            loadWords(viewPager, updatedPosition);
        }
    }

    final void deleteWord(int wordIndex) {
        int updatedPosition = WordCardUtils.removeWordAndSave(this, category.getWord(), words, wordIndex);
        // For example, if the helper returns 4 while words now holds 4 entries, the page becomes
        // 3. A result of 0 with an empty list drops to -1 and is raised back to 0.
        if (updatedPosition >= 0) {
            // keep the position inside the shortened list
            if (updatedPosition >= words.size()) {
                updatedPosition--;
                if (updatedPosition < 0) {
                    updatedPosition = 0;
                }
            } else if (updatedPosition < 0 ) {
                updatedPosition = 0;
            }
            category.setCorrectCount(words.size());
            category.setLastReviewed(Calendar.getInstance().getTime());
            WordCardUtils.updateCategory(this, category);
            loadWords(viewPager, updatedPosition);
        }
    }

    /**
     * Throws if wordIndex is outside words. The one-element array lets the text watcher change the
     * validity flag after this method returns.
     */
    final void showEditDialog(int wordIndex) {
        WordEntry word = words.get(wordIndex);
        final boolean[] valid = new boolean[] {false};

        editDialog = new MaterialDialog.Builder(this)
                .title(R.string.word_modify_title)
                .customView(R.layout.word_create_dlg_view, true)
                .positiveText(R.string.word_modify_confirm)
                .negativeText(android.R.string.cancel)
                .neutralText(R.string.word_modify_delete)
                .callback(new AddWordDialogCallback(this, wordIndex))
                .build();

        // The confirm button is handed to the English field's watcher, which can enable or disable
        // it as the text changes.
        final View positiveAction = editDialog.getActionButton(DialogAction.POSITIVE);

        TextInputLayout tiEng = (TextInputLayout) editDialog.getCustomView().findViewById(R.id.english);
        TextInputLayout tiChn = (TextInputLayout) editDialog.getCustomView().findViewById(R.id.chinese);

        TextInputLayout tiSym = (TextInputLayout) editDialog.getCustomView().findViewById(R.id.english_sym);
        TextInputLayout tiPron = (TextInputLayout) editDialog.getCustomView().findViewById(R.id.chinese_pinyin);

        tiEng.setHint(getString(R.string.word_create_english));
        tiChn.setHint(getString(R.string.word_create_chinese));
        tiSym.setHint(getString(R.string.word_create_english_symbol));
        tiPron.setHint(getString(R.string.word_create_chinese_pinyin));

        EditText etEng = tiEng.getEditText();
        EditText etChn = tiChn.getEditText();
        EditText etSym = tiSym.getEditText();
        EditText etPron = tiPron.getEditText();

        ImageView iv = (ImageView) editDialog.getCustomView().findViewById(R.id.image);
        iv.setOnClickListener(new ImageSearchClickListener(this, etEng));

        ImageButton btnTransEng = (ImageButton) editDialog.getCustomView().findViewById(R.id.english_trans_bt);
        btnTransEng.setOnClickListener(new TextConvertClickListener(this, etEng));

        ImageButton btnChn = (ImageButton) editDialog.getCustomView().findViewById(R.id.chinese_trans_bt);
        btnChn.setOnClickListener(new TextSpeakClickListener(this, etChn));

        // A missing picture path becomes an empty string, so a File can still be built; the no_pic
        // placeholder is shown while Picasso loads it.
        String tempLocalPic = null;
        if (word != null) {
            tempLocalPic = WordCardUtils.findLocalPic(this, category.getWord(), word.getWord());
        }
        if (tempLocalPic == null) {
            tempLocalPic = "";
        }
        File file = new File(tempLocalPic);
        // Applies the same 4F radius to indices 0 through 3 of the transform builder.
        Transformation corners = new ImageTransformBuilder().cornerRadius(0, 4F).cornerRadius(1, 4F).cornerRadius(2, 4F).cornerRadius(3, 4F).build();
        Picasso.with(this).load(file).placeholder(R.drawable.no_pic).fit().transform(corners).into(iv);

        if (word != null) {
            etEng.setText(word.getWord());
            etChn.setText(word.getChinese());
            etSym.setText(word.getPhonetic());
            etPron.setText(word.getPinyin());
            // Confirm starts enabled only when the existing English word is non-empty.
            valid[0] = !word.getWord().isEmpty();
        }

        etEng.addTextChangedListener(new WordSlideEnableOnTextChangedWatcher(this, valid, positiveAction));
        if (word == null) {
            positiveAction.setEnabled(false);
        }

        editDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_WORD_PIC:
                Log.v("REQ_CODE_WORD_PIC", "" + REQUEST_WORD_PIC);
                // Runs only while an edit dialog exists and the search returned OK with extras.
                if (editDialog != null && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String orikeyword = data.getExtras().getString(getString(R.string.intent_ori_search_keyword), null);
                    if (orikeyword != null) {
                        ImageView iv = (ImageView) editDialog.getCustomView().findViewById(R.id.image);
                        // The picture is looked up again by the original search keyword, which the
                        // search activity returns.
                        String tempLocalPic = WordCardUtils.findLocalPic(this, category.getWord(), orikeyword);
                        if (tempLocalPic == null) {
                            tempLocalPic = "";
                        }
                        File file = new File(tempLocalPic);
                        // Evicts the cached bitmap for this path, so that a picture newly saved
                        // under the same file name is loaded again instead of the old one.
                        Picasso.with(this).invalidate(file);

                        Transformation corners = new ImageTransformBuilder().cornerRadius(0, 4f).cornerRadius(1, 4f).cornerRadius(2, 4f).cornerRadius(3, 4f).build();
                        Picasso.with(this).load(file).placeholder(R.drawable.no_pic).fit().transform(corners).into(iv);
                    }
                }
                break;
        }
    }

    void finishWithResult() {
        Intent it = new Intent();
        // The caller receives the page that is showing now, which may differ from the starting
        // index.
        int currentItem = viewPager.getCurrentItem();
        it.putExtra(getString(R.string.intent_word_index), currentItem);
        it.putExtra(getString(R.string.intent_content_changed), contentChanged);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back while recognition is active only stops it; a second back then finishes the
        // activity.
        if (speechRecognition.getState() != MySpeechRecognition.MSR_STATE.MSR_IDLE) {
            speechRecognition.setState(MySpeechRecognition.MSR_STATE.MSR_IDLE);
        } else {
            finishWithResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Marked before teardown begins, so other code that checks the flag can see the activity
        // is going away.
        destroyed = true;
        View v = toolbar.findViewById(R.id.toolbar_content);
        // Stops the star animation on the toolbar content before the views are released.
        WordCardUtils.stopStarAnim(v);
        if (speechRecognition != null) { speechRecognition.destroy(); }
        super.onDestroy();
    }

    /**
     * The private constructor means only the field initialiser creates it. MSG_STOP_SPEECH forces
     * the recognizer to idle unless it already is, and MSG_SHAKE_TITLE plays a 600 ms hinge
     * animation on readyViewText.
     */
    class SlideHandler extends Handler {
        private SlideHandler(){}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STOP_SPEECH:
                    if (speechRecognition != null && speechRecognition.getState() != MySpeechRecognition.MSR_STATE.MSR_IDLE) {
                        speechRecognition.setState(MySpeechRecognition.MSR_STATE.MSR_IDLE);
                    }
                    break;
                case MSG_SHAKE_TITLE:
                    YoYo.with(Techniques.Hinge)
                            .duration(600)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(readyViewText);
                    break;
            }
        }
    }
    /**
     * Sets the category title and the back and sprite click listeners on the toolbar's content
     * view. It is called from onCreate and again from onPostResume, so the toolbar is set up again
     * after every resume.
     */
    void initToolbarContent() {
        WordCardUtils.setupToolbarWithMenu(this, toolbar.findViewById(R.id.toolbar_content), category.getCategory(),
                false, false, new WordSlideBackClickListener(this), null, new WordSlideSpriteClickListener(this));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        initToolbarContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
