package mfe.com.mfewordcard.activity;

import android.widget.ImageView;

/**
 * Starts the star animation from image index 0, with the given index passed as the count.
 */
class FindImageAnimationRunnable implements Runnable {
    final WordBookTestFindActivity activity;
    final ImageView[] firstViews;
    final ImageView[] secondViews;
    final int index;
    FindImageAnimationRunnable(WordBookTestFindActivity activity, ImageView[] firsrt, ImageView[] second, int i) {
        this.activity = activity;
        this.firstViews = firsrt;
        this.secondViews = second;
        this.index = i;
    }
    @Override
    public void run() {
        activity.animateStar(firstViews, secondViews, index, 0);

    }
}
