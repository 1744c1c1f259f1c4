/*
 * Tests the Facebook Messenger plug-in's web authorize flow. Each test gets a new activity, calls
 * authorize through the static helper (MessengerExample uses it too) and takes the dialog it shows
 * along with its WebView. The tests then drive that WebView's client with redirect URLs, a cancel
 * or a load error. They check the token and expiry in platform.db and the callbacks the recording
 * listener collected. The listener stores each callback as a string, so a test can compare the
 * whole sequence to List.of in one assertion.
 */
package cn.sharesdk.facebookmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    /**
     * Passed to the plug-in as RedirectUrl. URLs that begin with it are the ones the page treats
     * as the authorize result.
     */
    static final String REDIRECT = "https://darkworld.example/fb/callback";

    /** The listener ShareSDK's caller sets: it keeps the calls it gets. */
    static class Calls extends ArrayList<String> implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // Every expected entry reads "complete 1", so action 1 is the authorize action these
            // tests see.
            add("complete " + action);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // Includes t.getMessage(), so expected strings such as "error 1 access_denied" pin the
            // message the plug-in builds from the redirect.
            add("error " + action + " " + t.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            add("cancel " + action);
        }
    }

    /**
     * Set again in setUp before every test, so no platform, page or WebView carries over from one
     * test to the next.
     */
    private FacebookMessenger platform;
    private final Calls calls = new Calls();
    private WebAuthorizeActivity page;
    private WebView web;

    /** Does ShareSDK's part: the plug-in's developer info, a listener, authorize; returns the web page it shows. */
    static FacebookMessenger authorize(Activity activity, PlatformActionListener listener) {
        HashMap<String, Object> devInfo = new HashMap<String, Object>();
        // These two entries become the login URL's client_id and redirect_uri, as the first test
        // checks.
        devInfo.put("AppId", "1234567890");
        devInfo.put("RedirectUrl", REDIRECT);
        FacebookMessenger platform = new FacebookMessenger(activity, devInfo);
        platform.setPlatformActionListener(listener);
        platform.authorize();
        return platform;
    }

    @Before
    public void setUp() {
        // The listener is the shared Calls list, so every callback during the test is recorded in
        // arrival order.
        platform = authorize(Robolectric.buildActivity(Activity.class).setup().get(), calls);
        page = (WebAuthorizeActivity) ShadowDialog.getLatestDialog();
        web = page.getWebView();
    }

    /**
     * Returns whether the client claimed the URL. Idling 500 ms afterwards lets posted callbacks
     * and db writes finish before the caller asserts.
     */
    private boolean redirect(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        boolean handled = client.shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return handled;
    }

    @Test
    public void authorizeWithoutMessengerGoesThroughTheWebPageToATokenInTheDb() {
        // The page first loads Facebook's OAuth dialog with response_type=token, the implicit flow
        // that returns the token in the redirect.
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("www.facebook.com", url.getHost());
        assertEquals("1234567890", url.getQueryParameter("client_id"));
        assertEquals(REDIRECT, url.getQueryParameter("redirect_uri"));
        assertEquals("token", url.getQueryParameter("response_type"));
        assertTrue(page.isShowing());

        // The %2B in the fragment decodes to "+", so the stored token is URL-decoded. The expiry
        // 5183999 is parsed as an int, and the page closes after success.
        assertTrue(redirect(REDIRECT + "#access_token=EAAB%2Btoken&expires_in=5183999"));
        assertEquals("EAAB+token", platform.db.getToken());
        assertEquals(5183999, platform.db.getExpiresIn());
        assertEquals(List.of("complete 1"), calls);
        assertFalse(page.isShowing());
    }

    @Test
    public void anUnparsableExpiryIsSavedAsUnknown() {
        // The query form with ? is accepted as well. An expiry that is not a number, such as
        // "never", is stored as -1.
        redirect(REDIRECT + "?access_token=tok&expires_in=never");
        assertEquals("tok", platform.db.getToken());
        assertEquals(-1, platform.db.getExpiresIn());
    }

    @Test
    public void errorRedirectsReachTheListenerWithoutAToken() {
        // A Facebook page that does not start with REDIRECT is left to load, so the method returns
        // false and the dialog stays up.
        assertFalse(redirect("https://www.facebook.com/login.php?next=oauth"));
        assertTrue(page.isShowing());
        // An error in the query or error_type in the fragment wins over an access_token in the
        // same URL. Each reports onError with its value, and no token is stored.
        assertTrue(redirect(REDIRECT + "?error=access_denied&access_token=tok"));
        assertTrue(redirect(REDIRECT + "#error_type=OAuthException&access_token=tok"));
        assertNull(platform.db.getToken());
        assertEquals(List.of("error 1 access_denied", "error 1 OAuthException"), calls);
    }

    @Test
    public void aCancelledPageOrAFailedLoadReachTheListener() {
        page.cancel();
        // cancel() posts its listener work, so the Looper is idled before the error is raised.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "https://www.facebook.com/dialog/oauth");
        assertEquals(List.of("cancel 1", "error 1 -2 host lookup https://www.facebook.com/dialog/oauth"), calls);
    }
}
