package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the signer the app hands the service (method, Content-MD5, Content-Type, date, OSS headers, resource).
 */
public abstract class TokenGenerator {
    public abstract String generateToken(String method, String md5, String type, String date,
                                         String ossHeaders, String resource);
}
