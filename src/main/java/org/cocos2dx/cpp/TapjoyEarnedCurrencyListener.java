/*
 * Implements Tapjoy's earned-currency callback for a GoogleClientSDK instance, keeping that
 * instance in a field; the callback body performs no work.
 */
package org.cocos2dx.cpp;

import com.tapjoy.TJEarnedCurrencyListener;

class TapjoyEarnedCurrencyListener implements TJEarnedCurrencyListener {
    final GoogleClientSDK sdk;

    TapjoyEarnedCurrencyListener(final GoogleClientSDK sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void onEarnedCurrency(final String s, final int n) {
    }
}
