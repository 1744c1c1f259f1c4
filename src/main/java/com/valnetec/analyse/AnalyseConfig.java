/*
 * Reads analytics tuning values from section "analyse" of the shared settings store, falling back
 * to built-in defaults when a key is missing or unparseable. refresh keeps the current values and
 * asks the store to request fresh ones from its server.
 */
package com.valnetec.analyse;

public final class AnalyseConfig
{
	/**
	 * Resolved once at class load, so SettingsManager builds its cache path from whatever app key
	 * GlobalInfo holds at that moment.
	 */
	private static SettingsStore settings = SettingsManager.getInstance();

	public static int getSize()
	{
		return settings.getInt("analyse", "size", 10240);
	}

	public static String getUrl()
	{
		return settings.getString("analyse", "url", "http://stats.example/as");
	}

	public static int getDiscardTime()
	{
		// Seconds: EventDispatcher compares it with a cached file's age in seconds, so the default
		// 604800 is seven days.
		return settings.getInt("analyse", "discard", 604800);
	}

	public static int getInterval()
	{
		// Seconds: saveEvent multiplies it by 1000 before comparing with elapsed milliseconds, so
		// the default is five minutes.
		return settings.getInt("analyse", "interval", 300);
	}

	public static int getRetry()
	{
		return settings.getInt("analyse", "retry", 300);
	}

	public static boolean isDisabled()
	{
		return settings.getBoolean("analyse", "disable", false);
	}

	public static boolean isWifiOnly()
	{
		return settings.getBoolean("analyse", "wifi", false);
	}

	public static void refresh()
	{
		settings.clear();
	}
}
