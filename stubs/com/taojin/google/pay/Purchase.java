// Stand-in for an in-app billing purchase, read from the store's INAPP_PURCHASE_DATA JSON.
package com.taojin.google.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String sku;
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Reads only productId, while the billing helper's Purchase also parses the order id and
        // token.
        this.sku = new JSONObject(jsonPurchaseInfo).getString("productId");
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
