package mfe.com.mfeutils.animation;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;

/**
 * When an add or remove animation ends, reports that holder finished to the owner, putting a
 * slid-out view back in place first so that it can be reused.
 */
class PendingRemoveListener implements Animator.AnimatorListener {
    final SlideFadeItemAnimator owner;
    final RecyclerView.ViewHolder viewHolder;
    final boolean remove;

    PendingRemoveListener (final SlideFadeItemAnimator owner, final RecyclerView.ViewHolder viewHolder, final boolean remove) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.remove = remove;
    }

    @Override
    public void onAnimationStart (Animator animation) {
        // empty
    }

    @Override
    public void onAnimationEnd (Animator animation) {
        // A cancelled animation reaches this line too, after onAnimationCancel.
        owner.running--;
        if (remove) {
            viewHolder.itemView.setTranslationX (0);
            viewHolder.itemView.setAlpha (1);
            owner.dispatchRemoveFinished (viewHolder);
        } else {
            owner.dispatchAddFinished (viewHolder);
        }
    }

    @Override
    public void onAnimationCancel (Animator animation) {
        // empty
    }

    @Override
    public void onAnimationRepeat (Animator animation) {
        // empty
    }
}
