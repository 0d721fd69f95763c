/*
 * Handles taps on grid items by pulsing the tapped view for 400 ms. When the pulse ends,
 * PulseEndListener opens the word slide screen at the tapped index. The activity's itemAnimating
 * flag is shared with PulseEndListener, which clears it.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import mfe.com.mfewordcard.adapter.ItemCallbacks;

class GridItemClickListener implements ItemCallbacks.ItemSelectCallback {

    final WordGridActivity activity;

    GridItemClickListener(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, Object data, View view) {
        // Taps that arrive while a pulse is running are dropped, so only one item opens at a time.
        if (!activity.itemAnimating) {
            activity.itemAnimating = true;

            YoYo
                    .with(Techniques.Pulse)
                    .withListener(new PulseEndListener(this, index)
                    )
                    .duration(400)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(view);
        }
    }

    @Override
    public void onItemLongClick(int index, Object data, View view) {
        // This method is intentionally empty
    }
}
