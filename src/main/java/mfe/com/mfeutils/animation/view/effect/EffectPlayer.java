package mfe.com.mfeutils.animation.view.effect;

import android.view.View;

/**
 * Plays a view effect on its target.
 */
public final class EffectPlayer {

    private EffectPlayer() {
    }

    public static void play(View target, ToggleEffect effect) {
        effect.createAnimator(target).start();
    }
}
