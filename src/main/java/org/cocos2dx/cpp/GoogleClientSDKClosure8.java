package org.cocos2dx.cpp;

import com.tapjoy.TJEarnedCurrencyListener;

class GoogleClientSDKClosure8 implements TJEarnedCurrencyListener {
    final GoogleClientSDK sdk;

    GoogleClientSDKClosure8(final GoogleClientSDK sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void onEarnedCurrency(final String s, final int n) {
    }
}
