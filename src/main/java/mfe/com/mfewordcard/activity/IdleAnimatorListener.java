/*
 * Animator listener for the test activity whose callbacks all have empty bodies. onAnimationEnd
 * reads the finished flag but acts on neither outcome, so attaching it changes no state.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class IdleAnimatorListener implements Animator.AnimatorListener {

    final WordTestFindActivity activity;

    IdleAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (activity.finished) {
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
