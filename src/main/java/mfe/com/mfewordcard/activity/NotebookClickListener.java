/*
 * Opens WordBookGridActivity from the main screen.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class NotebookClickListener implements View.OnClickListener {

    final MainActivity activity;

    NotebookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The analytics event is logged only when isDeviceAllowed returns false; the launch below
        // happens either way.
        if (!WordCardUtils.isDeviceAllowed(activity)) {
            MobclickAgent.onEvent(activity, "notebook");
        }

        Intent intent = new Intent(activity, WordBookGridActivity.class);
        activity.startActivity(intent);
    }
}
