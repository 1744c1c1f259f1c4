package org.cocos2dx.cpp;

import com.tapjoy.TJVideoListener;

class GoogleClientSDKClosure9 implements TJVideoListener {
    final GoogleClientSDK sdk;

    GoogleClientSDKClosure9(final GoogleClientSDK sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void onVideoComplete() {
    }
    
    @Override
    public void onVideoError(final int n) {
    }
    
    @Override
    public void onVideoStart() {
    }
}
