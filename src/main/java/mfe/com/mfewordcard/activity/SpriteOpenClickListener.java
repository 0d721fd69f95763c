/*
 * A click on the main screen opens SpriteActivity. Before that, the analytics event "sprite" is
 * recorded only when WordCardUtils.isDeviceAllowed returns false, so allowed devices open the
 * screen without that event.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class SpriteOpenClickListener implements View.OnClickListener {
    final MainActivity activity;

    SpriteOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!WordCardUtils.isDeviceAllowed(activity)) {
            MobclickAgent.onEvent(activity, "sprite");
        }
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
