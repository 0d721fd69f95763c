/*
 * Starts opening a category from the card list. A short click plays a 400 ms pulse on the tapped
 * view and passes the item and index to CategoryOpenListener, which decides when the pulse ends
 * whether to open the grid or show the pay dialog. MainActivity.itemAnimating is set here and
 * cleared there, so taps during a pulse are ignored. A long click, only when
 * WordCardUtils.isDeviceAllowed is true, opens WordListActivity at once, with no animation and no
 * pay check.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.adapter.CardListAdapter;
import mfe.com.mfewordcard.model.ReviewRecord;

class CategoryClickListener implements CardListAdapter.CardClickCallback {

    final MainActivity activity;

    CategoryClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void onItemClick(int index,
                                      Object obj,
                                      View view) {
        // Stops a second tap from starting another pulse before
        // CategoryOpenListener.onAnimationEnd resets the flag.
        if (!activity.itemAnimating) {
            activity.itemAnimating = true;
            YoYo.with(Techniques.Pulse)
                    .withListener(new CategoryOpenListener(this,
                            obj,
                            index))
                    .duration(400)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(view);
        }
    }

    @Override public void onItemLongClick(int index,
                                          Object obj,
                                          View view) {
        if (WordCardUtils.isDeviceAllowed(activity)) {
            Intent intentToCategory = new Intent(
                    activity,
                    WordListActivity.class);
            intentToCategory.putExtra(
                    activity.getString(
                            R.string.intent_cate),
                    ((ReviewRecord) obj).toString());
            intentToCategory.putExtra(
                    activity.getString(
                            R.string.intent_need_refresh),
                    WordCardUtils.isNewerCategory((ReviewRecord) obj,
                            activity.cardList));
            // Stored on the activity before startActivityForResult, the same way
            // CategoryOpenListener does for the short-click path.
            activity.openedPosition = index;
            activity.startActivityForResult(intentToCategory,
                    MainActivity.REQUEST_CATEGORY);
        }
    }
}
