/*
 * Runs a Facebook login for one app id and redirect URI. authorize tries single sign-on through
 * the Messenger app's package and passes this object to the listener. fallbackToWeb opens the
 * OAuth dialog in a web page. saveToken keeps the latest token and its expiry.
 */
package cn.sharesdk.facebookmessenger;

import android.content.Context;
import android.net.Uri;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.SSOAuthorizer;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;

class Authorizer {

	private static final String MESSENGER_PACKAGE = "com.facebook.orca";
	private static final String OAUTH_URL = "https://www.facebook.com/dialog/oauth";

	private final Context context;
	private final String appId;
	private final String redirectUri;
	private String token;
	private String expiresIn;

	Authorizer(Context context, String appId, String redirectUri) {
		this.context = context;
		this.appId = appId;
		this.redirectUri = redirectUri;
	}

	void authorize(AuthorizeListener listener) {
		SSOAuthorizer.authorize(context, MESSENGER_PACKAGE, new SsoAuthorizeListener(this, listener));
	}

	void fallbackToWeb(AuthorizeListener listener) {
		// response_type=token asks the dialog to put the access token itself in the redirect, not
		// a code, and both values are URL-encoded.
		String url = OAUTH_URL + "?client_id=" + Uri.encode(appId) + "&redirect_uri=" + Uri.encode(redirectUri)
				+ "&response_type=token";
		WebAuthorizeActivity page = new WebAuthorizeActivity(context, url, redirectUri, listener);
		page.show(new FacebookWebAuthorize(page));
	}

	void saveToken(String token, String expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}

}
