/*
 * Starts one background HandlerThread when the class loads, and lazily builds a single
 * EventHandler on its looper for DelayedMessage to post to.
 */
package com.valnetec.analyse;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerHolder
{
    private static final HandlerThread handlerThread;
    private static Handler handler;

    static{
    	handlerThread = new HandlerThread("ExecuteThread");
        handlerThread.start();
    }
    
    public static synchronized Handler getHandler(){
        if(handler == null)
        	handler = new EventHandler(handlerThread.getLooper());
        return handler;
    }
}
