package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served): a failed request, with its response.
 */
public class OSSException extends Exception {
    private final OSSResponseInfo ossRespInfo;

    public OSSException(OSSResponseInfo ossRespInfo, String message) {
        super(message);
        this.ossRespInfo = ossRespInfo;
    }

    public OSSResponseInfo getOssRespInfo() {
        return ossRespInfo;
    }
}
