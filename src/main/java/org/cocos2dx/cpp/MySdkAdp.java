package org.cocos2dx.cpp;

/**
 * The Java face of the game's native code: the native game hands an instance to GoogleClientSDK's calls and
 * receives their results here.
 */
public class MySdkAdp implements IGoogleClientSDKCallback {

    public static native void nativeOnGetContentFromClipboardResult(String content);

    @Override
    public native void commonCallback(String result);

    @Override
    public native void loginCallback(String result);

    @Override
    public native void payCallback(String result);
}
