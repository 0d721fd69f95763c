/*
 * Runs a four-choice word quiz over one category's words, showing pictures or bare words on the
 * option cards depending on an intent flag. onCreate reads the category and mode, loads the word
 * list file and wires the views. startRound then builds quiz items, and refreshOptions and
 * showCards bind and fade in four cards per question. onOptionClicked scores each answer, up to 3
 * points per word, while a timed meter and sounds accompany each question. showScore turns the
 * total into a percentage and 0 to 5 stars, records it and animates the stars in a dialog. The
 * finished flag, set by finishTest, makes most animation and timing methods return at once, so
 * late callbacks do nothing after the test ends.
 */
package mfe.com.mfewordcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.audio.AudioUtils;
import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfeutils.image.transform.ImageTransformBuilder;
import mfe.com.mfeutils.myfab.MyFloatingActionButton;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

public class WordTestFindActivity extends android.support.v7.app.AppCompatActivity {

    private static final int MODE_PICTURE_TEST = 1;
    private static final int MODE_TEXT_TEST = 2;
    /**
     * Quiz items indexed by questionIndex: getOptions() holds four indices into words, one per
     * option card, and getAnswerIndex() holds the index of the correct word.
     */
    WordCardUtils.QuizItem[] questions;
    private View option1, option2, option3, option4;
    MyFloatingActionButton readFab;
    ReviewRecord category;
    Toolbar toolbar;
    TextView meterText;
    NumberProgressBar progressBar;
    View meter;

    /**
     * destroyed is set only in onDestroy; finished is set in finishTest and checked at the top of
     * most methods below.
     */
    private boolean destroyed = false;
    boolean finished = false;
    private boolean showPic = true;

    List<WordEntry> words = new ArrayList<WordEntry>();

    /**
     * Round state, reset to 0 by startRound. totalScore sums roundPoints over correct answers, and
     * wrongCount counts wrong picks that lower the next correct answer's points. timeLeft starts
     * at 9 and costs a point if it is below 5 at a correct answer.
     */
    int questionIndex = 0;
    private int totalScore = 0;
    int roundPoints = 0;
    int wrongCount = 0;
    int timeLeft = 9;
    /**
     * Both stay null until assigned. finishTest cancels both, and a correct answer also cancels
     * meterAnimator.
     */
    com.nineoldandroids.animation.Animator meterAnimator = null;
    com.nineoldandroids.animation.Animator starAnimator = null;
    /**
     * While true, onOptionClicked ignores clicks. startRound and refreshOptions set it before the
     * cards appear, and a wrong pick clears it.
     */
    boolean answering = false;

