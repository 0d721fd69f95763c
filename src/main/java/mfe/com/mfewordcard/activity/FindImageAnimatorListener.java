package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

/**
 * Animates one star image and, once it ends, chains the next index until the count is reached.
 */
class FindImageAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    final ImageView[] firstViews;
    final int index;
    final ImageView[] secondViews;
    final int count;
    FindImageAnimatorListener(WordBookTestFindActivity activity,
                              ImageView[] firstViews,
                              int index,
                              ImageView[] secondViews,
                              int count) {
        this.activity = activity;
        this.firstViews = firstViews;
        this.index = index;
        this.secondViews = secondViews;
        this.count = count;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        // The running animator is stored so the score dialog can stop it.
        activity.pendingAnimator = animator;
        firstViews[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Stops the chain if the activity is finishing or f() reports false.
        if (activity.finishing || !animator.isRunning()) {
            return;
        }
        secondViews[index].setVisibility(View.INVISIBLE);
        // Chain the animation of the next image
        if (index + 1 < count) {
            // The count is passed before the next index, matching the argument order used by
            // FindImageAnimationRunnable.
            activity.animateStar(firstViews, secondViews, count, index + 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
