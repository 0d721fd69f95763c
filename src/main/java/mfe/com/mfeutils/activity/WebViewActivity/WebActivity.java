/*
 * Opens a web page in a WebView: the URL comes from the launch intent, JavaScript is on, and
 * WebActivityClient keeps followed links in the same view.
 */
package mfe.com.mfeutils.activity.WebViewActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import mfe.com.mfeutils.R;

public class WebActivity extends AppCompatActivity {
    private WebView webView;
    private String url;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.web_activity);

        // The URL stays null when there are no extras or the key is missing.
        if (getIntent ().getExtras () != null) {
            url = getIntent ().getExtras ().getString (getString (R.string.intent_web_activity_url), null);
        }

        webView = (WebView) findViewById (R.id.webView);
        webView.getSettings ().setJavaScriptEnabled (true);
        webView.setWebViewClient (new WebActivityClient (this));
        webView.loadUrl (url);
    }
}
