/*
 * Runnable posted to the WebView that finishes the authorization activity of the given
 * FacebookWebAuthorize.
 */
package cn.sharesdk.facebookmessenger;

class FinishAuthorizeTask implements Runnable {

	final FacebookWebAuthorize webAuthorize;

	FinishAuthorizeTask(FacebookWebAuthorize webAuthorize) {
		this.webAuthorize = webAuthorize;
	}

	public void run() {
		webAuthorize.activity.finish();
	}

}
