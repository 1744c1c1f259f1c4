/*
 * Process-wide holder for the activity, application context and app identifiers given to init,
 * read through static getters across the analytics code. init also drops cached common parameters
 * and posts startup message 0, which makes the worker re-queue cached event files. getCommonParams
 * builds the shared upload parameters once from these values and reuses them until the next init.
 */
package com.valnetec.analyse;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final public class GlobalInfo
{
	private JSONObject commonParams = null;
	private Context context;
	private Activity activity = null;
	private String appKey;
	private String channel;
	private String deviceKey;
	private String extraInfo;
	private static GlobalInfo instance = null;

	/**
	 * 获取应用上下文对象
	 * @return 应用上下文对象
	 */
	public static Context getContext()
	{
		// Null until init has run.
		return getInstance().context;
	}

	/**
	 * 检查权限
	 * 
	 * @param permission 权限
	 * @return true 已经有权限，false 没有权限
	 */
	public static boolean hasPermission(String permission)
	{
		Context context = getInstance().context;
		if (context == null)
		{
			return false;
		}
		// Uses Binder's calling pid and uid; outside a binder call these are the current process's
		// own ids.
		if (context.getApplicationContext().checkPermission(permission, Binder.getCallingPid(), Binder.getCallingUid()) == PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 获取当前显示的Activity
	 * 
	 * @return Activity实例
	 */
	public static Activity getActivity()
	{
		return getInstance().activity;
	}
	
	/**
	 * 获取app标识
	 * @return app标识
	 */
	public static String getAppKey()
	{
		return getInstance().appKey;
	}

	/**
	 * 获取渠道标识
	 * @return 渠道标识
	 */
	public static String getChannel()
	{
		return getInstance().channel;
	}

	/**
	 * 获取设备key
	 * 
	 * @return 设备key
	 */
	public static String getDeviceKey()
	{
		return getInstance().deviceKey;
	}
	
	/**
	 * 获取公共参数信息
	 * 
	 * @return 公共参数信息json对象
	 * @throws JSONException 
	 */
	public static JSONObject getCommonParams() throws JSONException
	{
		GlobalInfo inst = getInstance();
		if (inst.commonParams == null)
		{
			// Built on first use and cached; init resets it so new keys are picked up.
			inst.commonParams = new JSONObject();
			inst.commonParams.put("7", inst.appKey);
			inst.commonParams.put("9", inst.channel);
			inst.commonParams.put("5", "0.1.7"); //sdk版本号
			inst.commonParams.put("48", inst.context.getPackageName());
			inst.commonParams.put("8", inst.deviceKey);
			// 添加扩展信息
			try {
				// Extra info is URL-encoded, with null sent as "".
				inst.commonParams.put("55", URLEncoder.encode(inst.extraInfo == null ? "" : inst.extraInfo, "UTF-8"));
			} catch (UnsupportedEncodingException e) {// never happen
				e.printStackTrace();
			}
		}
		return inst.commonParams;
	}

	/**
	 * 初始化统计
	 * @param activity 当前Activity
	 * @param appKey app标识
	 * @param channel 渠道标识
	 * @param deviceKey 设备key
	 * @param extraInfo 扩展信息
	 */
	public static void init(Activity activity, String appKey, String channel, String deviceKey, String extraInfo)
	{
		GlobalInfo inst = getInstance();
		inst.activity = activity;
		// The application context is kept for long-lived use; the activity is read only by
		// DeviceInfo for display metrics.
		inst.context = activity.getApplicationContext();
		inst.appKey = appKey;
		inst.channel = channel;
		inst.deviceKey = deviceKey;
		inst.extraInfo = extraInfo;
		// Cleared so the next getCommonParams rebuilds from the new values.
		inst.commonParams = null;
		// Posted after the fields are set, so the worker's startup sees the new context and keys.
		TaskDispatcher.execute(new DelayedMessage(0));
	}

	private static GlobalInfo getInstance()
	{
		if (instance == null)
		{
			instance = new GlobalInfo();
		}
		return instance;
	}
}
