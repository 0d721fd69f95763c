package com.alibaba.sdk.android.oss.storage;

import java.io.File;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * a bucket, kept as the folder of that name under the folder that the system property
 * "mfe.oss.root" names (default "stubs/oss").
 */
public class OSSBucket {
    final File folder;

    public OSSBucket(String bucketName) {
        this.folder = new File(System.getProperty("mfe.oss.root", "stubs/oss"), bucketName);
    }

    File object(String key) {
        return new File(folder, key);
    }
}
