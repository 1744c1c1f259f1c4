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
    	this.what = 0;
        this.arg1 = 0;
        this.arg2 = 0;
        this.obj = null;
        this.delay = 0L;
        this.what = what;
    }

    DelayedMessage(int what, int arg1, int arg2, Object obj) {
    	this.what = 0;
        this.arg1 = 0;
        this.arg2 = 0;
        this.obj = null;
        this.delay = 0L;
        this.what = 2;
        this.arg1 = 0;
        this.arg2 = 0;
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
        if(delay > 0L)
            handler.sendMessageDelayed(msg, delay);
        else
            handler.sendMessage(msg);
    }
    
}
