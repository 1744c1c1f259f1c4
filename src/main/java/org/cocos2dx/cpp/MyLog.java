/*
 * Writes info messages to the Android log under one fixed tag.
 */
package org.cocos2dx.cpp;

import android.util.Log;

public class MyLog {
    private static final String TAG = "DarkWorld";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
