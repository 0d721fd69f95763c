package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the response of a failed request; f() is its HTTP status.
 */
public class f {
    private final int statusCode;

    public f(int statusCode) {
        this.statusCode = statusCode;
    }

    public int f() {
        return statusCode;
    }
}
