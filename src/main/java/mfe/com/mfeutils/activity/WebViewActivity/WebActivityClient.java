/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks the load as handled.
 */
package mfe.com.mfeutils.activity.WebViewActivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebActivityClient extends WebViewClient {
    final WebActivity activity;

    WebActivityClient (WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading (WebView view, String url) {
        view.loadUrl (url);
        return true;
    }
}
