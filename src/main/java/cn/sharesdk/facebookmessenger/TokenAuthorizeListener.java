/*
 * Receives the final authorization result and stores the token and its lifetime both in the
 * messenger's db and through the Authorizer. It then calls afterRegister with action code 1.
 * Cancel and error go to the platform listener with the same code 1, and only when that listener
 * is set.
 */
package cn.sharesdk.facebookmessenger;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.utils.SdkLog;

import com.mob.tools.utils.R;

class TokenAuthorizeListener implements AuthorizeListener {

	final FacebookMessenger messenger;
	final Authorizer tokenSaver;

	TokenAuthorizeListener(FacebookMessenger facebookMessenger, Authorizer authorizer) {
		messenger = facebookMessenger;
		tokenSaver = authorizer;
	}

	public void onCancel() {
		if(messenger.listener != null) {
			messenger.listener.onCancel(messenger, 1);
		}
	}
	
	public void onComplete(Bundle values) {
		String token = values.getString("oauth_token");
		int expiresIn = values.getInt("oauth_token_expires");
		// getInt yields 0 when "oauth_token_expires" is absent, so the raw "expires_in" value is
		// tried; a missing value becomes "null", fails to parse and leaves 0.
		if(expiresIn == 0) {
			String s = String.valueOf(values.get("expires_in"));
			try {
				expiresIn = R.parseInt(s);
			}catch(Throwable t) {
				SdkLog.getInstance().w(t);
			}
		}
		
		if (TextUtils.isEmpty(token)) {
			// Bundles that use the "access_token" key instead of "oauth_token" still yield a
			// token.
			token = values.getString("access_token");
		}
		
		this.messenger.db.putToken(token);
		this.messenger.db.putExpiresIn(expiresIn);
		this.tokenSaver.saveToken(token, String.valueOf(expiresIn));
		
		// Called after the token is stored so the continued action can use it.
		this.messenger.afterRegister(1, null);
	}

	public void onError(Throwable t) {
		if(messenger.listener != null) {
			messenger.listener.onError(messenger, 1, t);
		}
	}

}
