/*
 * One link in a chain of star animations. When the animation for stars[index] starts, it records
 * the animator in the activity and makes that star visible. When it ends, it hides the matching
 * background and asks the activity to animate index + 1, while that is below count.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

class FindImageAnimatorListener implements Animator.AnimatorListener {
    final WordBookTestFindActivity activity;
    final ImageView[] stars;
    final int index;
    final ImageView[] starBackgrounds;
    final int count;
    FindImageAnimatorListener(WordBookTestFindActivity activity,
                              ImageView[] stars,
                              int index,
                              ImageView[] starBackgrounds,
                              int count) {
        this.activity = activity;
        this.stars = stars;
        this.index = index;
        this.starBackgrounds = starBackgrounds;
        this.count = count;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        // The activity keeps this animator so FindMaterialDialogCallback can cancel it.
        activity.starAnimator = animator;
        stars[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Stops the chain if the activity is finishing or the animator is no longer running.
        if (activity.finishing || !animator.isRunning()) {
            return;
        }
        // Example: with count 3, the listener for index 2 hides its background but starts no
        // further star.
        starBackgrounds[index].setVisibility(View.INVISIBLE);
        // Chain the animation of the next image
        if (index + 1 < count) {
            activity.animateStar(stars, starBackgrounds, count, index + 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
