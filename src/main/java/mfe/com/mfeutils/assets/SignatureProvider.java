package mfe.com.mfeutils.assets;

import com.alibaba.sdk.android.oss.c.b_2;
import com.alibaba.sdk.android.oss.model.n;

/**
 * Builds the string to sign from the request parts, one per line. ossHeaders is appended directly
 * before resource with no separator.
 */
final class SignatureProvider extends n {
    final String accessKeyId;
    final String accessKeySecret;

    SignatureProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    @Override
    public String a(String method, String md5, String type, String date,
                           String ossHeaders, String resource) {
        String content = method + "\n" + md5 + "\n" + type + "\n" + date + "\n"
                + ossHeaders + resource;
        return b_2.a(accessKeyId, accessKeySecret, content);
    }
}
