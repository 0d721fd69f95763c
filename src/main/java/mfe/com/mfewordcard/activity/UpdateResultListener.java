package mfe.com.mfewordcard.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
    final MainActivity mainActivity;

    UpdateResultListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                mainActivity.updateResponse = updateInfo;
                mainActivity.refreshVersionItem();
                mainActivity.initToolbar();
                UmengUpdateAgent.showUpdateDialog(mainActivity, updateInfo);
                break;
        }
    }
}
