/*
 * Wraps a storage service client for fetching and sending single objects. initClient configures
 * the service returned by OSSServiceProvider.getService() with signing keys, endpoint, clock and
 * timeouts. The other public methods fetch that service again on every call, so initClient must
 * run first. The retry methods check the network once, then call their private worker up to three
 * times back to back and stop at the first success. Failures are printed and turned into false
 * rather than thrown, and every call blocks the thread that makes it.
 */
package mfe.com.mfeutils.assets;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.OSSMeta;

import java.io.File;
import java.io.FileNotFoundException;

import mfe.com.mfeutils.device.DeviceUtils;
import mfe.com.mfeutils.file.FileUtils;

import org.apache.http.message.BasicNameValuePair;

public class RemoteStorageUtils {
    public static void initClient(Context context, String accessKeyId, String accessKeySecret,
                                  String endpoint, int connectTimeoutSec, int socketTimeoutSec) {
        // allow the blocking storage calls on the calling thread
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        OSSService client = OSSServiceProvider.getService();
        client.setApplicationContext(context.getApplicationContext());

        // Every request the service sends is signed by this provider with the given key pair.
        TokenGenerator stsProvider = new SignatureProvider(accessKeyId, accessKeySecret);
        client.setGlobalDefaultTokenGenerator(stsProvider);

        client.setGlobalDefaultHostId(endpoint);

        // Sets the client's reference time to the device clock in whole epoch seconds: 12345678 ms
        // becomes 12345.
        client.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);

        ClientConfiguration conf = new ClientConfiguration();

        // Seconds become milliseconds, so 15 becomes 15000; the socket timeout below is converted
        // the same way.
        conf.setConnectTimeout(connectTimeoutSec * 1000);

        conf.setSocketTimeout(socketTimeoutSec * 1000);

        // At most 50 tasks run at once on this service.
        conf.setMaxConcurrentTaskNum(50);

        client.setClientConfiguration(conf);
    }

    /**
     * Returns true only when the metadata lookup fails with an HTTP 404. A successful lookup, an
     * error without response info, any other status and any other exception all give false, so
     * false does not prove the object exists.
     */
    public static boolean isRemoteMissing(Context context, String bucketName, String objectKey) {
        OSSService client = OSSServiceProvider.getService();
        OSSBucket bucket = client.getOssBucket(bucketName);
        try {
            OSSMeta result = fetchObjectResult(client, bucket, objectKey);
            result.getMeta();
        } catch (OSSException oe) {
            oe.printStackTrace();
            OSSResponseInfo info = oe.getOssRespInfo();
            if (info != null && info.getStatusCode() == 404) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Makes no attempt and returns false when DeviceUtils reports no network; otherwise tries at
     * most three downloads, with no pause between them.
     */
    public static boolean downloadWithRetry(Context context, String bucketName, String objectKey,
                                                String localPath) {
        if (DeviceUtils.isNetworkAvailable(context)) {
            for (int i = 3; i > 0; i--) {
                if (downloadObject(bucketName, objectKey, localPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static OSSMeta fetchObjectResult(OSSService client, OSSBucket bucket, String objectKey) {
        return client.getOssMeta(bucket, objectKey);
    }

    /**
     * Returns true once downloadTo returns; a storage error yields false so the caller can try
     * again.
     */
    private static boolean downloadObject(String bucketName, String objectKey, String localPath) {
        OSSService client = OSSServiceProvider.getService();
        OSSBucket bucket = client.getOssBucket(bucketName);

        // The local file at localPath is prepared before the task uses that path.
        FileUtils.prepareFile(localPath);

        OSSFile task = client.getOssFile(bucket, objectKey);
        try {
            task.downloadTo(localPath);
            return true;
        } catch (OSSException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same retry pattern as downloadWithRetry. With skipIfUnchanged set, an attempt
     * can succeed without sending anything. A non-404 error in the size check ends that attempt
     * with false, which counts toward the three.
     */
    public static boolean uploadWithRetry(Context context, String bucketName, String localFilename,
                                          String objectKey, boolean skipIfUnchanged) {
        if (DeviceUtils.isNetworkAvailable(context)) {
            for (int i = 3; i > 0; i--) {
                if (uploadFile(bucketName, localFilename, objectKey, skipIfUnchanged)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean uploadFile(String bucketName, String localFilename, String objectKey,
                                      boolean skipIfUnchanged) {
        OSSService client = OSSServiceProvider.getService();
        OSSBucket bucket = client.getOssBucket(bucketName);

        // skip the upload when the remote object already has the local file's size
        if (skipIfUnchanged) {
            File localFile = new File(localFilename);
            // When the local file is missing, the size check is skipped and the upload below is
            // tried directly.
            if (localFile.exists()) {
                long localFileSize = localFile.length();
                Log.d("RemoteStorageUtils", "localSize - " + localFileSize);
                try {
                    OSSMeta result = fetchObjectResult(client, bucket, objectKey);
                    for (BasicNameValuePair kv : result.getMeta()) {
                        // The header name is trimmed but matched case-sensitively. A 2048-byte
                        // local file against a Content-Length of 2048 returns true without
                        // uploading. A value that is not a whole number throws and ends the
                        // attempt with false.
                        if (kv.getName().trim().equals("Content-Length")) {
                            long remoteSize = Long.parseLong(kv.getValue());
                            Log.d("RemoteStorageUtils", "remoteSize - " + remoteSize);
                            if (remoteSize == localFileSize) {
                                return true;
                            }
                        }
                    }
                } catch (OSSException oe) {
                    oe.printStackTrace();
                    OSSResponseInfo info = oe.getOssRespInfo();
                    // A 404 means the object is not there yet, so control falls through to the
                    // upload; any other storage error ends this attempt.
                    if (info == null || info.getStatusCode() !=
                            404) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        OSSFile task = client.getOssFile(bucket, objectKey);
        try {
            // The object is sent with content type raw/binary and an MD5 check.
            task.setUploadFilePath(localFilename, "raw/binary");
            task.enableUploadCheckMd5sum();
            task.upload();
            return true;
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (OSSException e) {
            e.printStackTrace();
        }
        return false;
    }
}
