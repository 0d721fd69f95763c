/*
 * Deferred starter for the star animation. It keeps the activity, the star images, their
 * background images and the count in final fields, so its single call to animateStar can run
 * later.
 */
package mfe.com.mfewordcard.activity;

import android.widget.ImageView;

/**
 * Starts the star animation of count stars from image index 0.
 */
class FindImageAnimationRunnable implements Runnable {
    final WordBookTestFindActivity activity;
    final ImageView[] stars;
    final ImageView[] starBackgrounds;
    final int count;
    FindImageAnimationRunnable(WordBookTestFindActivity activity, ImageView[] stars, ImageView[] starBackgrounds, int count) {
        this.activity = activity;
        this.stars = stars;
        this.starBackgrounds = starBackgrounds;
        this.count = count;
    }
    @Override
    public void run() {
        activity.animateStar(stars, starBackgrounds, count, 0);

    }
}
