// Stand-in for the Gocpa SDK's settings: it logs each value it is given.
package com.gocpa.android.sdk;

import android.util.Log;

public class GocpaUtil {
    public static void setAppId(String appId) {
        Log.i("Gocpa", "setAppId " + appId);
    }

    public static void setAdvertiserId(String advertiserId) {
        Log.i("Gocpa", "setAdvertiserId " + advertiserId);
    }

    public static void setReferral(boolean referral) {
        Log.i("Gocpa", "setReferral " + referral);
    }
}
