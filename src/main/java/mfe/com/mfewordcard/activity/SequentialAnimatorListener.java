package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

/**
 * Chains star animations: each star reveals itself and on completion starts the next until count
 * is reached.
 */
class SequentialAnimatorListener implements Animator.AnimatorListener {
    final WordTestFindActivity activity;
    final ImageView[] views;
    final int index;
    final ImageView[] otherViews;
    final int count;

    SequentialAnimatorListener(WordTestFindActivity activity,
                               ImageView[] views,
                               int index,
                               ImageView[] otherViews,
                               int count) {
        this.activity = activity;
        this.views = views;
        this.index = index;
        this.otherViews = otherViews;
        this.count = count;
    }

    @Override
    public void onAnimationStart(Animator arg0) {

        // Kept so the retry dialog can cancel the running chain.
        activity.exitAnimator = arg0;
        views[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator arg0) {

        // The next star starts only if the test is still running and this animator passed its
        // check.
        if (!activity.finished && arg0.isRunning()) {
            otherViews[index].setVisibility(View.INVISIBLE);

            if (index + 1 < count) {
                // Same argument order as FlashRunnable: count first, then the next star index.
                activity.animateStars(views, otherViews,count, index + 1);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }
}
