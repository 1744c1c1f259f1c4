/*
 * One analytics event, stamped at construction with a second-resolution time and the current
 * network type, and turned by toJson into the short-keyed object that is uploaded. The public
 * pending, finish and duration fields let EventDispatcher pair a timer start with its finish
 * before the event is stored or sent.
 */
package com.valnetec.analyse;

import com.sdk.common.net.EncodeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyseEvent
{
	public String name = "";
	private String label = "";
	private Map params = null;
	public long timestamp;
	private String networkType = "";
	public boolean realtime = false;
	public boolean pending = false;
	public boolean finish = false;
	public long duration = 0;
	private JSONObject extra = null;
	/**
	 * Shared by all events and set on the first toJson call, so every event serialised in this
	 * process carries the same session value.
	 */
	private static String sessionTime = null;
	
	/**
	 * 自定义事件实例
	 * @param eventName 事件名称
	 * @param labelname 标签名称
	 * @param hashMap 事件参数键值对
	 * @param extra 事件附加属性
	 * @param pReal 是否实时上传
	 */
	AnalyseEvent(String eventName, String labelname, Map hashMap, JSONObject extra, boolean pReal)
	{
		name = eventName;
		label = labelname;
		this.params = hashMap;
		// Seconds since the epoch, so a duration computed by subtracting two of these timestamps
		// is also in seconds.
		this.timestamp = System.currentTimeMillis() / 1000;
		networkType = NetworkUtil.getNetworkType();
		realtime = pReal;
		this.extra = extra;
	}
	
	/**
	 * 将事件内容转为json格式
	 * @return 事件结果json对象
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public final JSONObject toJson() throws UnsupportedEncodingException, JSONException
	{
		//{"e": "...", "lb": "...", p: "...", t: "...", n: "...", u: {"x": "x", "w": "w"}
		JSONObject obj = new JSONObject();
		// Only the name is URL-encoded; the label and network type go in as given.
		obj.put("e", URLEncoder.encode(this.name, "UTF-8"));
		obj.put("lb", this.label);
		obj.put("t", String.valueOf(this.timestamp));
		obj.put("n", this.networkType);
		obj.put("d", String.valueOf(this.duration));
		if (AnalyseEvent.sessionTime == null)
		{
			AnalyseEvent.sessionTime = String.valueOf(System.currentTimeMillis() / 1000);
		}
		obj.put("s", AnalyseEvent.sessionTime);
		// A null or empty parameter map leaves out the "p" key entirely rather than sending an
		// empty value.
		if (this.params != null && ! this.params.isEmpty())
		{
			obj.put("p", EncodeUtil.encodeParams(this.params));
		}
		if (this.extra != null)
		{
			obj.put("u", this.extra);
		}
		return obj;
	}
}
