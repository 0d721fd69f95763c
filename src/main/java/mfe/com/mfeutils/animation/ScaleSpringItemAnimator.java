package mfe.com.mfeutils.animation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator that grows added views from scale 0 with a spring, and shrinks removed views over
 * 300 ms.
 */
public class ScaleSpringItemAnimator extends SimpleItemAnimator {
    private List<RecyclerView.ViewHolder> pendingHolders = new ArrayList<> ();

    @Override
    public void runPendingAnimations() {
        // Every queued holder gets its own spring system and spring. The list is emptied after
        // this, so a later run does not grow the same holders again.
        if(!pendingHolders.isEmpty ()) {
            for(RecyclerView.ViewHolder holder : pendingHolders) {
                SpringSystem system = SpringSystem.create();
                // The two spring constants are set here and apply to every added item.
                SpringConfig config = new SpringConfig(70.0, 10.0);
                View v = holder.itemView;

                Spring spring = system.createSpring();
                spring.setSpringConfig(config);
                spring.setCurrentValue(0.0);
                spring.addListener(new SpringScaleListener(this, v, holder));
                spring.setEndValue(1.0);
            }
            pendingHolders.clear();
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // The view fades and shrinks to 0 over a fixed 300 ms. The holder is never queued; the
        // end action reports it removed.
        holder.itemView.animate()
                .alpha(0.0f)
                .scaleX(0)
                .scaleY(0)
                .setDuration(300)
                .withEndAction(new RemoveFinishedAction(this, holder))
                .start();
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // The view starts at scale 0 so the spring grows it from nothing.
        holder.itemView.setScaleX(0.0f);
        holder.itemView.setScaleY(0.0f);

        return pendingHolders.add(holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // noop, finished at once so the list can recycle the holder
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // noop, finished at once so the list can drop the old view and recycle both holders
        dispatchChangeFinished(oldHolder, true);
        dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // empty
    }

    @Override
    public void endAnimations() {
        // empty
    }

    @Override
    public boolean isRunning() {
        // True while adds wait for the next runPendingAnimations.
        return !pendingHolders.isEmpty ();
    }
}
