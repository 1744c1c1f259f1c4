// Stand-in for the Chartboost SDK: it logs each call with its values.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i("Chartboost", "startWithAppId " + appId + " " + appSignature);
    }

    public static void setImpressionsUseActivities(boolean useActivities) {
        Log.i("Chartboost", "setImpressionsUseActivities " + useActivities);
    }

    public static void onCreate(Activity activity) {
        Log.i("Chartboost", "onCreate " + activity.getClass().getSimpleName());
    }
}
