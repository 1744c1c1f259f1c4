// Stand-in for the Flurry analytics agent: it logs each call with its values.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    public static void setLogEnabled(boolean enabled) {
        Log.i("Flurry", "setLogEnabled " + enabled);
    }

    public static void setPulseEnabled(boolean enabled) {
        Log.i("Flurry", "setPulseEnabled " + enabled);
    }

    public static void setContinueSessionMillis(long millis) {
        Log.i("Flurry", "setContinueSessionMillis " + millis);
    }

    public static void init(Context context, String apiKey) {
        Log.i("Flurry", "init " + apiKey);
    }
}
