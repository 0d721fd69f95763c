/*
 * Click handler for the buy-everything button in a pay dialog. It may log an analytics event and
 * then builds an order id. It starts a PayConnect payment with WordCardUtils.MAX_ITEMS as the
 * numeric amount argument and a name made of the app name, product prefix and all-suffix. It then
 * cancels the dialog. The outcome arrives later in PayAllResultHandler, which is given the same
 * order id to match against.
 */
package mfe.com.mfewordcard.activity;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wanpu.pay.PayConnect;

import java.util.Calendar;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class PayAllOnClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog       dialog;

    PayAllOnClickListener(MainActivity mainActivity, Dialog mDialog) {
        this.activity = mainActivity;
        this.dialog = mDialog;
    }

    @Override public void onClick(View view) {
        if (!WordCardUtils.isDeviceAllowed(activity)) {
            MobclickAgent.onEvent(
                    activity,
                    "try_to_pay_all");
        }
        // The order id joins the sanitized name and the formatted current time with an underscore.
        // The result handler accepts a result only when the returned id equals this exact string.
        String buyId = WordCardUtils.getSanitizedName(activity);
        String order = buyId + "_" + DeviceUtils.formatDate(Calendar.getInstance()
                .getTime());
        PayConnect.getInstance(activity).pay(
                activity,
                order,
                buyId,
                WordCardUtils.MAX_ITEMS,
                activity.getString(R.string.app_name)
                        + activity.getString(
                        R.string.pay_dlg_product_name_prefix)
                        + activity.getString(
                        R.string.pay_dlg_price_all_suffix),
                activity.getString(R.string.app_name)
                        + activity.getString(
                        R.string.pay_dlg_product_name_prefix)
                        + activity.getString(
                        R.string.pay_dlg_price_all_suffix),
                null,
                new PayAllResultHandler(this,
                        order));
        // The dialog is cancelled straight after the pay call, before any result arrives.
        dialog.cancel();
    }
}
