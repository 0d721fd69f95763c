package mfe.com.mfeutils.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Ends a remove of ScaleSpringItemAnimator: restores the faded, shrunk view so that it can be
 * reused, then reports the holder removed.
 */
class RemoveFinishedAction implements Runnable {
    final ScaleSpringItemAnimator owner;
    final RecyclerView.ViewHolder holder;

    RemoveFinishedAction(final ScaleSpringItemAnimator owner, final RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        View view = holder.itemView;
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        owner.dispatchRemoveFinished(holder);
    }
}
