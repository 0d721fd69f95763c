/*
 * Runs a listening word quiz: a background task loads the new-word list while a loading animation
 * and progress bar show, and then four cards per round offer candidate words, as pictures or as
 * plain text, for the spoken answer word. Callbacks take control from one step to the next:
 * handler runnables and animation listeners, each built with this activity, call back into
 * package-visible methods such as showCards, resetMeter, showMeter and onWordClick. Shared state
 * includes questions and questionIndex, the answerLocked tap gate, score and mistakes, and the
 * finishing flag. Once finishing is set, the guarded methods return early. At the end a dialog
 * shows a percentage and up to five stars, saved per test type.
 */
package mfe.com.mfewordcard.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.audio.AudioUtils;
import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfeutils.image.transform.ImageTransformBuilder;
import mfe.com.mfeutils.myfab.MyFloatingActionButton;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.WordEntry;

public class WordBookTestFindActivity extends android.support.v7.app.AppCompatActivity {

    private View mainContent;
    private View loadingAnimator;
    private LinearLayout noResultsLayout;

    Toolbar toolbar;

    MyFloatingActionButton readFab;

    NumberProgressBar testProgress;

    TextView meterText;

    View meter;

    private View wordView1;

    private View wordView2;

    private View wordView3;

    private View wordView4;

    View loadingDot1;

    View loadingDot2;

    View loadingDot3;

    private NumberProgressBar loadingProgress;

    boolean destroyed = false;

    boolean dataLoaded = false;

    /**
     * Set by exitTest. After that, resetMeter, the progress animations, showMeter,
     * playCurrentWord, animateIn/Out, showCards and transitionCards return at once, so runnables
     * and listeners still queued after finish() stop moving the quiz forward.
     */
    boolean finishing = false;


    private static final int MODE_PICTURE_TEST = 1;
    private static final int MODE_TEXT_TEST = 2;
    /**
     * Chosen from the launching intent. It selects picture or text cards in bindCard and which
     * testType key the stars are saved under.
     */
    private boolean showPic = true;

    /**
     * Replaced as a whole by LoadWordsTask. The answer and option values in each QuizItem are
     * positions in this list.
     */
    List<WordCardUtils.NewWordEntry> wordItems = new ArrayList<>();

    /**
     * Built by startTest. questionIndex selects the current item; its answer index and its four
     * option indices all point into wordItems.
     */
    private WordCardUtils.QuizItem[] questions;

    int questionIndex = 0;

    // 分数
    private int score = 0;
    // 犯错扣分
    int mistakes = 0;

    // 计时表读数
    int meterValue = 9;

    /**
     * May still be null when used, so both onWordClick and exitTest check it before cancelling.
     */
    Animator meterAnimator = null;
    Animator starAnimator = null;

    // 每轮开始之前禁用点击事件
    boolean answerLocked = false;

    /**
     * Used as the key when the star rating is saved: "test1" for picture mode, "test2" for text
     * mode.
     */
    private String testType = "test1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notebook_test_find);

        // If the extra is missing, the quiz defaults to picture mode.
        showPic = getIntent().getBooleanExtra(getString(R.string.intent_test_show_pic), true);
        if (showPic) {
            testType = "test1";
        } else {
            testType = "test2";
        }

        mainContent = findViewById(R.id.main_content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupToolbar();

        loadingAnimator = findViewById(R.id.loading_animator);
        loadingDot1 = loadingAnimator.findViewById(R.id.ka_a);
        loadingDot2 = loadingAnimator.findViewById(R.id.ka_b);
        loadingDot3 = loadingAnimator.findViewById(R.id.ka_c);
        loadingProgress = (NumberProgressBar) loadingAnimator.findViewById(R.id.progress);

        noResultsLayout = (LinearLayout) findViewById(R.id.noResults);
        // Inflated with no parent and then added to the noResults container, which only becomes
        // visible when loading finds no words.
        View emptyView = getLayoutInflater().inflate(R.layout.conten_empty, null);
        noResultsLayout.addView(emptyView);

        // Only the loading view shows at first. LoadWordsTask.onPostExecute later reveals either
        // the quiz or the empty layout.
        loadingAnimator.setVisibility(View.VISIBLE);
        noResultsLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);

