// Stand-in for the Gocpa tracker: it logs each report with its values.
package com.gocpa.android.sdk;

import android.content.Context;
import android.util.Log;

public class GocpaTracker {
    private static final GocpaTracker INSTANCE = new GocpaTracker();

    public static GocpaTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void reportDevice() {
        Log.i("Gocpa", "reportDevice");
    }

    public void reportEvent(String event) {
        Log.i("Gocpa", "reportEvent " + event);
    }

    public void reportEvent(String event, float amount, String currency) {
        Log.i("Gocpa", "reportEvent " + event + " " + amount + " " + currency);
    }
}
