/*
 * In-memory settings map (section to key to string value), filled at first use from a compressed
 * cache file and refreshed from the settings server. getInstance loads the file through
 * EventCache.readFile and SettingsResponseHandler.decompress; clear keeps current values and sends
 * a signed request whose handler merges the reply through loadCache and rewrites the file. The
 * getters parse the stored strings on demand and return the caller's default when a section, key
 * or parse is missing.
 */
package com.valnetec.analyse;

import com.sdk.common.net.EncodeUtil;
import com.valnetec.net.http.HttpClient;
import com.valnetec.net.http.HttpRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsManager implements SettingsStore
{
	private static SettingsManager instance = null;
	/**
	 * Package-visible so SettingsResponseHandler can write it back to disk; loadCache stores only
	 * string values in it.
	 */
	Map cache;
	/**
	 * Fixed to the app key at first getInstance, so the cache path never changes afterwards.
	 */
	private String cacheKey;
	
	private static String settingsUrl = "http://stats.example/as/s";
	
	/**
	 * 获取实例，首次获取时读取本地配置缓存
	 * @return SettingsManager实例
	 */
	public static synchronized SettingsManager getInstance()
	{
		if (instance == null)
		{
			instance = new SettingsManager();
			instance.cache = new HashMap();
			instance.cacheKey = GlobalInfo.getAppKey();
			try
			{
				// Only IOException from the read is caught; a missing file is logged and leaves
				// the cache empty.
				instance.loadCache(SettingsResponseHandler.decompress(EventCache.readFile(instance.getCachePath())));
			}
			catch (IOException e)
			{
				CocoLog.logDebug("no setting cache " + e.getMessage());
			}
		}
		return instance;
	}

	private synchronized Object getValue(String section, String key)
	{
		Map settings = this.getSection(section, false);
		if (settings == null)
		{
			return null;
		}
		return settings.get(key);
	}
	
	/**
	 * 获取section
	 * @param section section名称
	 * @param create 如果map（section）不存在就创建一个
	 * @return map集合
	 */
	private Map getSection(String section, boolean create)
	{
		// With create false, a missing section returns null and nothing is added.
		Map map = (Map)this.cache.get(section);
		if (create && map == null)
		{
			map = new HashMap();
			this.cache.put(section, map);
		}
		return map;
	}
	
	/**
	 * 获取配置文件缓存
	 * @return 缓存文件路径
	 */
	final String getCachePath()
	{
		String root = FileUploadCallback.getStorageDir();
		//获取状态,true：沙箱配置之内的,false:其它
		String channel = AnalyseRegistry.getChannel();
		// A channel value of "true" selects the Sandbox subdirectory; otherwise an app key "abc"
		// gives root + "joyCache/setting/abc/cache".
		if (channel == "true")
		{
			return root + "joyCache/setting/Sandbox/" + this.cacheKey + "/cache";
		}
		else
		{
			return root + "joyCache/setting/" + this.cacheKey + "/cache";
		}
	}
	
	/**
	 * 加载缓存
	 * @param cache 需要放入缓存的字符串
	 */
	final void loadCache(String cache)
	{
		// Merges into the map: keys in the input overwrite, other keys stay; non-object sections
		// and non-string values are skipped, so 300 sent as a JSON number is ignored while "300"
		// is stored. A parse error keeps whatever was merged before it.
		if (cache != null)
		{
			CocoLog.logDebug("read setting cache: " + cache);
			try
			{
				JSONObject config = new JSONObject(cache);
				Iterator it = config.keys();
				while (it.hasNext())
				{
					String section = (String)it.next();
					Object values = config.get(section);
					if (values instanceof JSONObject)
					{
						Iterator valNames = ((JSONObject)values).keys();
						while (valNames.hasNext())
						{
							String valName = (String)valNames.next();
							Object valValue = ((JSONObject)values).get(valName);
							if (valValue instanceof String)
							{
								Map settings = getSection(section, true);
								if (settings != null)
								{
									settings.put(valName, valValue);
								}
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				CocoLog.logDebug("load setting exception " + e.getMessage());
			}
		}
	}

	@Override
	public final synchronized int getInt(String section, String name, int defaultValue)
	{
		Object config = getValue(section, name);
		if (config != null)
		{
			try
			{
				// Parsed from the string form; a value such as "abc" is logged and the default is
				// returned.
				return Integer.parseInt(String.valueOf(config));
			}
			catch (Exception e)
			{
				CocoLog.logError("setting parse int exception " + e.getMessage());
			}
		}
		return defaultValue;
	}

	@Override
	public final synchronized String getString(String section, String name, String defaultValue)
	{
		Object config = getValue(section, name);
		if (config != null)
		{
			return String.valueOf(config);
		}
		return defaultValue;
	}

	@Override
	public final synchronized void clear()
	{
		String params = buildParams();
		// params starts with "?", or is "" if building it failed, leaving the bare URL.
		String settingUrl = settingsUrl + params;
		CocoLog.logDebug("get setting from " + settingUrl);
		HttpRequest request = new HttpRequest(settingUrl);
		HttpClient.getInstance().send(request, new SettingsResponseHandler(this));
	}

	/**
	 * 构造参数的字符串
	 * @return 参数的字符串
	 */
	private static String buildParams()
	{
	    try
	    {
            JSONObject params = new JSONObject();
            // getCkid and getDeviceId2 collect device info first if it has not been gathered yet.
            params.put("4", DeviceInfo.getCkid());
            params.put("5", "0.1.7");
            params.put("7", GlobalInfo.getAppKey());
            params.put("8", GlobalInfo.getDeviceKey());
            params.put("9", GlobalInfo.getChannel());
            params.put("47", DeviceInfo.getDeviceId2());
            
            CocoLog.logDebug("make params " + params.toString());
            
            // Signature input is the six values in this fixed order each followed by "&", e.g.
            // "a&b&c&d&e&f&", hashed by EncodeUtil.md5 and sent under key "99".
            List paramValues = new ArrayList();
            paramValues.add(DeviceInfo.getCkid());
            paramValues.add("0.1.7");
            paramValues.add(GlobalInfo.getAppKey());
            paramValues.add(GlobalInfo.getDeviceKey());
            paramValues.add(GlobalInfo.getChannel());
            paramValues.add(DeviceInfo.getDeviceId2());
            
            String concated = "";
            for (int i = 0;i < paramValues.size();i++)
            {
                // A null value is concatenated as the text "null".
                concated += (String) paramValues.get(i) + "&";
            }
            String md5 = EncodeUtil.md5(concated);
            params.put("99", md5);
            
            CocoLog.logDebug("make params md5 " + md5);
            
            String query = "?";
            Iterator paramKeys = params.keys();
            while (paramKeys.hasNext())
            {
                String key = paramKeys.next().toString();
                // Key order follows JSONObject.keys, not the list above, and the query ends with a
                // trailing "&", e.g. "?4=x&5=0.1.7&...&".
                query += key + "=" + URLEncoder.encode(params.getString(key), "UTF-8") + "&";
            }
    		return query;
	    }
	    catch (Exception e)
	    {
	        CocoLog.logDebug("makeParams execption, " + e.getMessage());
	    }
		return "";
	}

	@Override
	public final synchronized boolean getBoolean(String section, String name, boolean defaultValue)
	{
		Object config = getValue(section, name);
		if (config != null)
		{
			try
			{
				// Boolean.valueOf gives true only for "true" in any case; any other string gives
				// false rather than the default.
				return Boolean.valueOf(String.valueOf(config));
			}
			catch (Exception e)
			{
				CocoLog.logError("setting parse boolean exception " + e.getMessage());
			}
		}
		return defaultValue;
	}
}