        readFab = (MyFloatingActionButton) findViewById(R.id.read_fab);
        readFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_read_word));

        readFab.setOnClickListener(new FindClickListener(this));

        testProgress = (NumberProgressBar) findViewById(R.id.test_progress);
        meter = findViewById(R.id.meter);
        meterText = (TextView) findViewById(R.id.meterText);
        wordView1 = findViewById(R.id.word1);
        wordView2 = findViewById(R.id.word2);
        wordView3 = findViewById(R.id.word3);
        wordView4 = findViewById(R.id.word4);

        wordView1.setOnClickListener(new FindOptionClickListener(this));
        wordView2.setOnClickListener(new FindHintClickListener(this));
        wordView3.setOnClickListener(new FindSkipClickListener(this));
        wordView4.setOnClickListener(new FindNextClickListener(this));

        // Loading is asynchronous, so startTest runs only after wordItems has been filled.
        new LoadWordsTask().execute();
    }

    /**
     * Resets the score state and rebuilds the questions. With init true, the progress bar snaps to
     * zero and the cards are bound directly. Otherwise the bar animates back and the old cards
     * fade out first. answerLocked stays true until a later step in the round reopens taps.
     */
    void startTest(boolean init) {
        answerLocked = true;

        score = 0;
        mistakes = 0;
        questionIndex = 0;

        if (init) {
            testProgress.setProgress(0);
        } else {
            animateProgressTo(0);
        }

        // Each quiz item holds four option indices, one for each of the four card views.
        questions = WordCardUtils.buildQuizItems(wordItems.size(), 4);

        transitionCards(init);
    }

    /**
     * Refills the countdown to 9 and turns its text green. The next round starts through a
     * runnable posted 100 ms later, unless the activity is finishing.
     */
    void resetMeter() {
        if (finishing) {
            return;
        }
        meterValue = 9;
        meterText.setTextColor(getResources().getColor(R.color.nice_green));
        new Handler().postDelayed(new FindRoundStartRunnable(this), 100);
    }

    /**
     * Posts one runnable per step of the gap, 10 ms apart. Counting down from 30 to 0, for
     * example, posts 30 runnables spread over about 0.3 s.
     */
    void decreaseProgress(int value) {
        if (finishing) {
            return;
        }
        int diff = testProgress.getProgress() - value;
        Handler h = new Handler();
        for (int i = 0; i < diff; i++) {
            if (finishing) {
                break;
            }
            h.postDelayed(new FindProgressDecrementRunnable(this), i * 10);
        }
    }

    /**
     * Like decreaseProgress but 30 ms apart. Going from 20 to 25 posts 5 runnables at 0, 30, 60,
     * 90 and 120 ms. If the target is at or below the current value, diff is not positive and
     * nothing is posted.
     */
    void increaseProgress(int value) {
        if (finishing) {
            return;
        }
        int diff = value - testProgress.getProgress();
        Handler h = new Handler();
        for (int i = 0; i < diff; i++) {
            if (finishing) {
                break;
            }
            h.postDelayed(new FindProgressIncrementRunnable(this), i * 30);
        }
    }

    /**
     * Chooses how to reach the target. A gap above 1 is animated upward, a negative gap is
     * animated downward, and a gap of 0 or 1 is set directly. From 40, a target of 41 jumps
     * straight to 41, while 45 is stepped.
     */
    void animateProgressTo(int value) {
        int diff = value - testProgress.getProgress();
        if (diff > 1) {
            increaseProgress(value);
        } else if (diff < 0) {
            decreaseProgress(value);
        } else {
            testProgress.setProgress(value);
        }
    }

    /**
     * Plays the start sound and zooms the countdown meter in over 500 ms. Its listener continues
     * the countdown from there.
     */
    void showMeter() {
        if (finishing) {
            return;
        }
        playRecognitionStartSound();
        YoYo.with(Techniques.ZoomIn)
                .withListener(new FindCountdownAnimatorListener(this))
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(meter);
    }

    /**
     * Plays the answer word from its locally stored recording and pulses the read button for as
     * long as the clip lasts. Nothing happens if no local recording is found.
     */
    void playCurrentWord() {
        if (finishing) {
            return;
        }
        WordCardUtils.NewWordEntry wordItem = wordItems.get(questions[questionIndex].getAnswerIndex());
        WordEntry entry = wordItem.getEntry();
        String localVoice = WordCardUtils.findLocalVoice(this, wordItem.getCategory(), entry.getWord());
        if (localVoice != null) {
            int duration = AudioUtils.getDuration(this, localVoice, false);
            Log.v("readWord", "duration=" + duration);
            // A duration of zero or less means the clip length could not be read, so the pulse
            // falls back to 600 ms.
            if (duration <= 0) {
                duration = 600;
            }

            AudioUtils.playAsync(this, localVoice, false, null, null);

            YoYo.with(new WordCardUtils.ScaleAnimator(1.2f))
                    .duration(duration)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(readFab);
        }
    }

    /**
     * Both this and animateWrong skip the finishing check. The correct-answer pulse runs for 800
     * ms, and its listener takes the quiz on from there.
     */
    void animateCorrect(View view) {
        playRecognitionSuccessSound();

        YoYo.with(Techniques.Pulse)
                .withListener(new FindProgressAnimatorListener(this))
                .duration(800)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(view);
    }

    /**
     * Shakes the tapped card for 1000 ms with the error sound. onWordClick has already reopened
     * taps before this runs.
     */
    void animateWrong(View view) {
        playRecognitionErrorSound();

        YoYo.with(Techniques.Shake)
                .withListener(new FindIdleAnimatorListener(this))
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(view);
    }

    /**
     * Ignored while answerLocked is true. Each card view maps to the option at the same position.
     * A view that is not one of the four cards leaves index at -1.
     */
    void onWordClick(View v) {
        if (!answerLocked) {
            answerLocked = true;

            int index = -1;
            if (v == wordView1) {
                index = questions[questionIndex].getOptions()[0];
            } else if (v == wordView2) {
                index = questions[questionIndex].getOptions()[1];
            } else if (v == wordView3) {
                index = questions[questionIndex].getOptions()[2];
            } else if (v == wordView4) {
                index = questions[questionIndex].getOptions()[3];
            }

            // A match ends the round. answerLocked stays true, so further taps are ignored until
            // the next round unlocks them.
            if (questions[questionIndex].getAnswerIndex() == index) {
                // correct answer!, stop the time meter and animate the view
                if (meterAnimator != null) {
                    Log.v("onWordClick", "meterAnimator.cancel()");
                    meterAnimator.cancel();
                    meter.setVisibility(View.INVISIBLE);
                }

                // Points for a correct tap are 3, minus one per mistake, minus one more if the
                // countdown is below 5, and never below 0. With 1 mistake and meterValue 3, the
                // tap earns 3 - 1 - 1 = 1. With 3 mistakes, it earns 0.
                int meterScore = 0;
                if (meterValue < 5) {
                    // 只得2分
                    meterScore = 1;
                }
                score += Math.max(3 - mistakes - meterScore, 0);

                animateCorrect(v);
            } else {
                // fail answer, mark the view
                answerLocked = false;
                // Taps were reopened just above, so the player can try another card in the same
                // round. The mistake count is cleared only by startTest.
                mistakes++;

                animateWrong(v);
            }
        }
    }

    /**
     * Plays an exit animation lasting 600 ms, RollOut when tech is null. A listener is attached
     * only when one is given.
     */
    void animateOut(View v, Techniques tech, Animator.AnimatorListener listener) {
        if (finishing) {
            return;
        }
        if (tech == null) {
            tech = Techniques.RollOut;
        }
        if (listener != null) {
            YoYo.with(tech)
                    .withListener(listener)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(v);
        } else {
            YoYo.with(tech)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(v);
        }
    }

    /**
     * The entry counterpart of animateOut: RollIn by default, 600 ms, and an optional listener.
     */
    void animateIn(View view, Techniques techniques, Animator.AnimatorListener listener) {
        if (finishing) {
            return;
        }
        if (techniques == null) {
            techniques = Techniques.RollIn;
        }
        if (listener != null) {
            YoYo.with(techniques)
                    .withListener(listener)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(view);
        } else {
            YoYo.with(techniques)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(view);
        }
    }

    /**
     * Binds the current question's four options to the cards in order, then fades all four in.
     */
    void showCards() {
        if (finishing) {
            return;
        }
        bindCard(wordItems.get(questions[questionIndex].getOptions()[0]),
                (ImageView) wordView1.findViewById(R.id.image),
                (CardView) wordView1,
                (TextView) wordView1.findViewById(R.id.text_1),
                (TextView) wordView1.findViewById(R.id.text_1_1),
                (TextView) wordView1.findViewById(R.id.text_2));

        bindCard(wordItems.get(questions[questionIndex].getOptions()[1]),
                (ImageView) wordView2.findViewById(R.id.image),
                (CardView) wordView2,
                (TextView) wordView2.findViewById(R.id.text_1),
                (TextView) wordView2.findViewById(R.id.text_1_1),
                (TextView) wordView2.findViewById(R.id.text_2));

        bindCard(wordItems.get(questions[questionIndex].getOptions()[2]),
                (ImageView) wordView3.findViewById(R.id.image),
                (CardView) wordView3,
                (TextView) wordView3.findViewById(R.id.text_1),
                (TextView) wordView3.findViewById(R.id.text_1_1),
                (TextView) wordView3.findViewById(R.id.text_2));

        bindCard(wordItems.get(questions[questionIndex].getOptions()[3]),
                (ImageView) wordView4.findViewById(R.id.image),
                (CardView) wordView4,
                (TextView) wordView4.findViewById(R.id.text_1),
                (TextView) wordView4.findViewById(R.id.text_1_1),
                (TextView) wordView4.findViewById(R.id.text_2));

        animateIn(wordView1, Techniques.FadeIn, null);
        animateIn(wordView2, Techniques.FadeIn, null);
        animateIn(wordView3, Techniques.FadeIn, null);
        // All four fades last the same 600 ms, so only the last one needs a listener to mark the
        // moment every card is in place.
        animateIn(wordView4, Techniques.FadeIn, new FindFinishAnimatorListener(this));

    }

    /**
     * Blocks taps during the change. On init the cards are bound at once. Otherwise the old cards
     * fade out, and the fourth fade's listener continues once all of them have gone.
     */
    void transitionCards(boolean init) {
        if (finishing) {
            return;
        }
        answerLocked = true;
        if (init) {
            showCards();
        } else {
            // exit
            animateOut(wordView1, Techniques.FadeOut, null);
            animateOut(wordView2, Techniques.FadeOut, null);
            animateOut(wordView3, Techniques.FadeOut, null);
            animateOut(wordView4, Techniques.FadeOut, new FindNextAnimatorListener(this));


        }
    }

    /**
     * Fills one card with the entry's word and Chinese text, sets what shows for the current mode,
     * loads the picture and sets the colours.
     */
    void bindCard(WordCardUtils.NewWordEntry item, ImageView imageView, CardView cardView, TextView text1, TextView text1_1, TextView text2) {
        WordEntry entry = item.getEntry();
        text1.setText(entry.getWord());
        text1_1.setText(entry.getWord());
        text2.setText(entry.getChinese());
        // The Chinese line appears only when it has text and the Chinese display setting is on;
        // text mode hides it again below.
        if (entry.getChinese() != null
                && !entry.getChinese().isEmpty()
                && WordCardUtils.isShowChinese(this)) {
            text2.setVisibility(View.VISIBLE);
        } else {
            text2.setVisibility(View.GONE);
        }

        if (showPic) {
            text1_1.setVisibility(View.GONE);
        } else {
            // In text mode the image, word and Chinese text are hidden with INVISIBLE, not GONE, so
            // every card keeps the same size as in picture mode; only the centred word text1_1 is
            // shown.
            imageView.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            text1_1.setVisibility(View.VISIBLE);
        }

        // A word with no local picture gets an empty path instead of null, so the File can still
        // be built and the no_pic placeholder stays in view.
        String localPic = WordCardUtils.findLocalPic(this, item.getCategory(), entry.getWord());
        if (localPic == null) {
            localPic = "";
        }
        File imageFile = new File(localPic);
        // The first two corner indices get the card's corner radius and the other two stay square.
        Transformation roundedCornerTransform = new ImageTransformBuilder()
                .cornerRadius(0, getResources().getDimensionPixelSize(R.dimen.cate_card_corner_radius))
                .cornerRadius(1, getResources().getDimensionPixelSize(R.dimen.cate_card_corner_radius))
                .cornerRadius(2, 0.0F)
                .cornerRadius(3, 0.0F)
                .build();

        final WordCardUtils.CategoryProgress progress = WordCardUtils.getProgress(entry.getWord());

        // With the feature enabled and no saved progress for the word, the card colours come from
        // the palette callback after the image loads, since that callback holds the card and text
        // views. Otherwise the colours are set right away below.
        if (WordCardUtils.isEnabled() && progress == null) {
            Picasso.with(this)
                    .load(imageFile)
                    .noFade()
                    .placeholder(R.drawable.no_pic)
                    .fit()
                    .transform(roundedCornerTransform)
                    .into(
                            imageView,
                            ImageLoadCallback.create(imageFile.getAbsolutePath(), imageView)
                                    .mode(3)
                                    .listener(new FindCardPaletteCallback(this, item, cardView, text1, text1_1, text2))
                    );

        } else {
            Picasso.with(this)
                    .load(imageFile)
                    .noFade()
                    .placeholder(R.drawable.no_pic)
                    .fit()
                    .transform(roundedCornerTransform)
                    .into(imageView);

            // isEnabled being true here means progress was non-null in the check above, so reading
            // its colours cannot hit null.
            if (WordCardUtils.isEnabled()) {
                cardView.setCardBackgroundColor(progress.getBackgroundColor());
                text1.setTextColor(progress.getPrimaryTextColor());
                text1_1.setTextColor(progress.getPrimaryTextColor());
                text2.setTextColor(progress.getSecondaryTextColor());
            } else {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.card_default_bg_color));
                text1.setTextColor(getResources().getColor(R.color.card_primary_text_color));
                text1_1.setTextColor(getResources().getColor(R.color.card_primary_text_color));
                text2.setTextColor(getResources().getColor(R.color.card_secondary_text_color));
            }
        }
    }

    /**
     * Converts the score to a percentage and 0 to 5 stars, saves the stars if they beat the stored
     * result, and then shows the dialog with its stars animated in.
     */
    void showScoreDialog() {
        int total = wordItems.size() * 3;
        float finalRate = (score / (float) total) * 100;
        // Each word can earn at most 3 points. With 10 words and a score of 22, the rate is 22/30
        // = 73.33%. The int cast happens before the division, so 73 / 20 gives 3 stars. Only a
        // full 100% reaches 5.
        int stars = (int) finalRate / 20;

        // Saved under defaultNotebook and this mode's testType.
        WordCardUtils.updateScoreIfBetter(this, WordCardUtils.defaultNotebook, testType, stars);

        setupToolbar();

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.score_custom_view, false)
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .callback(new FindMaterialDialogCallback(this))
                .cancelListener(new FindDialogCancelListener(this))
                .build();

        View scoreView = dialog.getCustomView();
        TextView scoreText = (TextView) scoreView.findViewById(R.id.score);
        ImageView star1 = (ImageView) scoreView.findViewById(R.id.star1);
        ImageView starBg1 = (ImageView) scoreView.findViewById(R.id.star_bg1);
        ImageView star2 = (ImageView) scoreView.findViewById(R.id.star2);
        ImageView starBg2 = (ImageView) scoreView.findViewById(R.id.star_bg2);
        ImageView star3 = (ImageView) scoreView.findViewById(R.id.star3);
        ImageView starBg3 = (ImageView) scoreView.findViewById(R.id.star_bg3);
        ImageView star4 = (ImageView) scoreView.findViewById(R.id.star4);
        ImageView starBg4 = (ImageView) scoreView.findViewById(R.id.star_bg4);
        ImageView star5 = (ImageView) scoreView.findViewById(R.id.star5);
        ImageView starBg5 = (ImageView) scoreView.findViewById(R.id.star_bg5);

        int allStars = WordCardUtils.getTotalScore(this);
        // The share button and the click handler appear only when this run earned a star and the
        // stored total is positive.
        if (allStars > 0 && stars > 0) {
            View button = scoreView.findViewById(R.id.share_my_star_bt);
            TextView textView = (TextView) scoreView.findViewById(R.id.ihavenstar);
            textView.setText("我有" + allStars + "个");
            button.setVisibility(View.VISIBLE);

            scoreView.setOnClickListener(new FindDialogAnswerClickListener(this, dialog, allStars));
        }

        scoreText.setText((int)finalRate + getString(R.string.Test_find_point_chinese));

        ImageView[] views = {star1, star2, star3, star4, star5};
        ImageView[] viewsBg = {starBg1, starBg2, starBg3, starBg4, starBg5};

        dialog.show();
        // The first star animation is posted 100 ms after show().
        new Handler().postDelayed(new FindImageAnimationRunnable(this, views, viewsBg, stars), 100);
    }

    /**
     * Bounces in the star at starsIndex with a sound. Its listener receives the arrays, the index
     * and the count, so later stars chain from here. With stars at 0, nothing plays.
     */
    final void animateStar(final ImageView[] views, final ImageView[] viewsBg, final int stars, final int starsIndex) {
        if (stars >= 1) {
            playSpeechEndSound();
            YoYo.with(Techniques.BounceIn)
                    .withListener(new FindImageAnimatorListener(this, views, starsIndex, viewsBg, stars))
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(views[starsIndex]);
        }
    }

    /**
     * Stops the running meter and star animations before finishing.
     */
    void exitTest() {
        if (meterAnimator != null) {
            meterAnimator.cancel();
            meter.setVisibility(View.INVISIBLE);
            Log.v("finishAll", "meterAnimator.cancel()");
        }
        if (starAnimator != null) {
            starAnimator.cancel();
        }
        // Set before finish() so that callbacks queued after this point return early through their
        // finishing checks.
        finishing = true;
        finish();
    }

    /**
     * Back does not call the superclass, so leaving always goes through exitTest's cleanup.
     */
    @Override
    public void onBackPressed() {
        exitTest();
    }

    /**
     * The four sound helpers each play a raw resource through AudioUtils.play, passing true.
     */
    void playSpeechEndSound() {
        AudioUtils.play(this, R.raw.bdspeech_speech_end, true);
    }

    void playRecognitionErrorSound() {
        AudioUtils.play(this, R.raw.bdspeech_recognition_error, true);
    }

    void playRecognitionSuccessSound() {
        AudioUtils.play(this, R.raw.bdspeech_recognition_success, true);
    }

    void playRecognitionStartSound() {
        AudioUtils.play(this, R.raw.bdspeech_recognition_start, true);
    }

    /**
     * Stops the toolbar's star animation before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        WordCardUtils.stopStarAnim(toolbar.findViewById(R.id.toolbar_content));
        super.onDestroy();
    }

    /**
     * Called from onCreate, onPostResume and showScoreDialog, so the toolbar is rebuilt after
     * resuming and once the final score has been saved.
     */
    void setupToolbar() {
        WordCardUtils.setupToolbarWithMenu(this, toolbar.findViewById(R.id.toolbar_content),
                WordCardUtils.TOOLBAR_TITLE + "(考)",
                false,
                false,
                new FindBackClickListener(this),
                null,
                new FindBackSpriteClickListener(this));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics session calls are paired in onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Loads the word list off the main thread and reports load progress to the loading bar. When
     * loading ends, it switches to either the quiz or the empty view.
     */
    class LoadWordsTask extends AsyncTask<Void, Integer, Void> {
        final WordBookTestFindActivity activity = WordBookTestFindActivity.this;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Posts a runnable 200 ms after the task starts. The runnable is given this task.
            new Handler().postDelayed(new FindDelayedShowRunnable(this), 200);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread. The callback gets this task, so it can report load
            // progress through reportProgress.
            wordItems = WordCardUtils.loadNewWords(WordBookTestFindActivity.this, new FindProgressCallback(this));
            // Sets the bar to 100 once loading returns, whatever the callback reported last.
            publishProgress(100);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadingProgress.setProgress(values[0]);
        }

        /**
         * publishProgress is protected and final in AsyncTask, so this package-visible wrapper
         * lets the progress callback call it.
         */
        void reportProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the main thread. It stops the three loading dots whether or not any words
            // were found.
            dataLoaded = true;
            WordCardUtils.stopAnimations(loadingDot1, loadingDot2, loadingDot3);

            // With no words there is nothing to quiz, so the loader fades out over 2 s while the
            // empty layout fades in.
            if (wordItems.isEmpty()) {
                YoYo.with(Techniques.FadeOut)
                        .duration(2000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(loadingAnimator);

                noResultsLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn)
                        .duration(2000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(noResultsLayout);

                mainContent.setVisibility(View.GONE);
            } else {
                loadingAnimator.setVisibility(View.GONE);

                // startTest(true) binds the first cards directly, with no exit animation, before
                // the main content is made visible.
                startTest(true);

                noResultsLayout.setVisibility(View.GONE);
                mainContent.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(aVoid);
        }
    }
}
