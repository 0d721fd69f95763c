/*
 * Feedback sync callback for MainActivity. When a non-empty list of developer replies arrives, it
 * sets the new-reply flag and redraws the feedback drawer item and the toolbar; sent user replies
 * are ignored.
 */
package mfe.com.mfewordcard.activity;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class FeedbackSyncListener implements SyncListener {

    final MainActivity activity;

    FeedbackSyncListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void onReceiveDevReply(List<Reply> list) {
        // A null or empty list leaves the flag and the UI unchanged.
        if (null != list && !list.isEmpty()) {
            WordCardUtils.setNewFeedbackReply(activity,
                    true);
            activity.refreshFeedbackItem();
            activity.initToolbar();
        }
    }

    @Override public void onSendUserReply(List<Reply> list) {
    }
}
