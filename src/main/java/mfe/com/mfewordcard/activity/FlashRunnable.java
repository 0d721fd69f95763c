package mfe.com.mfewordcard.activity;

import android.widget.ImageView;

/**
 * Posted to start the star animation sequence later, for count stars and starting at star 0.
 */
class FlashRunnable implements Runnable {
    final WordTestFindActivity activity;
    final ImageView[] stars;
    final ImageView[] starBackgrounds;
    final int count;

    FlashRunnable(WordTestFindActivity activity,
                  ImageView[] stars,
                  ImageView[] starBackgrounds,
                  int count) {
        this.activity = activity;
        this.stars = stars;
        this.starBackgrounds = starBackgrounds;
        this.count = count;
    }


    @Override
    public void run() {
        // The third argument is the star count and the fourth is the first star to animate.
        activity.animateStars(stars, starBackgrounds, count, 0);
    }
}
