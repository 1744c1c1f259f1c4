package org.cocos2dx.cpp;

import com.tapjoy.TJConnectListener;

class GoogleClientSDKClosure7 implements TJConnectListener {
    final GoogleClientSDK sdk;

    GoogleClientSDKClosure7(final GoogleClientSDK sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void onConnectFailure() {
        MyLog.i("tapjoy:onConnectFailure");
    }
    
    @Override
    public void onConnectSuccess() {
        MyLog.i("tapjoy:onConnectSuccess");
        this.sdk.setTapjoyListeners();
    }
}
