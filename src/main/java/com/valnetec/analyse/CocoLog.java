/*
 * Writes library log lines to logcat: errors whenever logging is on, and debug lines only when
 * both the debug and the logging flags are on.
 */
package com.valnetec.analyse;

import android.util.Log;

public final class CocoLog
{
    private static boolean debugEnabled = false;
    private static boolean logEnabled = true;
    
    public static void logDebug(String msg)
    {
        if(debugEnabled && logEnabled)
            Log.d("CocoAnalyseDebug", msg);
    }

    public static void logError(String msg)
    {
        if(logEnabled)
            Log.e("CocoAnalyseError", msg);
    }
}
