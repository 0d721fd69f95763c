package mfe.com.mfewordcard.activity;

import android.content.Intent;

import mfe.com.mfewordcard.R;

/**
 * Animation listener for the grid pulse; only callback b acts, the other three do nothing.
 */
class PulseEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final GridItemClickListener owner;
    final int index;

    PulseEndListener(GridItemClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        // This method is intentionally empty
    }

    /**
     * Opens the slide screen at the tapped word, then re-arms grid taps.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        Intent intent = new Intent(owner.activity, WordSlideActivity.class);
        intent.putExtra(owner.activity.getString(R.string.intent_cate), owner.activity.category.toString());
        intent.putExtra(owner.activity.getString(R.string.intent_word_index), index);
        // Request code 1 matches the one used from the word list, so both share one result path.
        owner.activity.startActivityForResult(intent, 1);

        // Cleared after launching; if b never runs, later grid taps stay ignored.
        owner.activity.unusedFlag = false;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
        // This method is intentionally empty
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
        // This method is intentionally empty
    }
}
