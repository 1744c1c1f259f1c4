// Stand-in for ShareSDK's log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SdkLog {
    private static final SdkLog INSTANCE = new SdkLog();

    public static SdkLog getInstance() {
        return INSTANCE;
    }

    public void w(Throwable t) {
        Log.w("ShareSDK", t.toString(), t);
    }
}
