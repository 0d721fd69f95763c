/*
 * Signs storage requests with a fixed key pair: the client passes each request's parts to
 * generateToken, and the joined string is turned into a token with both keys.
 */
package mfe.com.mfeutils.assets;

import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSToolKit;

final class SignatureProvider extends TokenGenerator {
    final String accessKeyId;
    final String accessKeySecret;

    SignatureProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    @Override
    public String generateToken(String method, String md5, String type, String date,
                                String ossHeaders, String resource) {
        // Method, md5, type and date each end in a newline; the headers and resource follow with
        // no separator.
        String content = method + "\n" + md5 + "\n" + type + "\n" + date + "\n"
                + ossHeaders + resource;
        return OSSToolKit.generateToken(accessKeyId, accessKeySecret, content);
    }
}
