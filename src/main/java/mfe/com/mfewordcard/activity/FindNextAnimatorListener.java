/*
 * Animator listener that calls showCards when its animation ends, unless the find test activity is
 * finishing; its other callbacks are empty.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class FindNextAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    FindNextAnimatorListener(WordBookTestFindActivity activity) {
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
        activity.showCards();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
