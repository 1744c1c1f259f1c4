// The plug-in as ShareSDK hosts it: mvn -B test -Dtest=MessengerExample
package cn.sharesdk.facebookmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric, so the activity, the WebView and the main Looper are simulated on the
 * JVM; each step is printed rather than asserted, to show the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener only prints. The helper in MessengerTest fills in the app id and redirect
        // URL before it calls authorize, and authorize puts the login page up as a dialog.
        FacebookMessenger platform = MessengerTest.authorize(activity, new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                System.out.println("listener: onComplete action " + action);
            }

            public void onError(Platform p, int action, Throwable t) {
                System.out.println("listener: onError action " + action + " " + t);
            }

            public void onCancel(Platform p, int action) {
                System.out.println("listener: onCancel action " + action);
            }
        });

        // The latest dialog is the authorize page that authorize() opened, and its WebView holds
        // the Facebook login URL.
        WebView web = ((WebAuthorizeActivity) ShadowDialog.getLatestDialog()).getWebView();
        System.out.println("web page: " + shadowOf(web).getLastLoadedUrl());
        String redirect = MessengerTest.REDIRECT + "#access_token=EAABdarkworld&expires_in=5183999";
        System.out.println("the user signs in; Facebook redirects to " + redirect);
        // Handing the redirect to the page's WebViewClient acts as the browser navigating after
        // sign-in, with the token and its expiry carried in the URL fragment.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        // Idling the main Looper for 500 ms lets work posted to the main thread finish before the
        // db is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("db token: " + platform.db.getToken() + ", expires in: " + platform.db.getExpiresIn());
    }
}
