/*
 * Handles the result of the Google Play inventory query that runs before a purchase. A failed
 * query is logged and stops the flow. If a purchase of GoogleClientSDK's current product is still
 * owned, it is consumed. Only when no such purchase exists does the SDK start a fresh payment.
 */
package org.cocos2dx.cpp;

import com.taojin.google.pay.IabHelper;
import com.taojin.google.pay.IabResult;
import com.taojin.google.pay.Inventory;
import com.taojin.google.pay.Purchase;

class PendingPurchaseListener implements IabHelper.QueryInventoryFinishedListener {
    final GoogleClientSDK sdk;

    PendingPurchaseListener(final GoogleClientSDK sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void onQueryInventoryFinished(final IabResult iabResult, final Inventory inventory) {
        // On failure neither consumeProduct nor payStart runs, so the purchase flow ends here with
        // only a log line.
        if (iabResult.isFailure()) {
            MyLog.i("queryProductAndConsume:fail");
            return;
        }
        // An unconsumed purchase of the product is consumed first, otherwise a new payment starts
        final Purchase purchase = inventory.getPurchase(GoogleClientSDK.productId);
        if (purchase != null) {
            this.sdk.consumeProduct(purchase, true);
            return;
        }
        this.sdk.payStart();
    }
}
