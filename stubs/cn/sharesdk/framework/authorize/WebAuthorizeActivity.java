// Stand-in for ShareSDK's web authorization page: a dialog holding a WebView on the platform's authorization URL.
// Cancelling the page cancels the authorization.
package cn.sharesdk.framework.authorize;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebView;

public class WebAuthorizeActivity extends Dialog {
    private final WebView webView;
    private final String url;
    private final String redirectUri;
    private final AuthorizeListener listener;

    public WebAuthorizeActivity(Context context, String url, String redirectUri, final AuthorizeListener listener) {
        super(context);
        this.url = url;
        this.redirectUri = redirectUri;
        this.listener = listener;
        webView = new WebView(context);
        setContentView(webView);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    public void show(AuthorizeWebViewClient client) {
        Log.i("ShareSDK", "web authorize " + url);
        webView.setWebViewClient(client);
        webView.loadUrl(url);
        show();
    }

    public WebView getWebView() {
        return webView;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public AuthorizeListener getListener() {
        return listener;
    }

    public void finish() {
        Log.i("ShareSDK", "web authorize page closed");
        dismiss();
    }
}
