package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.a_2;
import com.alibaba.sdk.android.oss.model.n;
import com.alibaba.sdk.android.oss.storage.d;
import com.alibaba.sdk.android.oss.storage.f;
import com.alibaba.sdk.android.oss.storage.g;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the storage service. It keeps each bucket as a folder under the folder that the system property
 * "mfe.oss.root" names (default "stubs/oss"); the endpoint, signer, clock and timeouts are kept
 * but a local folder needs none of them.
 */
public class b_2 {
    private n tokenGenerator;
    private String hostId;
    private long standardTimeSec;
    private a_2 configuration = new a_2();

    public void a(Context applicationContext) {
    }

    public void a(n tokenGenerator) {
        this.tokenGenerator = tokenGenerator;
    }

    public void b(String hostId) {
        this.hostId = hostId;
    }

    public void a(long standardTimeSec) {
        this.standardTimeSec = standardTimeSec;
    }

    public void a(a_2 configuration) {
        this.configuration = configuration;
    }

    public d a(String bucketName) {
        return new d(bucketName);
    }

    public g c(d bucket, String objectKey) {
        return new g(bucket, objectKey);
    }

    public f a(d bucket, String objectKey) {
        return new f(bucket, objectKey);
    }
}
