/*
 * Click handler for buying one category from a pay dialog. It may log an analytics event, then
 * builds an order id from the sanitized name and the current time. It starts a PayConnect payment
 * whose amount argument is the record's wrong count and whose name ends with the record's
 * category. It then cancels the dialog. PayResultHandler receives this listener and the order id
 * so it can check the result.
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
import mfe.com.mfewordcard.model.ReviewRecord;

class PayOnClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ReviewRecord product;
    final Dialog dialog;

    PayOnClickListener(MainActivity mainActivity,
                               ReviewRecord product,
                               Dialog mDialog) {
        this.activity = mainActivity;
        this.product = product;
        this.dialog = mDialog;
    }

    @Override public void onClick(View view) {
        if (!WordCardUtils.isDeviceAllowed(activity)) {
            MobclickAgent.onEvent(
                    activity,
                    "try_to_pay");
        }
        String buyId = WordCardUtils.getSanitizedName(activity);
        String order = buyId + "_" + DeviceUtils.formatDate(Calendar.getInstance()
                .getTime());
        PayConnect.getInstance(activity).pay(
                activity,
                order,
                buyId,
                product.getWrongCount(),
                activity.getString(R.string.app_name)
                        + activity.getString(
                        R.string.pay_dlg_product_name_prefix)
                        + product.getCategory(),
                activity.getString(R.string.app_name)
                        + activity.getString(
                        R.string.pay_dlg_product_name_prefix)
                        + product.getCategory(),
                null,
                new PayResultHandler(this,
                        order));
        // Cancelled at once; the payment result is handled later by PayResultHandler.
        dialog.cancel();
    }
}
