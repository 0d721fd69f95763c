/*
 * When its animation ends, and only while the test is not finished, asks the test activity to show
 * the cards again. Its start, cancel and repeat callbacks are empty.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class ResetAnimatorListener implements 	Animator.AnimatorListener {
    final WordTestFindActivity activity;

    ResetAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The finished check keeps an animation that ends after the test is over from bringing the
        // cards back.
        if (!activity.finished) {
            activity.showCards();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
