/*
 * Starts HomeHtmlActivity through Robolectric, with or without a page address under
 * "key_html_content_url", then reads the HomeWebView out of the activity's content frame. Its
 * shadow tells which address the web view last loaded. The retry test calls
 * handlerEmptViewClick(true) and checks two cases: an address that already has the cache parameter
 * gets a new value for it, and one without a query gets the parameter appended.
 */
package com.lenovo.gamecenter.phone.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.gamecenter.phone.home.view.HomeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class HomeHtmlActivityTest {

    /**
     * Goes from the content view to its first child, which must be a FrameLayout, then to that
     * frame's first child; returns null when that child is not a HomeWebView, which is how the
     * no-address test sees that no page view was put in.
     */
    private static HomeWebView webViewOf(HomeHtmlActivity activity) {
        FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return frame.getChildAt(0) instanceof HomeWebView ? (HomeWebView) frame.getChildAt(0) : null;
    }

    private static HomeHtmlActivity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeHtmlActivity.class);
        if (url != null) {
            intent.putExtra("key_html_content_url", url);
        }
        // setup() carries the activity through its lifecycle to a visible state, so any page load
        // has already been asked for when this returns.
        return Robolectric.buildActivity(HomeHtmlActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageNamedInTheIntent() throws Exception {
        // start() gives the server's base address; the page path is appended to it.
        String page = GameCenterServer.start() + "/gw/recommends/recommends/1.html";
        HomeWebView webView = webViewOf(start(page));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAnAddressNoPageIsShown() {
        assertNull(webViewOf(start(null)));
    }

    @Test
    public void retryReplacesTheCacheParameterOfTheAddress() {
        HomeHtmlActivity activity = start("http://127.0.0.1:1/page?a=1&randomNumberForPreventingCache=5");
        activity.handlerEmptViewClick(true);
        String again = shadowOf(webViewOf(activity)).getLastLoadedUrl();
        // From "...randomNumberForPreventingCache=5", the address keeps "a=1" and the parameter
        // name but not the old value; the address itself is the failure message.
        assertTrue(again, again.startsWith("http://127.0.0.1:1/page?a=1&randomNumberForPreventingCache="));
        assertTrue(again, !again.endsWith("=5"));

        // An address without a query gets the parameter added after a "?".
        activity = start("http://127.0.0.1:1/page");
        activity.handlerEmptViewClick(true);
        assertTrue(shadowOf(webViewOf(activity)).getLastLoadedUrl()
                .startsWith("http://127.0.0.1:1/page?randomNumberForPreventingCache="));
    }
}
