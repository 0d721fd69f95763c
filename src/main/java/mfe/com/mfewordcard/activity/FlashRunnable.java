package mfe.com.mfewordcard.activity;

import android.widget.ImageView;

/**
 * Posted to start the star animation sequence later, with count taken from index and starting at
 * star 0.
 */
class FlashRunnable implements Runnable {
    final WordTestFindActivity activity;
    final ImageView[] views;
    final ImageView[] otherViews;
    final int index;

    FlashRunnable(WordTestFindActivity activity,
                  ImageView[] views,
                  ImageView[] otherViews,
                  int index) {
        this.activity = activity;
        this.views = views;
        this.otherViews = otherViews;
        this.index = index;
    }


    @Override
    public void run() {
        // The third argument is the star count and the fourth is the first star to animate.
        activity.animateStars(views, otherViews, index, 0);
    }
}
