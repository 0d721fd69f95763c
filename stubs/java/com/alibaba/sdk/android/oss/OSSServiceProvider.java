package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the service provider, handing out the one storage service.
 */
public class OSSServiceProvider {
    private static final OSSService service = new OSSService();

    public static OSSService getService() {
        return service;
    }
}
