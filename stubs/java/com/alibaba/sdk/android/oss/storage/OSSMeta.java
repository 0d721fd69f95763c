package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * the metadata of one object: its headers (Content-Length), or a failure with 404.
 */
public class OSSMeta {
    private final OSSBucket bucket;
    private final String key;

    public OSSMeta(OSSBucket bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public List<BasicNameValuePair> getMeta() throws OSSException {
        File object = bucket.object(key);
        if (!object.isFile()) throw new OSSException(new OSSResponseInfo(404), "NoSuchKey: " + key);
        List<BasicNameValuePair> headers = new ArrayList<BasicNameValuePair>();
        headers.add(new BasicNameValuePair("Content-Length", String.valueOf(object.length())));
        return headers;
    }
}
