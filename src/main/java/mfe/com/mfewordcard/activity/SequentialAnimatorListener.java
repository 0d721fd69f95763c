/*
 * Reveals the stars one at a time. Each listener is bound to one star index. On start it records
 * its animator as the activity's starAnimator and makes that star visible. On end, if the test is
 * still running, it hides that star's background and asks the activity to animate the next index
 * until count is reached.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

class SequentialAnimatorListener implements Animator.AnimatorListener {
    final WordTestFindActivity activity;
    final ImageView[] stars;
    final int index;
    final ImageView[] starBackgrounds;
    final int count;

    SequentialAnimatorListener(WordTestFindActivity activity,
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

        // Storing the current animator here is what lets RetryDialogCallback cancel whichever star
        // animation is playing.
        activity.starAnimator = animator;
        stars[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // The next star starts only if the test is still running and this animator is still
        // running.
        if (!activity.finished && animator.isRunning()) {
            starBackgrounds[index].setVisibility(View.INVISIBLE);

            // With count 3 the chain runs through indexes 0, 1 and 2. At index 2 the check 3 < 3
            // fails, so no further star starts.
            if (index + 1 < count) {
                activity.animateStars(stars, starBackgrounds,count, index + 1);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
