/*
 * Reacts to the Tapjoy connect outcome for a GoogleClientSDK instance. On success it logs and asks
 * the SDK to set its Tapjoy listeners; on failure it only logs.
 */
package org.cocos2dx.cpp;

import com.tapjoy.TJConnectListener;

class TapjoyConnectListener implements TJConnectListener {
    final GoogleClientSDK sdk;

    TapjoyConnectListener(final GoogleClientSDK sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void onConnectFailure() {
        MyLog.i("tapjoy:onConnectFailure");
    }
    
    @Override
    public void onConnectSuccess() {
        MyLog.i("tapjoy:onConnectSuccess");
        // The SDK's Tapjoy listeners are set only after a successful connect.
        this.sdk.setTapjoyListeners();
    }
}
