/*
 * Item callbacks for the word-book grid. A tap plays a 400 ms pulse and passes the index to
 * WordBookItemAnimListener. The tap is guarded by itemAnimating, so a second tap during the pulse
 * is dropped. A long press flips the adapter's edit mode through the activity.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import mfe.com.mfewordcard.adapter.ItemCallbacks;

class WordBookItemListener implements ItemCallbacks.ItemSelectCallback {

    final WordBookGridActivity activity;

    WordBookItemListener(WordBookGridActivity wordBookGridActivity) {
        activity = wordBookGridActivity;
    }

    @Override public void onItemClick(int index, Object obj, View view) {
        if (!activity.itemAnimating) {
            activity.itemAnimating = true;
            YoYo.with(Techniques.Pulse)
                    .withListener(new WordBookItemAnimListener(this, index))
                    .duration(400)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(view);
        }
    }

    @Override public void onItemLongClick(int index, Object obj, View view) {
        activity.setEditMode(!activity.wordAdapter.isEditMode());
    }
}
