/*
 * A ShareSDK platform for Facebook Messenger. doAuthorize builds an Authorizer from the AppId and
 * RedirectUrl developer settings and starts it. afterRegister reports the given action as
 * complete, with an empty map, when a listener is set.
 */
package cn.sharesdk.facebookmessenger;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class FacebookMessenger extends Platform {

	public FacebookMessenger(Context context, HashMap<String, Object> devInfo) {
		super(context, devInfo);
	}

	protected void doAuthorize() {
		Authorizer authorizer = new Authorizer(context, getDevinfo("AppId"), getDevinfo("RedirectUrl"));
		authorizer.authorize(new TokenAuthorizeListener(this, authorizer));
	}

	public void afterRegister(int action, Object extra) {
		if (listener != null) {
			listener.onComplete(this, action, new HashMap<String, Object>());
		}
	}

}
