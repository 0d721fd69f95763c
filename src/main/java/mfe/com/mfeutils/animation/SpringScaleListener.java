package mfe.com.mfeutils.animation;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Copies the spring's current value to the view's X and Y scale on each update.
 */
class SpringScaleListener extends SimpleSpringListener {
    final ScaleSpringItemAnimator owner;
    final View view;

    SpringScaleListener(final ScaleSpringItemAnimator owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // The same value sets both axes, so the view keeps its aspect ratio while it scales.
        float scale = (float) spring.getCurrentValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
