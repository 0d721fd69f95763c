package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the service provider, handing out the one storage service.
 */
public class c_2 {
    private static final b_2 service = new b_2();

    public static b_2 a() {
        return service;
    }
}
