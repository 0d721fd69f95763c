/*
 * Runs when the pulse started by CategoryClickListener ends and routes the tapped ReviewRecord.
 * Unless all-free mode is on, a category whose stored pay info is below its wrong count is treated
 * as locked; it can only raise MainActivity.showCardDialog, and only when the pay dialog is
 * enabled. Otherwise WordGridActivity is started for a REQUEST_CATEGORY result. In every case the
 * shared itemAnimating flag is cleared at the end so the next tap is accepted.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;

import com.nineoldandroids.animation.Animator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.ReviewRecord;

class CategoryOpenListener implements Animator.AnimatorListener {

    final CategoryClickListener owner;
    final Object                item;
    final int                   position;

    CategoryOpenListener(CategoryClickListener categoryClickListener,
                                 Object obj,
                                 int index) {
        owner = categoryClickListener;
        item = obj;
        position = index;
    }

    @Override public void onAnimationStart(Animator valueAnimator) {
    }

    @Override public void onAnimationEnd(Animator valueAnimator) {
        ReviewRecord clickedItem = (ReviewRecord) item;
        // The click is reported as an analytics event, with the record's word as the name, only
        // when isDeviceAllowed returns false.
        if (!WordCardUtils.isDeviceAllowed(owner.activity)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name",
                    clickedItem.getWord());
            MobclickAgent.onEvent(owner.activity,
                    "cate_clicked",
                    params);
        }
        // Example: pay info 0 and wrong count 20 gives 0 < 20, so the category stays locked. Once
        // PayResultHandler has stored the wrong count as pay info, 20 < 20 is false and the grid
        // opens. When the category is locked and the pay dialog is disabled, the tap does nothing.
        if (!WordCardUtils.isAllFreeEnabled(owner.activity)
                && WordCardUtils.getCategoryPayInfo(owner.activity,
                clickedItem) < clickedItem.getWrongCount()) {
            if (WordCardUtils.isPayDialogEnabled(owner.activity)) {
                owner.activity.showCardDialog(clickedItem);
            }
        }
        else {
            Intent intentToWords = new Intent(owner.activity,
                    WordGridActivity.class);
            intentToWords.putExtra(
                    owner.activity.getString(R.string.intent_cate),
                    ((ReviewRecord) item).toString());
            intentToWords.putExtra(
                    owner.activity.getString(R.string.intent_need_refresh),
                    WordCardUtils.isNewerCategory((ReviewRecord) item,
                            owner.activity.cardList));
            // Saved on MainActivity before the launch, matching the long-click path in
            // CategoryClickListener.
            owner.activity.openedPosition = position;
            owner.activity.startActivityForResult(intentToWords,
                    MainActivity.REQUEST_CATEGORY);
        }
        // Reset on both branches so that taps on the list are handled again.
        owner.activity.itemAnimating = false;
    }

    @Override public void onAnimationCancel(Animator valueAnimator) {
    }

    @Override public void onAnimationRepeat(Animator valueAnimator) {
    }
}
