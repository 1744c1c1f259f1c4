// Stand-in for Chartboost's analytics tracker: it logs each call with its values.
package com.chartboost.sdk.Tracking;

import android.util.Log;

public class CBAnalytics {
    /**
     * Only CHARACTER_LEVEL exists here; Chartboost's enum has further level types.
     */
    public enum CBLevelType { CHARACTER_LEVEL }

    public static void trackLevelInfo(String eventLabel, CBLevelType type, int mainLevel, String description) {
        Log.i("Chartboost", "trackLevelInfo " + eventLabel + " " + type + " " + mainLevel + " " + description);
    }

    public static void trackInAppGooglePlayPurchaseEvent(String title, String description, String price, String currency,
            String productId, String purchaseData, String purchaseSignature) {
        Log.i("Chartboost", "trackInAppGooglePlayPurchaseEvent " + title + " " + description + " " + price + " " + currency
                + " " + productId + " " + purchaseData + " " + purchaseSignature);
    }
}
