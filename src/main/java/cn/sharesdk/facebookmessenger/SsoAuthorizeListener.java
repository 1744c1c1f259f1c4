/*
 * Relays single sign-on results to an AuthorizeListener. Cancel and completion pass straight
 * through, while a failure is logged and the same listener is handed to the Authorizer's
 * fallbackToWeb.
 */
package cn.sharesdk.facebookmessenger;

import android.os.Bundle;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.utils.SdkLog;

class SsoAuthorizeListener implements SSOListener {

	final Authorizer owner;
	final AuthorizeListener listener;

	SsoAuthorizeListener(Authorizer authorizer, AuthorizeListener l) {
		owner = authorizer;
		listener = l;
	}

	public void onCancel() {
		listener.onCancel();
	}

	public void onComplete(Bundle values) {
		listener.onComplete(values);
	}

	public void onFailed(Throwable t) {
		SdkLog.getInstance().w(t);
		// The original listener is passed on so the fallback reports to the same receiver.
		owner.fallbackToWeb(listener);
	}

}
