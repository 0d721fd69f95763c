package mfe.com.mfeutils.animation;

import android.support.v7.widget.RecyclerView;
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
public class ScaleSpringItemAnimator extends RecyclerView.e {
    private List<RecyclerView.w> pendingHolders = new ArrayList<> ();

    @Override
    public void a() {
        // Every queued holder gets its own spring system and spring. Holders stay in the list
        // after this.
        if(!pendingHolders.isEmpty ()) {
            for(RecyclerView.w holder : pendingHolders) {
                SpringSystem system = SpringSystem.e();
                // The two spring constants are set here and apply to every added item.
                SpringConfig config = new SpringConfig(70.0, 10.0);
                View v = holder.a;

                Spring spring = system.b();
                spring.a(config);
                spring.a(0.0);
                spring.a(new SpringScaleListener(this, v));
                spring.b(1.0);
            }
        }
    }

    @Override
    public boolean a(RecyclerView.w holder) {
        // The view fades and shrinks to 0 over a fixed 300 ms. The holder is never queued.
        holder.a.animate()
                .alpha(0.0f)
                .scaleX(0)
                .scaleY(0)
                .setDuration(300)
                .start();
        return false;
    }

    @Override
    public boolean b(RecyclerView.w holder) {
        // The view starts at scale 0 so the spring grows it from nothing.
        holder.a.setScaleX(0.0f);
        holder.a.setScaleY(0.0f);

        return pendingHolders.add(holder);
    }

    @Override
    public boolean a(RecyclerView.w holder, int i, int i1, int i2, int i3) {
        // noop
        return false;
    }

    @Override
    public boolean a(RecyclerView.w holder, RecyclerView.w holder1, int i, int i1, int i2, int i3) {
        // noop
        return false;
    }

    @Override
    public void c(RecyclerView.w holder) {
        // empty
    }

    @Override
    public void c() {
        // empty
    }

    @Override
    public boolean b() {
        // Stays true once any add has been queued, because pendingHolders is never cleared.
        return !pendingHolders.isEmpty ();
    }
}
