/*
 * Handler on the given looper that forwards every message to the single EventDispatcher, so all
 * dispatching runs on that looper's thread.
 */
package com.valnetec.analyse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EventHandler extends Handler
{
	EventHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		EventDispatcher.getInstance().handleMessage(msg);
	}
}
