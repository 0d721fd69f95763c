/*
 * Checks that opening the web dictionary for a word starts an activity whose intent carries a URL
 * ending in that word. It then checks that WebActivity, built from that same intent, loads exactly
 * that URL into its WebView. The intent is taken from the caller's shadow rather than really
 * launched, so both halves read the same extra.
 */
package mfe.com.mfeutils.activity.WebViewActivity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mfe.com.mfeutils.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void theDictionaryButtonsPageOpensInTheWebView() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WordCardUtils.openWebDictionary(caller, "cat");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The extra key is read from a string resource rather than written as a literal.
        String url = intent.getStringExtra(caller.getString(R.string.intent_web_activity_url));
        assertTrue(url.endsWith("cat"));

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView shadow fetches nothing; getLastLoadedUrl only returns the URL last handed to
        // loadUrl.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
