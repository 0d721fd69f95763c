/*
 * Shows one word as a card: the word, its Chinese, phonetic and pinyin lines, a picture and an
 * optional dictionary button. onCreateView only inflates the layout. onActivityCreated parses the
 * word from the arguments, binds the views, wires the listeners and picks the card colours. The
 * package-private fields word, category, card and the text views are shared with
 * CardClickListener, DictClickListener and PaletteListener, which read or recolour them later.
 * setBigCardMode and toggleBigCard switch between two layouts, and the paused flag is read by the
 * playback completion listener.
 */
package mfe.com.mfewordcard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

import mfe.com.mfeutils.animation.view.effect.EffectPlayer;
import mfe.com.mfeutils.animation.view.effect.ToggleEffect;
import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfeutils.image.transform.ImageTransformBuilder;
import mfe.com.mfeutils.myfab.MyFloatingActionButton;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.WordEntry;

public class WordCardFragment extends Fragment {

    /**
     * Set in onCreateView; every child view is looked up from it in onActivityCreated, so it must
     * be inflated first.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.word, container, false);
        }

        return rootView;
    }

    /**
     * Parsed in onActivityCreated. The argument must hold exactly five fields, since
     * WordEntry.parse returns null for any other count and every use below dereferences the
     * result.
     */
    WordEntry word;
    String category;
    /**
     * Current mode for setBigCardMode; it is seeded from the arguments and flipped by
     * toggleBigCard.
     */
    private boolean picShown = false;

    private MyFloatingActionButton fab;
    private ImageView image;
    TextView primaryText;
    TextView secondaryText;
    TextView primarySubText;
    TextView secondarySubText;
    CardView card;
    private View holder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is the data we want to process.
        word = WordEntry.parse(getArguments().getString(getString(R.string.intent_word)));
        category = getArguments().getString(getString(R.string.intent_cate));
        picShown = getArguments().getBoolean(getString(R.string.intent_word_show_pic), false);

        // dictionary button
        fab = (MyFloatingActionButton) rootView.findViewById(R.id.dict_fab);
        // When the setting is off, the button is GONE and gets no listener. setBigCardMode checks
        // the same setting before animating the button.
        if (WordCardUtils.isShowDictButton(getActivity())) {
            fab.setImageResource(R.drawable.ic_dict_s);
            fab.setOnClickListener(new DictClickListener(this));
        } else {
            fab.setVisibility(View.GONE);
        }

        image = (ImageView) rootView.findViewById(R.id.image);
        primaryText = (TextView) rootView.findViewById(R.id.text_1);
        secondaryText = (TextView) rootView.findViewById(R.id.text_2);
        primarySubText = (TextView) rootView.findViewById(R.id.text_1_secondary);
        secondarySubText = (TextView) rootView.findViewById(R.id.text_2_secondary);
        holder = rootView.findViewById(R.id.holder_layout);

        card = (CardView) rootView.findViewById(R.id.card);
        // Attached after word and category are assigned, because the listener reads both at click
        // time.
        card.setOnClickListener(new CardClickListener(this));

        primaryText.setText(word.getWord()); // show the card name
        secondaryText.setText(word.getChinese());
        // The Chinese line is hidden when it is empty or the Chinese setting is off, even though
        // its text was already set.
        if (word.getChinese() == null || word.getChinese().isEmpty() || !WordCardUtils.isShowChinese(getActivity())) {
            secondaryText.setVisibility(View.GONE);
        }
        // Unlike the Chinese line, the phonetic and pinyin lines are hidden only when empty; no
        // setting affects them.
        primarySubText.setText(word.getPhonetic());
        if (word.getPhonetic() == null || word.getPhonetic().isEmpty()) {
            primarySubText.setVisibility(View.GONE);
        }
        secondarySubText.setText(word.getPinyin());
        if (word.getPinyin() == null || word.getPinyin().isEmpty()) {
            secondarySubText.setVisibility(View.GONE);
        }

        String picPath = WordCardUtils.findLocalPic(getActivity(), category, word.getWord());
        // A null path becomes empty so that new File never receives null, which would throw.
        if (picPath == null) picPath = "";
        File imageFile = new File(picPath);
        // Corners 0 and 1 get the word_big_card_corner_radius dimension and corners 2 and 3 stay
        // square. The same transform serves both load paths below.
        Transformation transform = new ImageTransformBuilder()
                .cornerRadius(0, getResources().getDimensionPixelSize(R.dimen.word_big_card_corner_radius))
                .cornerRadius(1, getResources().getDimensionPixelSize(R.dimen.word_big_card_corner_radius))
                .cornerRadius(2, 0).cornerRadius(3, 0).build();

        WordCardUtils.CategoryProgress progress = WordCardUtils.getProgress(word.getWord());

