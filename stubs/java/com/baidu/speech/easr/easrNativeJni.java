package com.baidu.speech.easr;

import android.content.Context;

/**
 * Stand-in for the Baidu offline speech recognition SDK's native licence call (not served):
 * a licence server that always refuses. No key, device or file passes it.
 */
class easrNativeJni {
    static int GetLicense(Context context, String cuid, String stat, String licensePath) {
        return -1;
    }
}
