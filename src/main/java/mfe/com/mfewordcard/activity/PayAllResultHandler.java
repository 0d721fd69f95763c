/*
 * Result listener for the buy-everything payment. A result counts as success only when the status
 * code is 0 and the returned order id equals the one built by PayAllOnClickListener. On success,
 * the all-paid flag is set, a user-data backup runs on a new thread and a long success snackbar is
 * shown on the main list.
 */
package mfe.com.mfewordcard.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;

import com.wanpu.pay.PayResultListener;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class PayAllResultHandler implements PayResultListener {

    final PayAllOnClickListener payAllClick;
    final String                orderId;

    PayAllResultHandler(PayAllOnClickListener payAllOnClickListener,
                                String orderStr) {
        this.payAllClick = payAllOnClickListener;
        this.orderId = orderStr;
    }

    @Override public void onPayFinish(Context context,
                                      String orderIdStr,
                                      int statusCode,
                                      String statusMessage,
                                      int totalPrice,
                                      float remainPrice,
                                      String orderType) {
        // A status-0 result with a different order id falls to the else branch and shows nothing,
        // because only nonzero codes get the failure snackbar.
        if (0 == statusCode && orderIdStr.equals(orderId)) {
            WordCardUtils.setAllPaid(payAllClick.activity);
            // The backup runs on its own thread, so the snackbar below does not wait for it.
            new Thread(new PayAllPostRunnable(this)).start();
            Snackbar.make(payAllClick.activity.recyclerView,
                    payAllClick.activity.getString(
                            R.string.pay_dlg_pay_ok_message_prefix)
                            + payAllClick.activity.getString(
                            R.string.pay_dlg_price_all_suffix),
                    Snackbar.LENGTH_LONG)
                    .show();
        }
        else {
            // A failure shows the failure prefix followed by the status message passed in with the
            // result.
            if (0 != statusCode) {
                Snackbar.make(payAllClick.activity.recyclerView,
                        payAllClick.activity.getString(
                                R.string.pay_dlg_pay_ko_message_prefix)
                                + statusMessage,
                        Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