        // Three cases apply. Disabled: a plain load with default colours. Enabled with stored
        // progress: a plain load with the stored colours. Enabled with no progress: a load with a
        // palette callback, whose listener colours the card once the image is decoded and stores
        // those colours for next time.
        if (!WordCardUtils.isEnabled() || progress != null) {
            Picasso.with(getActivity())
                    .load(imageFile)
                    .noFade()
                    .placeholder(R.drawable.no_pic)
                    .fit()
                    .transform(transform)
                    .into(image);

            // This branch can be reached when disabled but progress exists. The stored colours are
            // used only when enabled, so the disabled case always gets the defaults.
            if (WordCardUtils.isEnabled() && progress != null) {
                card.setCardBackgroundColor(progress.getBackgroundColor());
                primaryText.setTextColor(progress.getPrimaryTextColor());
                secondaryText.setTextColor(progress.getSecondaryTextColor());
                primarySubText.setTextColor(progress.getSecondaryTextColor());
                secondarySubText.setTextColor(progress.getSecondaryTextColor());
            } else {
                card.setCardBackgroundColor(getResources().getColor(R.color.card_default_bg_color));
                primaryText.setTextColor(getResources().getColor(R.color.card_primary_text_color));
                secondaryText.setTextColor(getResources().getColor(R.color.card_secondary_text_color));
                primarySubText.setTextColor(getResources().getColor(R.color.card_secondary_text_color));
                secondarySubText.setTextColor(getResources().getColor(R.color.card_secondary_text_color));
            }
        } else {
            // No colours are set on this path; they wait for PaletteListener after the image
            // loads.
            Picasso.with(getActivity())
                    .load(imageFile)
                    .noFade()
                    .placeholder(R.drawable.no_pic)
                    .fit()
                    .transform(transform)
                    .into(image, ImageLoadCallback.create(imageFile.getAbsolutePath(), image).mode(3).listener(new PaletteListener(this)));
        }

        // Only the true mode is applied at creation; with false, the views keep their inflated
        // sizes.
        if (picShown) {
            setBigCardMode(picShown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * True while the fragment is paused.
     */
    boolean paused;

    @Override
    public void onPause() {
        // PlaybackCompletionListener reads this flag and skips the Chinese speech when the word
        // audio ends after the fragment has paused.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Cleared on resume so that later taps can again chain into Chinese speech.
        paused = false;
        super.onResume();
    }

    //-------------------- Toggle big card/small card ---------------------------

    public void setBigCardMode(boolean big) {
        // Requires onActivityCreated to have run, since it binds every view used here. True
        // collapses the image, phonetic, Chinese and pinyin lines to zero size and fades the
        // button out. False restores the image to the fixed big_image size and the three lines to
        // wrap content. The card and holder get identical sizes in both branches, so only the
        // inner content changes.
        picShown = big;
        if (picShown) {
            {
                ViewGroup.LayoutParams layout = image.getLayoutParams();
                // A zero size hides the view while leaving it VISIBLE, so restoring it needs only
                // new layout params.
                layout.width = 0;
                layout.height = 0;
                image.setLayoutParams(layout);
            }
            // Animated only when the setting is on, matching the GONE state set in
            // onActivityCreated.
            if (WordCardUtils.isShowDictButton(getActivity())) {
                YoYo.with(Techniques.FadeOutUp)
                        .duration(400)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(fab);
            }

            {
                ViewGroup.LayoutParams layout = primarySubText.getLayoutParams();
                layout.width = 0;
                layout.height = 0;
                primarySubText.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = secondaryText.getLayoutParams();
                layout.width = 0;
                layout.height = 0;
                secondaryText.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = secondarySubText.getLayoutParams();
                layout.width = 0;
                layout.height = 0;
                secondarySubText.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = card.getLayoutParams();
                layout.width = getResources().getDimensionPixelSize(R.dimen.big_card_width);
                layout.height = getResources().getDimensionPixelSize(R.dimen.big_card_height);
                card.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = holder.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.setLayoutParams(layout);
            }
        } else {
            {
                ViewGroup.LayoutParams layout = image.getLayoutParams();
                layout.width = getResources().getDimensionPixelSize(R.dimen.big_image_width);
                layout.height = getResources().getDimensionPixelSize(R.dimen.big_image_height);
                image.setLayoutParams(layout);
            }
            if (WordCardUtils.isShowDictButton(getActivity())) {
                YoYo.with(Techniques.FadeInDown)
                        .duration(400)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(fab);
            }
            {
                ViewGroup.LayoutParams layout = primarySubText.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                primarySubText.setLayoutParams(layout);
            }
            {
                // WRAP_CONTENT does not undo the GONE set in onActivityCreated, so a Chinese line
                // hidden by the setting or by emptiness stays hidden.
                ViewGroup.LayoutParams layout = secondaryText.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                secondaryText.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = secondarySubText.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                secondarySubText.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = card.getLayoutParams();
                layout.width = getResources().getDimensionPixelSize(R.dimen.big_card_width);
                layout.height = getResources().getDimensionPixelSize(R.dimen.big_card_height);
                card.setLayoutParams(layout);
            }
            {
                ViewGroup.LayoutParams layout = holder.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.setLayoutParams(layout);
            }
        }
    }

    /**
     * When anim is true, plays the toggle effect first, then flips the mode and returns the new
     * value. For example, a fragment with picShown false returns true.
     */
    public boolean toggleBigCard(boolean anim) {
        if (anim) {
            EffectPlayer.play(card,
                    new ToggleEffect());
        }
        setBigCardMode(!picShown);
        return picShown;
    }

    /**
     * Called by CardClickListener on every tap. It plays WordCardUtils.ScaleAnimator with 1.05 on
     * the card for 1000 ms.
     */
    final void pulseCard() {
        YoYo.with(new WordCardUtils.ScaleAnimator(1.05f))
                .duration(1000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(card);
    }

}
