package mfe.com.mfeutils.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator that slides added views in from the left and removed views out to the right,
 * fading them at the same time.
 */
public class SlideFadeItemAnimator extends SimpleItemAnimator {
    List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<> ();
    List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<> ();
    /**
     * Animations started by runPendingAnimations that have not ended yet.
     */
    int running = 0;

    /**
     * Duration in milliseconds of each slide, and the base for the start delay.
     */
    int duration = 300;

    public SlideFadeItemAnimator () {
        // empty
    }

    public SlideFadeItemAnimator (int duration) {
        this.duration = duration;
    }

    @Override
    public void runPendingAnimations () {
        if (!pendingAdds.isEmpty ()) {
            for (RecyclerView.ViewHolder holder : pendingAdds) {
                View v = holder.itemView;

                // The pivot is set to the view centre, using the measured size.
                v.setPivotX (v.getMeasuredWidth () / 2);
                v.setPivotY (v.getMeasuredHeight () / 2);

                AnimatorSet set = new AnimatorSet ();
                // The view starts one full width to the left and moves to 0, while alpha rises to
                // 1.
                set.playTogether (
                        ObjectAnimator.ofFloat (v, "translationX", -v.getMeasuredWidth (), 0),
                        ObjectAnimator.ofFloat (v, "alpha", v.getAlpha (), 1));
                set.setTarget (v);
                set.setDuration (duration);
                set.setInterpolator (new AccelerateDecelerateInterpolator ());
                // The delay grows with the holder's position. With duration 300 and position 3, the
                // delay is 90 ms.
                set.setStartDelay (duration * holder.getLayoutPosition() / 10);

                // Each animation reports its holder finished when it ends.
                set.addListener (new PendingRemoveListener (this, holder, false));
                running++;

                set.start ();
            }
            // Started holders leave the queue, so a later run does not animate them again.
            pendingAdds.clear ();
        }

        if (!pendingRemoves.isEmpty ()) {
            for (RecyclerView.ViewHolder holder : pendingRemoves) {
                View v = holder.itemView;

                v.setPivotX (v.getMeasuredWidth () / 2);
                v.setPivotY (v.getMeasuredHeight () / 2);

                AnimatorSet set = new AnimatorSet ();
                set.playTogether (
                        ObjectAnimator.ofFloat (v, "translationX", 0, v.getMeasuredWidth ()),
                        ObjectAnimator.ofFloat (v, "alpha", v.getAlpha (), 0));
                set.setTarget (v);
                set.setDuration (duration);
                set.setInterpolator (new AccelerateDecelerateInterpolator ());
                set.setStartDelay (duration * holder.getLayoutPosition() / 10);
                set.addListener (new PendingRemoveListener (this, holder, true));
                running++;
                set.start ();
            }
            pendingRemoves.clear ();
        }
    }

    @Override
    public boolean animateRemove (RecyclerView.ViewHolder holder) {
        // Holders are queued here for the next runPendingAnimations, which this asks for.
        return pendingRemoves.add (holder);
    }

    @Override
    public boolean animateAdd (RecyclerView.ViewHolder holder) {
        // The view is hidden first, so it does not flash before its fade-in starts.
        holder.itemView.setAlpha (0.0f);

        return pendingAdds.add (holder);
    }

    @Override
    public boolean animateMove (RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // noop, finished at once so the list can recycle the holder
        dispatchMoveFinished (holder);
        return false;
    }

    @Override
    public boolean animateChange (RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // noop, finished at once so the list can drop the old view and recycle both holders
        dispatchChangeFinished (oldHolder, true);
        dispatchChangeFinished (newHolder, false);
        return false;
    }

    @Override
    public void endAnimation (RecyclerView.ViewHolder holder) {
        // empty
    }

    @Override
    public void endAnimations () {
        // empty
    }

    @Override
    public boolean isRunning () {
        // Reports true while either queue still holds holders or an animation runs.
        return (!pendingAdds.isEmpty () || !pendingRemoves.isEmpty () || running > 0);
    }
}
