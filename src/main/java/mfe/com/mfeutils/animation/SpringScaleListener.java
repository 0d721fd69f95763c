package mfe.com.mfeutils.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Copies the spring's current value to the view's X and Y scale on each update, and reports the
 * holder's add finished when the spring comes to rest.
 */
class SpringScaleListener extends SimpleSpringListener {
    final ScaleSpringItemAnimator owner;
    final View view;
    final RecyclerView.ViewHolder holder;

    SpringScaleListener(final ScaleSpringItemAnimator owner, final View view, final RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // The same value sets both axes, so the view keeps its aspect ratio while it scales.
        float scale = (float) spring.getCurrentValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        owner.dispatchAddFinished(holder);
    }
}
