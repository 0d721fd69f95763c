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

    @Override public void a(Animator animator) {
        activity.meterAnimator = animator;
        activity.meterText.setText("" + activity.timeLeft);
    }

    @Override public void b(Animator animator) {
        if (animator.f()) {
            YoYo.with(Techniques.ZoomOut)
                    .withListener(new CountdownEndListener(this))
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(activity.meter);
        }
    }

    @Override public void c(Animator animator) {
    }

    @Override public void d(Animator animator) {
    }
}
