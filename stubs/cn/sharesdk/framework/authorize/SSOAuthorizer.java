// Stand-in for ShareSDK's single sign-on through another app: it fails when the app is not installed, and this
// stand-in does not talk to an installed one either, so authorization goes on in the web page.
package cn.sharesdk.framework.authorize;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class SSOAuthorizer {
    public static void authorize(Context context, String appPackage, SSOListener listener) {
        Log.i("ShareSDK", "sso " + appPackage);
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            listener.onFailed(new UnsupportedOperationException("single sign-on through " + appPackage + " is not in this stand-in"));
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFailed(e);
        }
    }
}
