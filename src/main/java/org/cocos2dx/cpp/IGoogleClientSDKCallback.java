/*
 * Callbacks that deliver common, login and payment results to the caller as strings.
 */
package org.cocos2dx.cpp;

public interface IGoogleClientSDKCallback {
    void commonCallback(final String result);
    
    void loginCallback(final String result);
    
    void payCallback(final String result);
}
