package com.wanpu.pay;

import android.content.Context;

/**
 * Stand-in for the Wanpu pay SDK (billing, not served): told how a PayConnect.pay call ended.
 */
public interface PayResultListener {
    void onPayFinish(Context context, String orderId, int resultCode, String resultString,
                     int payType, float amount, String goodsName);
}
