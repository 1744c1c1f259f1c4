/*
 * Implements Tapjoy's video start, complete and error callbacks for a GoogleClientSDK instance;
 * all three bodies are empty, so video events cause no action.
 */
package org.cocos2dx.cpp;

import com.tapjoy.TJVideoListener;

class TapjoyVideoListener implements TJVideoListener {
    final GoogleClientSDK sdk;

    TapjoyVideoListener(final GoogleClientSDK sdk) {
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
