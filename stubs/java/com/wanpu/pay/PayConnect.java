package com.wanpu.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Wanpu pay SDK (a billing service, not rebuilt): every payment is answered
 * unpaid (a non-zero status) through onPayFinish on the UI thread. Nothing in the app can make it
 * answer paid; only a test may change the package-private status below.
 */
public class PayConnect {
    static int resultCode = -1;
    private static PayConnect instance;

    public static synchronized PayConnect getInstance(Context context) {
        if (instance == null) instance = new PayConnect();
        return instance;
    }

    public void pay(final Context context, final String orderId, String userId, final int price,
                    final String goodsName, String goodsDesc, String notifyUrl,
                    final PayResultListener listener) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayFinish(context, orderId, code, code == 0 ? "paid" : "unpaid: no billing service",
                        0, price, goodsName);
            }
        });
    }
}
