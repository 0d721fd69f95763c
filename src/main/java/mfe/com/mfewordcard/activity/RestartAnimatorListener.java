/*
 * Sets the test activity's answering flag when the animation starts. When it ends, unless the test
 * is finished, it plays the word and then resets the meter, in that order. The cancel and repeat
 * callbacks are empty.
 */
package mfe.com.mfewordcard.activity;

import com.nineoldandroids.animation.Animator;

class RestartAnimatorListener implements 	Animator.AnimatorListener {
    final WordTestFindActivity activity;

    RestartAnimatorListener(WordTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        activity.answering = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After the test has finished, an ending animation neither plays audio nor touches the
        // meter.
        if (!activity.finished) {
            activity.playWord();
            activity.resetMeter();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