    /**
     * Key under which showScore records stars: "test1" in picture mode, "test2" in text mode.
     */
    private String testType = "test1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test_find);
        // The category's word is used to find the word list file and each word's local audio and
        // picture; picture mode is the default when the extra is absent.
        category = ReviewRecord.parse(getIntent().getStringExtra(getString(R.string.intent_cate)));
        showPic = getIntent().getBooleanExtra(getString(R.string.intent_test_show_pic), true);
        if (showPic) {
            testType = "test1";
        } else {
            testType = "test2";
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupToolbar();

        readFab = (MyFloatingActionButton) findViewById(R.id.read_fab);
        readFab.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_vector_read_word));
        readFab.setOnClickListener(new WordTestFindReadClickListener(this));

        progressBar = (NumberProgressBar) findViewById(R.id.progress);
        meter = findViewById(R.id.meter);
        meterText = (TextView) findViewById(R.id.meterText);

        // Must run before startRound, which sizes the quiz from words.size(); the option views
        // must also be found first, because startRound ends by binding them.
        loadWords();

        option1 = findViewById(R.id.word1);
        option2 = findViewById(R.id.word2);
        option3 = findViewById(R.id.word3);
        option4 = findViewById(R.id.word4);

        option1.setOnClickListener(new ViewClickListener(this));
        option2.setOnClickListener(new ActionClickListener(this));
        option3.setOnClickListener(new SubmitClickListener(this));
        option4.setOnClickListener(new OptionClickListener(this));

        // directly is true for the first round, so the progress bar is set at once and the cards
        // appear without a fade-out.
        startRound(true);
    }

    /**
     * Clears the score and question index, then builds quiz items for words.size() words with 4
     * options each and shows the first question. directly chooses between an instant progress
     * reset and an animated one.
     */
    void startRound(boolean directly) {
        answering = true;
        totalScore = 0;
        roundPoints = 0;
        wrongCount = 0;

        questionIndex = 0;
        if (directly) {
            progressBar.setProgress(0);
        } else {
            setProgressSmooth(0);
        }
        questions = WordCardUtils.buildQuizItems(words.size(), 4);
        refreshOptions(directly);
    }

    /**
     * Prepares the meter for a new question: timeLeft goes back to 9 and the text turns green,
     * then WordTestFindShowRunnable is posted after 100 ms.
     */
    void resetMeter() {
        if (finished) {
            return;
        }
        timeLeft = 9;
        meterText.setTextColor(getResources().getColor(R.color.nice_green));
        new Handler().postDelayed(new WordTestFindShowRunnable(this), 100);
    }

    /**
     * Animates the bar down by posting one ProgressDecrementRunnable per unit of difference, 10 ms
     * apart. From 50 to 20 that is 30 posts at 0, 10 … 290 ms; a target at or above the current
     * progress posts nothing.
     */
    void decreaseProgress(int target) {
        if (finished) {
            return;
        }
        int progress = progressBar.getProgress();
        int diff = progress - target;
        Handler handler = new Handler();
        for (int i = 0; i < diff; i++) {
            if (finished) {
                break;
            }
            handler.postDelayed(new ProgressDecrementRunnable(this), i * 10);
        }
    }

    /**
     * Same as decreaseProgress but upward and 30 ms apart: from 20 to 50 the 30 posts span 870 ms.
     */
    void increaseProgress(int target) {
        if (finished) {
            return;
        }
        int progress = progressBar.getProgress();
        int diff = target - progress;
        Handler handler = new Handler();
        for (int i = 0; i < diff; i++) {
            if (finished) {
                break;
            }
            handler.postDelayed(new ProgressIncrementRunnable(this), i * 30);
        }
    }

    /**
     * Only an upward gap larger than 1 is animated; a gap of 1 or 0 is set at once, and any
     * downward gap is animated. For example, 40 to 41 jumps, 40 to 45 climbs, and 40 to 30 falls
     * step by step.
     */
    void setProgressSmooth(int target) {
        int progress = progressBar.getProgress();
        int diff = target - progress;
        if (diff > 1) {
            increaseProgress(target);
        } else if (diff < 0) {
            decreaseProgress(target);
        } else {
            progressBar.setProgress(target);
        }
    }

    /**
     * Plays the start sound and zooms the meter in over 500 ms; CountdownAnimatorListener receives
     * the animation's callbacks.
     */
    void zoomMeter() {
        if (finished) {
            return;
        }
        playRecognitionStartSound();
        YoYo.
                with(Techniques.ZoomIn).
                withListener(new CountdownAnimatorListener(this))
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(meter);

    }

    /**
     * Plays the correct word's local audio, scaling readFab up for the length of the sound. If no
     * local file is found, nothing plays and nothing animates.
     */
    void playWord() {
        if (finished) {
            return;
        }
        int indexInAll = questions[questionIndex].getAnswerIndex();
        WordEntry entry = words.get(indexInAll);

        String audio = WordCardUtils.findLocalVoice(this, category.getWord(), entry.getWord());
        if (audio != null) {
            int duration = AudioUtils.getDuration(this, audio, false);
            Log.v("readWord", "duration=" + duration);
            // A duration that is unknown or not positive falls back to 600 ms, so the scale
            // animation still has a length.
            if (duration <= 0) {
                duration = 600;
            }

            AudioUtils.playAsync(this, audio, false, null, null);

            YoYo.
                    with(new WordCardUtils.ScaleAnimator(1.2f)).
                    duration(duration)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(readFab);
        }
    }

    /**
     * Success sound plus an 800 ms pulse on the chosen card; AnswerAnimatorListener receives the
     * animation's callbacks.
     */
    void animateCorrect(View animatee) {
        playRecognitionSuccessSound();
        YoYo.
                with(Techniques.Pulse).
                withListener(new AnswerAnimatorListener(this))
                .duration(800)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(animatee);
    }

    /**
     * Error sound plus a 1000 ms shake on the chosen card, with IdleAnimatorListener attached.
     */
    void animateWrong(View animatee) {
        playRecognitionErrorSound();
        YoYo.
                with(Techniques.Shake).
                withListener(new IdleAnimatorListener(this))
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(animatee);
    }

    /**
     * Maps the clicked card to the word index at its position in getOptions(); a view matching
     * none of the four leaves selected at -1.
     */
    void onOptionClicked(View v) {
        if (answering) {
            return;
        }
        answering = true;
        int selected = -1;
        if (v == option1) {
            selected = questions[questionIndex].getOptions()[0];
        } else if (v == option2) {
            selected = questions[questionIndex].getOptions()[1];
        } else if (v == option3) {
            selected = questions[questionIndex].getOptions()[2];
        } else if (v == option4) {
            selected = questions[questionIndex].getOptions()[3];
        }
        if (questions[questionIndex].getAnswerIndex() == selected) {
            // Stops and hides the running meter once the word is answered correctly.
            if (meterAnimator != null) {
                Log.v("onWordClick", "meterAnimator.cancel()");
                meterAnimator.cancel();
                meter.setVisibility(View.INVISIBLE);
            }

            // up to 3 points per word, less for wrong tries and slow answers
            int minus = timeLeft < 5 ? 1 : 0;
            // Example: one wrong pick with timeLeft 3 gives 3 - 1 - 1 = 1 point; four wrong picks
            // give -1, which is clamped to 0 below.
            roundPoints = 3 - wrongCount - minus;
            if (roundPoints < 0) {
                roundPoints = 0;
            }

            totalScore += roundPoints;

            animateCorrect(v);
        } else {
            // answering is cleared at once on a miss, so another card can be picked while the
            // shake still plays.
            answering = false;
            wrongCount++;
            animateWrong(v);
        }
    }

    /**
     * Reads the category's word list, one entry per line, from the category word plus ".txt".
     */
    void loadWords() {
        String categoryFile = WordCardUtils.getCategoryFilePath(this, category.getWord() + ".txt");

        List<String> lines = FileUtils.readLines(categoryFile, "", null);

        words.clear();
        // A null or empty read leaves words empty. Lines that WordEntry.parse turns into null are
        // skipped, so words can be shorter than the file.
        if (lines != null && lines.size() > 0) {
            for (String line : lines) {
                WordEntry entry = WordEntry.parse(line);
                if (entry != null) {
                    words.add(entry);
                }
            }
        }
    }

    /**
     * Plays an exit animation on a view for 600 ms, defaulting to RollOut and attaching the
     * listener only when one is given.
     */
    void animateOut(View animatee, Techniques animation, com.nineoldandroids.animation.Animator.AnimatorListener animatorListener) {
        if (finished) {
            return;
        }
        if (null == animation) {
            animation = Techniques.RollOut;
        }
        if (animatorListener != null) {
            YoYo.with(animation)
                    .withListener(animatorListener)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(animatee);
        } else {
            YoYo.with(animation)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(animatee);
        }

    }

    /**
     * Entry counterpart of animateOut, defaulting to RollIn.
     */
    void animateIn(View animatee, Techniques animation, com.nineoldandroids.animation.Animator.AnimatorListener animatorListener) {
        if (finished) {
            return;
        }
        if (null == animation) {
            animation = Techniques.RollIn;
        }
        if (animatorListener != null) {
            YoYo.with(animation)
                    .withListener(animatorListener)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(animatee);
        } else {
            YoYo.with(animation)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(animatee);
        }

    }

    /**
     * Binds option i of the current item to card i+1, then fades all four in. Only the fourth card
     * carries RestartAnimatorListener, so one callback follows the four fade-ins.
     */
    void showCards() {
        if (finished) {
            return;
        }
        bindCard(words.get(questions[questionIndex].getOptions()[0]), (ImageView) option1.findViewById(R.id.image), (CardView) option1, (TextView) option1.findViewById(R.id.text_1), (TextView) option1.findViewById(R.id.text_1_1), (TextView) option1.findViewById(R.id.text_2));
        bindCard(words.get(questions[questionIndex].getOptions()[1]), (ImageView) option2.findViewById(R.id.image), (CardView) option2, (TextView) option2.findViewById(R.id.text_1), (TextView) option2.findViewById(R.id.text_1_1), (TextView) option2.findViewById(R.id.text_2));
        bindCard(words.get(questions[questionIndex].getOptions()[2]), (ImageView) option3.findViewById(R.id.image), (CardView) option3, (TextView) option3.findViewById(R.id.text_1), (TextView) option3.findViewById(R.id.text_1_1), (TextView) option3.findViewById(R.id.text_2));
        bindCard(words.get(questions[questionIndex].getOptions()[3]), (ImageView) option4.findViewById(R.id.image), (CardView) option4, (TextView) option4.findViewById(R.id.text_1), (TextView) option4.findViewById(R.id.text_1_1), (TextView) option4.findViewById(R.id.text_2));

        animateIn(option1, Techniques.FadeIn, null);
        animateIn(option2, Techniques.FadeIn, null);
        animateIn(option3, Techniques.FadeIn, null);
        animateIn(option4, Techniques.FadeIn, new RestartAnimatorListener(this));
    }

    /**
     * Blocks clicks, then either binds the cards at once or fades them out first. In the faded
     * case, only the last card carries ResetAnimatorListener.
     */
    void refreshOptions(boolean directly) {
        if (finished) {
            return;
        }
        answering = true;
        if (directly) {
            showCards();
        } else {
            animateOut(option1, Techniques.FadeOut, null);
            animateOut(option2, Techniques.FadeOut, null);
            animateOut(option3, Techniques.FadeOut, null);
            animateOut(option4, Techniques.FadeOut, new ResetAnimatorListener(this));
        }
    }

    /**
     * Fills one option card with the entry's word, Chinese meaning, picture and colours; the
     * meaning shows only when it is non-empty and the Chinese setting is on.
     */
    void bindCard(WordEntry entry, final ImageView imageView, final CardView cardView, final TextView textView, final TextView base, final TextView descView) {
        textView.setText(entry.getWord());
        base.setText(entry.getWord());
        descView.setText(entry.getChinese());

        if (entry.getChinese() != null && !entry.getChinese().isEmpty() && WordCardUtils.isShowChinese(this)) {
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // Picture mode hides the base view. Text mode hides the picture, word and meaning and
        // shows only base, so the choice rests on the word alone.
        if (showPic) {
            base.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
            descView.setVisibility(View.INVISIBLE);
            base.setVisibility(View.VISIBLE);
        }

        String image = WordCardUtils.findLocalPic(this, category.getWord(), entry.getWord());
        // File's constructor throws on a null path, so a missing picture becomes an empty path
        // instead of a crash.
        if (image == null) {
            image = "";
        }
        File imageFile = new File(image);
        // Corners 0 and 1 get the card corner radius, while corners 2 and 3 stay square.
        com.squareup.picasso.Transformation transformation = new ImageTransformBuilder().
                cornerRadius(0, getResources().getDimensionPixelSize(R.dimen.cate_card_corner_radius)).
                cornerRadius(1, getResources().getDimensionPixelSize(R.dimen.cate_card_corner_radius)).
                cornerRadius(2, 0.0f).
                cornerRadius(3, 0.0f).
                build();

        // With the feature enabled and no stored colours for the word, PaletteColorCallback
        // colours the card once the image loads. Stored colours are applied directly, and the
        // default resource colours are used when the feature is off.
        WordCardUtils.CategoryProgress progress = WordCardUtils.getProgress(entry.getWord());
        if (WordCardUtils.isEnabled() && progress == null) {
            Picasso.
                    with(this).
                    load(imageFile).
                    noFade().
                    placeholder(R.drawable.no_pic).
                    fit().
                    transform(transformation).
                    into(imageView, ImageLoadCallback.
                            create(imageFile.getAbsolutePath(), imageView).
                            mode(3).
                            listener(new PaletteColorCallback(this, entry, cardView, textView, base, descView)));
        } else {
            Picasso.
                    with(this).
                    load(imageFile).
                    noFade().
                    placeholder(R.drawable.no_pic).
                    fit().
                    transform(transformation).
                    into(imageView);

            if (WordCardUtils.isEnabled()) {
                cardView.setCardBackgroundColor(progress.getBackgroundColor());
                textView.setTextColor(progress.getPrimaryTextColor());
                base.setTextColor(progress.getPrimaryTextColor());
                descView.setTextColor(progress.getSecondaryTextColor());
            } else {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.card_default_bg_color));
                textView.setTextColor(getResources().getColor(R.color.card_primary_text_color));
                base.setTextColor(getResources().getColor(R.color.card_primary_text_color));
                descView.setTextColor(getResources().getColor(R.color.card_secondary_text_color));
            }
        }
    }

    /**
     * The maximum is 3 points per word. For example, 10 words and a totalScore of 22 give 22/30 =
     * 0.733, which is 73 percent and 3 stars; a perfect round gives 100 and 5 stars.
     */
    void showScore() {
        // A float total makes the division fractional; with no words, 0/0 is NaN and the int cast
        // yields 0 percent.
        float total = words.size() * 3;
        int percentage = ((int) ((totalScore / total) * 100));
        // one star per 20 percent
        int stars = percentage / 20;

        // Stars are stored under testType before the toolbar is rebuilt.
        WordCardUtils.updateScoreIfBetter(this, category.getWord(), testType, stars);

        setupToolbar();

        final MaterialDialog dialog = new MaterialDialog.Builder(this).
                customView(R.layout.score_custom_view, false).
                titleGravity(GravityEnum.CENTER).
                contentGravity(GravityEnum.CENTER).
                callback(new RetryDialogCallback(this)).
                cancelListener(new CancelListener(this)).
                build();

        final View customView = dialog.getCustomView();

        TextView textView = (TextView) customView.findViewById(R.id.score);
        final ImageView star1 = (ImageView) customView.findViewById(R.id.star1);
        final ImageView star1Bg = (ImageView) customView.findViewById(R.id.star_bg1);
        final ImageView star2 = (ImageView) customView.findViewById(R.id.star2);
        final ImageView star2Bg = (ImageView) customView.findViewById(R.id.star_bg2);
        final ImageView star3 = (ImageView) customView.findViewById(R.id.star3);
        final ImageView star3Bg = (ImageView) customView.findViewById(R.id.star_bg3);
        final ImageView star4 = (ImageView) customView.findViewById(R.id.star4);
        final ImageView star4Bg = (ImageView) customView.findViewById(R.id.star_bg4);
        final ImageView star5 = (ImageView) customView.findViewById(R.id.star5);
        final ImageView star5Bg = (ImageView) customView.findViewById(R.id.star_bg5);

        int currentTotal = WordCardUtils.getTotalScore(this);
        // The share button and overall star count appear only when this test earned at least one
        // star and the stored total is positive.
        if (currentTotal > 0 && stars > 0) {
            View shareButton = customView.findViewById(R.id.share_my_star_bt);
            TextView totalTextView = (TextView) customView.findViewById(R.id.ihavenstar);
            totalTextView.setText(currentTotal + "");
            shareButton.setVisibility(View.VISIBLE);

            customView.setOnClickListener(new DialogDismissClickListener(this, dialog, currentTotal));
        }

        textView.setText(percentage + getString(R.string.Test_find_point_chinese));


        final ImageView[] starList = new ImageView[]{star1, star2, star3, star4, star5};
        final ImageView[] starBgList = new ImageView[]{star1Bg, star2Bg, star3Bg, star4Bg, star5Bg};

        dialog.show();
        // The star animation starts 100 ms after the dialog shows, through FlashRunnable with the
        // earned star count.
        new Handler().postDelayed(new FlashRunnable(this, starList, starBgList, stars), 100);
    }

    /**
     * Bounces starList[index] in with a sound and passes index and stars to
     * SequentialAnimatorListener. With 0 stars nothing plays; index must stay within the five star
     * views, 0 to 4.
     */
    final void animateStars(final ImageView[] starList, final ImageView[] starBgList, final int stars, final int index) {
        if (stars >= 1) {
            playSpeechEndSound();
            YoYo.
                    with(Techniques.BounceIn).
                    withListener(new SequentialAnimatorListener(this, starList, index, starBgList, stars)).
                    duration(600).
                    interpolate(new AccelerateDecelerateInterpolator()).
                    playOn(starList[index]);
        }
    }

    /**
     * Cancels the running animators and hides the meter, then sets finished so guarded methods
     * reached from later callbacks return at once, and closes the screen.
     */
    void finishTest() {
        if (meterAnimator != null) {
            meterAnimator.cancel();
            meter.setVisibility(View.INVISIBLE);
            Log.v("finishAll", "meterAnimator.cancel()");
        }

        if (starAnimator != null) {
            starAnimator.cancel();
        }

        finished = true;

        finish();
    }

    /**
     * Back runs the same shutdown as finishTest instead of only finishing.
     */
    @Override
    public void onBackPressed() {
        finishTest();
    }

    /**
     * Each sound helper plays one bundled raw resource through AudioUtils.play with the same flag.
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
     * Marks the screen destroyed and stops the star animation in the toolbar before the framework
     * teardown.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        WordCardUtils.stopStarAnim(toolbar.findViewById(R.id.toolbar_content));
        super.onDestroy();
    }

    /**
     * Rebuilds the toolbar titled with the category converted to a string, with back and sprite
     * click handlers; it is called on create, after a score and on post-resume.
     */
    void setupToolbar() {
        WordCardUtils.setupToolbarWithMenu(this, toolbar.findViewById(R.id.toolbar_content), category.getCategory() + "", false, false, new BackClickListener(this), null, new BackToSpriteClickListener(this));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        setupToolbar();
    }

    /**
     * Umeng analytics needs paired onResume and onPause calls to track the session on this screen.
     */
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


}
