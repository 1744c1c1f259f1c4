/*
 * Holds process-wide static state for the analytics code: an EventExtras listener, a lazily
 * created default ResultCallback that every caller then shares, and a channel string that
 * EventCache reads to pick its cache folder. It also reads manifest meta-data values by key.
 */
package com.valnetec.analyse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valnetec.analyse.data.EventExtras;

public final class AnalyseRegistry
{
    private static EventExtras listener;
    private static ResultCallback primaryLogger;
    private static ResultCallback defaultLogger;
    private static boolean debugMode;
    private static String channel = "";

    public AnalyseRegistry(){
    }

    public static String getChannel(){
    	return channel;
    }

    /**
     * Looks up the key in this package's manifest meta-data bundle and returns its toString form.
     * An absent bundle, an absent entry or a failed package lookup each give an empty string.
     */
    public static String getMetaData(Context context, String key){
        String value = "";
        PackageManager packageManager = context.getPackageManager();
        try{
        	ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object objValue;
            if(appInfo != null && appInfo.metaData != null)
                objValue = appInfo.metaData.get(key);
            else
                objValue = null;
            if(objValue == null)
                value = "";
            else
                value = objValue.toString();
        }
        catch(PackageManager.NameNotFoundException e){
            return value;
        }
        return value;
    }

    public static void setListener(EventExtras extras){
        listener = extras;
    }

    public static ResultCallback getDefaultLogger(){
        if(defaultLogger == null)
            defaultLogger = new EventTracker();
        return defaultLogger;
    }

    public static EventExtras getListener(){
        return listener;
    }
}
