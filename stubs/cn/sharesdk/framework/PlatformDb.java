// Stand-in for ShareSDK's per-platform store of the user's token.
package cn.sharesdk.framework;

import android.util.Log;

public class PlatformDb {
    /**
     * Held in memory only here; ShareSDK's db keeps it across launches.
     */
    private String token;
    private long expiresIn;

    public void putToken(String token) {
        Log.i("ShareSDK", "db token " + token);
        this.token = token;
    }

    public void putExpiresIn(long expiresIn) {
        Log.i("ShareSDK", "db expiresIn " + expiresIn);
        this.expiresIn = expiresIn;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
