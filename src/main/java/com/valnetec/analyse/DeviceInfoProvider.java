/*
 * Gives a per-install device id: the first call makes a random UUID and stores it under deviceId2
 * in the private Joy preferences, and later calls return it unchanged.
 */
package com.valnetec.analyse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceInfoProvider
{
	/**
	 * 获取设备ID2，首次使用时生成并保存
	 * @param context 上下文
	 * @return 设备ID2
	 */
	public String fetch(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("Joy", Context.MODE_PRIVATE);
		String deviceId2 = settings.getString("deviceId2", null);
		if (deviceId2 == null)
		{
			deviceId2 = UUID.randomUUID().toString();
			settings.edit().putString("deviceId2", deviceId2).commit();
		}
		return deviceId2;
	}
}
