package mfe.com.mfewordcard.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import mfe.com.mfewordcard.Utils.WordCardUtils;

/**
 * Logs a menu event only when analytics are enabled, then opens the drawer.
 */
class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (!WordCardUtils.isDeviceAllowed(activity)) {
            MobclickAgent.onEvent(activity, "home_menu");
        }
        activity.drawer.openDrawer();
    }
}
