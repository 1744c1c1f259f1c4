// Stand-in for ShareSDK's platform base class, the plug-in's host: it hands a platform its developer info
// (app id, redirect URL) and starts its authorization.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    protected final Context context;
    private final HashMap<String, Object> devInfo;
    public final PlatformDb db = new PlatformDb();
    public PlatformActionListener listener;

    protected Platform(Context context, HashMap<String, Object> devInfo) {
        this.context = context;
        this.devInfo = devInfo;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        Log.i("ShareSDK", "authorize " + getClass().getSimpleName());
        doAuthorize();
    }

    protected String getDevinfo(String key) {
        Object value = devInfo.get(key);
        return value == null ? null : String.valueOf(value);
    }

    protected abstract void doAuthorize();

    public abstract void afterRegister(int action, Object extra);
}
