// Test code: stands in for the game's native side (the C++ behind MySdkAdp's native methods) and keeps what reaches it.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MySdkAdp.class)
public class ShadowMySdkAdp {
    /**
     * The lists are static and shared by every MySdkAdp instance, so results from all instances
     * mix. They keep growing until reset empties them.
     */
    static final List<String> clipboard = new ArrayList<String>();
    static final List<String> common = new ArrayList<String>();
    static final List<String> login = new ArrayList<String>();
    static final List<String> pay = new ArrayList<String>();

    static void reset() {
        clipboard.clear();
        common.clear();
        login.clear();
        pay.clear();
    }

    @Implementation
    protected static void nativeOnGetContentFromClipboardResult(String content) {
        clipboard.add(content);
    }

    @Implementation
    protected void commonCallback(String result) {
        common.add(result);
    }

    @Implementation
    protected void loginCallback(String result) {
        login.add(result);
    }

    @Implementation
    protected void payCallback(String result) {
        pay.add(result);
    }
}
