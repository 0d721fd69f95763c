/*
 * Result listener for a single-category payment. Success requires status code 0 and a returned
 * order id equal to the one from PayOnClickListener. On success it stores the product's wrong
 * count as that category's pay info, starts a backup thread and shows a long snackbar naming the
 * category.
 */
package mfe.com.mfewordcard.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;

import com.wanpu.pay.PayResultListener;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class PayResultHandler implements PayResultListener {

    final PayOnClickListener payClick;
    final String             orderId;

    PayResultHandler(PayOnClickListener payOnClickListener,
                             String orderStr) {
        this.payClick = payOnClickListener;
        this.orderId = orderStr;
    }

    @Override
    public void onPayFinish(Context context,
                            String orderIdStr,
                            int statusCode,
                            String statusMessage,
                            int totalPrice,
                            float remainPrice,
                            String orderType) {
        if (0 == statusCode && orderIdStr.equals(orderId)) {
            // Example: a record with wrong count 20 stores 20, so CategoryOpenListener's check 20
            // < 20 is false and the category opens on the next tap.
            WordCardUtils.setCategoryPayInfo(payClick.activity,
                    payClick.product,
                    payClick.product.getWrongCount());
            new Thread(new PostPayRunnable(this)).start();
            Snackbar.make(payClick.activity.recyclerView,
                    payClick.activity.getString(
                            R.string.pay_dlg_pay_ok_message_prefix)
                            + payClick.activity.getString(
                            R.string.pay_dlg_product_name_prefix)
                            + payClick.product.getCategory(),
                    Snackbar.LENGTH_LONG)
                    .show();
        }
        else {
            // A status-0 result for a different order id shows nothing; only nonzero codes report
            // the failure message.
            if (0 != statusCode) {
                Snackbar.make(payClick.activity.recyclerView,
                        payClick.activity.getString(
                                R.string.pay_dlg_pay_ko_message_prefix)
                                + statusMessage,
                        Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
