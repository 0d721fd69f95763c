/*
 * Button callback for a MainActivity dialog. The positive button opens the rate-app flow and then
 * increments the stored rate-me count. The negative button does nothing, so the count stays
 * unchanged.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class MainDialogCallback extends MaterialDialog.ButtonCallback {

    final MainActivity activity;

    MainDialogCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void onPositive(MaterialDialog dialog) {
        DeviceUtils.rateApp(activity);
        WordCardUtils.incrementRateMeCount(activity);
    }

    @Override public void onNegative(MaterialDialog dialog) {
    }
}
