// Stand-in for ShareSDK's WebViewClient of the web authorization page: a page that fails to load is an error.
package cn.sharesdk.framework.authorize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class AuthorizeWebViewClient extends WebViewClient {
    public final WebAuthorizeActivity activity;
    protected final String redirectUri;
    protected final AuthorizeListener listener;

    public AuthorizeWebViewClient(WebAuthorizeActivity activity) {
        this.activity = activity;
        this.redirectUri = activity.getRedirectUri();
        this.listener = activity.getListener();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onError(new Throwable(errorCode + " " + description + " " + failingUrl));
        activity.finish();
    }
}
