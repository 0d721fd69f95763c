package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the client configuration (connect and socket timeouts in ms, most tasks at once).
 */
public class ClientConfiguration {
    int connectTimeoutMs;
    int socketTimeoutMs;
    int maxConcurrentTasks;

    public void setConnectTimeout(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public void setSocketTimeout(int socketTimeoutMs) {
        this.socketTimeoutMs = socketTimeoutMs;
    }

    public void setMaxConcurrentTaskNum(int maxConcurrentTasks) {
        this.maxConcurrentTasks = maxConcurrentTasks;
    }
}
