package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class MainDialogCallback extends MaterialDialog.ButtonCallback {

    final MainActivity activity;

    MainDialogCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void b(MaterialDialog dialog) {
        DeviceUtils.rateApp(activity);
        WordCardUtils.incrementRateMeCount(activity);
    }

    @Override public void c(MaterialDialog dialog) {
    }
}
