// Stand-in for the in-app billing helper and Google Play's store behind it. It answers unpaid: a purchase
// succeeds only when the buy screen's result is RESULT_OK with INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE,
// which only a test supplies. A purchase stays owned until it is consumed.
package com.taojin.google.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /** The store's owned purchases, kept across helpers as the store keeps them across app starts. */
    private static final List<Purchase> owned = new ArrayList<Purchase>();

    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
    }

    public void enableDebugLogging(boolean enable) {
        Log.i("Billing", "enableDebugLogging " + enable);
    }

    /**
     * Reports success at once and binds nothing, unlike the billing helper, which binds Google
     * Play's billing service and reports only once it connects.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        Log.i("Billing", "startSetup");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public IInAppBillingService getService() {
        return new IInAppBillingService() {
            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<String>();
                for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                    try {
                        details.add(new JSONObject().put("productId", id).put("type", type).toString());
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                answer.putStringArrayList("DETAILS_LIST", details);
                return answer;
            }
        };
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory;
        synchronized (owned) {
            inventory = new Inventory(owned);
        }
        Log.i("Billing", "queryInventory owned " + inventory.getAllPurchases().size());
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean removed;
        synchronized (owned) {
            removed = owned.remove(purchase);
        }
        Log.i("Billing", "consume " + purchase.getSku() + (removed ? "" : " failed: not owned"));
        listener.onConsumeFinished(purchase, removed ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
                + purchase.getSku()) : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        Log.i("Billing", "launchPurchaseFlow " + sku + " " + requestCode);
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // A null intent ends as IABHELPER_USER_CANCELLED here, whereas the billing helper reports
        // a null intent as IABHELPER_BAD_RESPONSE.
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode != Activity.RESULT_OK || purchaseData == null || dataSignature == null) {
            Log.i("Billing", "purchase failed: result " + resultCode);
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase not completed."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData, dataSignature);
        } catch (JSONException e) {
            Log.i("Billing", "purchase failed: bad purchase data");
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        // Records the purchase as owned without any signature check, unlike the billing helper,
        // which verifies the signature against the app's public key and reports a verification
        // failure.
        synchronized (owned) {
            owned.add(purchase);
        }
        Log.i("Billing", "purchased " + purchase.getSku());
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void dispose() {
        Log.i("Billing", "dispose");
        purchaseListener = null;
    }
}
