/*
 * Animator listener for the find test. At start it sets answerLocked, and at end, unless the
 * activity is finishing, it plays the current word and resets the countdown meter.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class FindFinishAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    FindFinishAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        activity.answerLocked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.finishing) {
            return;
        }
        activity.playCurrentWord();
        activity.resetMeter();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
