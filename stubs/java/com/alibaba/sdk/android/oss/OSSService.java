package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.OSSMeta;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the storage service. It keeps each bucket as a folder under the folder that the system property
 * "mfe.oss.root" names (default "stubs/oss"); the endpoint, signer, clock and timeouts are kept
 * but a local folder needs none of them.
 */
public class OSSService {
    private TokenGenerator tokenGenerator;
    private String hostId;
    private long standardTimeSec;
    private ClientConfiguration configuration = new ClientConfiguration();

    public void setApplicationContext(Context applicationContext) {
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator tokenGenerator) {
        this.tokenGenerator = tokenGenerator;
    }

    public void setGlobalDefaultHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setCustomStandardTimeWithEpochSec(long standardTimeSec) {
        this.standardTimeSec = standardTimeSec;
    }

    public void setClientConfiguration(ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSMeta getOssMeta(OSSBucket bucket, String objectKey) {
        return new OSSMeta(bucket, objectKey);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey);
    }
}
