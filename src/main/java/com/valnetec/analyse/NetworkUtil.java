/*
 * Classifies the connection as none, wifi or mobile, using the context held by GlobalInfo. A
 * missing or unconnected active network gives none, and any other connected type, Ethernet
 * included, counts as mobile.
 */
package com.valnetec.analyse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil
{
	/**
	 * 获取当前网络类型
	 * @return "none" 无网络，"wifi" WIFI，"mobile" 其它网络
	 */
	public static String getNetworkType()
	{
		ConnectivityManager manager = (ConnectivityManager)GlobalInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
		{
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return "wifi";
		}
		return "mobile";
	}
}
