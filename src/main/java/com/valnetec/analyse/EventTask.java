/*
 * Captures an event's name, priority and the registry listener's extra data when constructed,
 * then, when run, builds an AnalyseEvent and posts it as message 1 to the analytics handler.
 * duration, pending, finish and flags are copied only at run time, so they must be set before the
 * task runs.
 */
package com.valnetec.analyse;

import android.os.Handler;
import android.os.Message;

import com.valnetec.analyse.data.EventExtras;

import java.util.Map;

import org.json.JSONObject;

final public class EventTask implements Runnable
{
	private String name;
	private String label = "";
	private Map params = null;
	private boolean realtime = false;
	private JSONObject extra = null;
	//事件持续时长
	public long duration = 0;
	public boolean pending = false;
	public boolean finish = false;
	public int flags = 0;
	
	/**
	 * 封装事件
	 * @param name 事件名
	 * @param realtime 是否实时上报
	 */
	EventTask(String name, boolean realtime)
	{
		this.name = name;
		this.realtime = realtime;
		EventExtras listener = AnalyseRegistry.getListener();
		if (listener != null)
		{
			// Read at construction, so the extra data reflects the listener's state when the event
			// was created, not when it is processed.
			extra = listener.getExtra();
		}
	}
	
	/**
	 * 组装事件并发送到处理线程
	 */
	@Override
	public final void run()
	{
		//组装事件
		AnalyseEvent event = new AnalyseEvent(name, label, params, extra, realtime);
		event.duration = duration;
		event.pending = pending;
		event.finish = finish;
		Handler handler = HandlerHolder.getHandler();
		Message message = new Message();
		message.what = 1;
		message.obj = event;
		// A non-zero flag makes EventDispatcher cache the event instead of uploading it directly.
		message.arg1 = flags;
		handler.sendMessage(message);
	}
}
