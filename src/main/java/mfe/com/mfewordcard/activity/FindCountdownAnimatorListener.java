/*
 * Starts the countdown meter's tick chain. When the meter's first animation starts, it records the
 * animator in the activity and shows the current meter value. When that animation ends, it plays a
 * 500 ms zoom-out on the meter, and the FindCountdownTickListener of that zoom-out carries the
 * countdown on.
 */
package mfe.com.mfewordcard.activity;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class FindCountdownAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    FindCountdownAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        // Kept in a shared activity field, so other code in the activity can reach the animator
        // now driving the meter.
        activity.meterAnimator = animator;
        activity.meterText.setText("" + activity.meterValue);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The zoom-out tick runs only while the finished animator still reports isRunning().
        if (animator.isRunning()) {
            YoYo.with(Techniques.ZoomOut).withListener(new FindCountdownTickListener(this)).duration(500).interpolate(new AccelerateDecelerateInterpolator()).playOn(activity.meter);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
