package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.a.a_2;

/**
 * Animates one star image and, once it ends, chains the next index until the count is reached.
 */
class FindImageAnimatorListener implements a_2.a_3 {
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
    public void a(a_2 animator) {
        // The running animator is stored so the score dialog can stop it.
        activity.pendingAnimator = animator;
        firstViews[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void b(a_2 animator) {
        // Stops the chain if the activity is finishing or f() reports false.
        if (activity.finishing || !animator.f()) {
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
    public void c(a_2 animator) {

    }

    @Override
    public void d(a_2 animator) {

    }
}
