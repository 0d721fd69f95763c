package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Stand-in for the Aliyun OSS Android SDK 1.x (not served), under the names the app calls:
 * one object of a bucket folder: it downloads (404 when missing), takes the file to upload, an
 * MD5 check of the upload, and uploads.
 */
public class OSSFile {
    private final OSSBucket bucket;
    private final String key;
    private String uploadPath;
    private boolean checkMd5 = false;

    public OSSFile(OSSBucket bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public void downloadTo(String localPath) throws OSSException {
        File object = bucket.object(key);
        if (!object.isFile()) throw new OSSException(new OSSResponseInfo(404), "NoSuchKey: " + key);
        copy(object, new File(localPath));
    }

    /**
     * The contentType argument is ignored here, so no Content-Type is kept with the stored object,
     * unlike the SDK, which sends it as the uploaded object's Content-Type.
     */
    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (!new File(path).isFile()) throw new FileNotFoundException(path);
        this.uploadPath = path;
    }

    public void enableUploadCheckMd5sum() {
        this.checkMd5 = true;
    }

    public void upload() throws OSSException {
        File object = bucket.object(key);
        copy(new File(uploadPath), object);
        if (checkMd5 && !Arrays.equals(md5(new File(uploadPath)), md5(object))) {
            object.delete();
            throw new OSSException(new OSSResponseInfo(400), "BadDigest: " + key);
        }
    }

    private static void copy(File from, File to) throws OSSException {
        try {
            if (to.getParentFile() != null) to.getParentFile().mkdirs();
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new OSSException(new OSSResponseInfo(500), e.toString());
        }
    }

    private static byte[] md5(File file) throws OSSException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) digest.update(buffer, 0, n);
            } finally {
                in.close();
            }
            return digest.digest();
        } catch (Exception e) {
            throw new OSSException(new OSSResponseInfo(500), e.toString());
        }
    }
}
