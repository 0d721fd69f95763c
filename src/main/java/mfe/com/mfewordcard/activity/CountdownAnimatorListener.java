/*
 * Handles the first half of one countdown tick in WordTestFindActivity. When the meter animation
 * starts, it stores the animator on the activity and writes timeLeft onto the meter. When that
 * animation ends, it plays a 500 ms zoom-out on the meter with CountdownEndListener attached, and
 * that listener does the decrement.
 */
package mfe.com.mfewordcard.activity;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class CountdownAnimatorListener implements Animator.AnimatorListener {

    final WordTestFindActivity activity;

    CountdownAnimatorListener(WordTestFindActivity wordTestFindActivity) {
        this.activity = wordTestFindActivity;
    }

    @Override public void onAnimationStart(Animator animator) {
        activity.meterAnimator = animator;
        activity.meterText.setText("" + activity.timeLeft);
    }

    @Override public void onAnimationEnd(Animator animator) {
        // The zoom-out follows only while the animator reports running; otherwise the chain stops
        // here.
        if (animator.isRunning()) {
            YoYo.with(Techniques.ZoomOut)
                    .withListener(new CountdownEndListener(this))
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(activity.meter);
        }
    }

    @Override public void onAnimationCancel(Animator animator) {
    }

    @Override public void onAnimationRepeat(Animator animator) {
    }
}
