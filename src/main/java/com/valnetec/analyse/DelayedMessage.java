/*
 * Packs a message code, two int arguments and an object into a Runnable. When it runs, it builds
 * an Android Message from them and posts it to the shared handler from HandlerHolder.
 */
package com.valnetec.analyse;

import android.os.Handler;
import android.os.Message;

public final class DelayedMessage implements Runnable {
    private int what;
    private int arg1;
    private int arg2;
    private Object obj;
    private long delay;

    DelayedMessage(int what) {
        this.what = what;
    }

    DelayedMessage(int what, int arg1, int arg2, Object obj) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }

    public final void setDelay(long time) {
        delay = time;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        Handler handler = HandlerHolder.getHandler();
        // A positive delay, in milliseconds, posts the message that much later; zero or a negative
        // value sends it at once.
        if(delay > 0L)
            handler.sendMessageDelayed(msg, delay);
        else
            handler.sendMessage(msg);
    }
    
}
