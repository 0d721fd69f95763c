package mfe.com.mfeutils.animation;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;

/**
 * When an add animation ends, drops that holder from the owner's pending adds.
 */
class PendingRemoveListener implements Animator.AnimatorListener {
    final SlideFadeItemAnimator owner;
    final RecyclerView.ViewHolder viewHolder;

    PendingRemoveListener (final SlideFadeItemAnimator owner, final RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationStart (Animator animation) {
        // empty
    }

    @Override
    public void onAnimationEnd (Animator animation) {
        // A cancelled animation does not reach this line, so its holder stays queued.
        owner.pendingAdds.remove (viewHolder);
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
