/*
 * Watches the authorization WebView for the redirect URI and parses the token or error carried in
 * that URL. It reports the outcome to the listener inherited from AuthorizeWebViewClient, then
 * finishes the activity half a second later.
 */
package cn.sharesdk.facebookmessenger;

import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.AuthorizeWebViewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;
import cn.sharesdk.framework.utils.SdkLog;

import com.mob.tools.utils.R;

public class FacebookWebAuthorize extends AuthorizeWebViewClient {

	public FacebookWebAuthorize(WebAuthorizeActivity activity) {
		super(activity);
	}

	protected void handleRedirectUrl(String url) {
		Bundle values = R.urlToBundle(url);
		String error = values.getString("error");
		if (error == null) {
			// Either "error" or "error_type" in the redirect marks the attempt as failed.
			error = values.getString("error_type");
		}
		
		if (error == null) {
			String token = values.getString("access_token");
			String expires = values.getString("expires_in");
			if(listener != null){
				Bundle data = new Bundle();
				data.putString("oauth_token", token);
				data.putString("oauth_token_secret", "");
				
				// Stays -1 when "expires_in" is missing or cannot be parsed.
				int expiresIn = -1;
				try{
					expiresIn = R.parseInt(expires);
				}catch(Throwable t) {
					SdkLog.getInstance().w(t);
				}
				
					data.putInt("oauth_token_expires", expiresIn);
				listener.onComplete(data);
			}
		} else if (listener != null) {
			listener.onError(new Throwable(error));
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			// The finish is only posted, so handleRedirectUrl below delivers the result before the
			// activity closes.
			view.postDelayed(new FinishAuthorizeTask(this), 500);
			handleRedirectUrl(url);
			// Returning true keeps the WebView from loading the redirect URL itself.
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
