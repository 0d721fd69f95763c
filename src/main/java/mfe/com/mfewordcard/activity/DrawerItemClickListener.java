/*
 * Handles clicks in the main navigation drawer by fixed position. Position 6 rates the app, 7
 * shares it, and 8 opens feedback and clears the new-reply flag. Position 9 shows the update
 * dialog when an update response is held. Any other position does nothing and returns true.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class DrawerItemClickListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {

    final MainActivity activity;

    DrawerItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem iDrawerItem) {

        switch (position) {
            case 6: {
                DeviceUtils.rateApp(activity);
                return true;
            }
            case 7: {
                WordCardUtils.shareApp(activity, WordCardUtils.shareService);
                return true;
            }
            case 8: {
                activity.feedbackAgent.startFeedbackActivity();
                // The reply flag is cleared before the feedback item and toolbar are refreshed, so
                // both redraw without the new-reply state.
                WordCardUtils.setNewFeedbackReply(activity,
                        false);
                activity.refreshFeedbackItem();
                activity.initToolbar();
                return true;
            }
            case 9: {
                if (null != activity.updateResponse) {
                    UmengUpdateAgent.showUpdateDialog(activity,
                            activity.updateResponse);
                    // This is the only path that returns false; with no update response, position
                    // 9 just returns true.
                    return false;
                }
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
