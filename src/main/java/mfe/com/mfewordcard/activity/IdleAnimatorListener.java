package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Animator listener whose callbacks make no changes.
 */
class IdleAnimatorListener implements Animator.AnimatorListener {

    final WordTestFindActivity activity;

    IdleAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        if (activity.finished) {
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }
}
