package mfe.com.mfewordcard.activity;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.a.a_2;

/**
 * Shows the current meter value when the animation starts and follows it with a zoom-out tick.
 */
class FindCountdownAnimatorListener implements a_2.a_3 {
    final WordBookTestFindActivity activity;
    FindCountdownAnimatorListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(a_2 animator) {
        // The running animator is stored on the activity.
        activity.meterAnimator = animator;
        activity.meterText.setText("" + activity.meterValue);
    }

    @Override
    public void b(a_2 animator) {
        // The zoom-out tick runs only when f() reports true on the finished animator.
        if (animator.f()) {
            YoYo.with(Techniques.ZoomOut).withListener(new FindCountdownTickListener(this)).duration(500).interpolate(new AccelerateDecelerateInterpolator()).playOn(activity.meter);
        }
    }

    @Override
    public void c(a_2 animator) {

    }

    @Override
    public void d(a_2 animator) {

    }
}
