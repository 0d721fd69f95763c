package mfe.com.mfeutils.animation.view.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * A short shrink and grow of the view, marking a switch between two modes.
 */
public class ToggleEffect {

    private static final long DURATION = 400;

    Animator createAnimator(View target) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f)).setDuration(DURATION);
    }
}
