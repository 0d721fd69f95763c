package com.baidu.speech.easr;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the Baidu offline speech recognition SDK (not served): the device description
 * that LicenseTask sends with a licence request.
 */
class DeviceUtils {
    static final DeviceUtils deviceInfoProvider = new DeviceUtils();

    String getStat(Context context, String extra) {
        return "model=" + Build.MODEL + "&sdk=" + Build.VERSION.SDK_INT
                + "&pkg=" + context.getPackageName() + (extra == null ? "" : "&" + extra);
    }
}
