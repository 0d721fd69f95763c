package mfe.com.mfewordcard.activity;

import android.content.Intent;

import mfe.com.mfewordcard.R;

/**
 * Animation listener for the grid pulse; only onAnimationEnd acts, the other three do nothing.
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
        owner.activity.startActivityForResult(intent, WordGridActivity.REQUEST_WORD_SLIDE);

        // Cleared after launching; if onAnimationEnd never runs, later grid taps stay ignored.
        owner.activity.itemAnimating = false;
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
