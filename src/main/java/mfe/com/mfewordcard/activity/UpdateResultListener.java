/*
 * Receives the Umeng update check result and acts only when an update is available.
 */
package mfe.com.mfewordcard.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateResultListener implements UmengUpdateListener {
    final MainActivity mainActivity;

    UpdateResultListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            // Stores the response on the main activity, refreshes its version item and toolbar,
            // then shows the update dialog; every other status falls through and is ignored.
            case UpdateStatus.Yes:
                mainActivity.updateResponse = updateInfo;
                mainActivity.refreshVersionItem();
                mainActivity.initToolbar();
                UmengUpdateAgent.showUpdateDialog(mainActivity, updateInfo);
                break;
        }
    }
}
