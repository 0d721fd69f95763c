/*
 * Animator listener for the find test activity whose only logic is an early return from
 * onAnimationEnd while the activity is finishing; the start, cancel and repeat callbacks are
 * empty.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class FindIdleAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    FindIdleAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.finishing) {
            return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
