/*
 * Handles the settings server's reply and provides the zlib compress and decompress helpers for
 * the on-disk settings cache. On a reply whose status is "ok", the data object is merged into the
 * owning SettingsManager, and the whole merged map is re-serialised, compressed and written to the
 * manager's cache path, which getInstance reads back through decompress on the next start.
 */
package com.valnetec.analyse;

import com.valnetec.net.http.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsResponseHandler implements HttpCallback
{
	/**
	 * Set by the package constructor; the public no-argument constructor leaves it null.
	 */
	SettingsManager settings;
	
	/**
	 * 解压缩
	 * @param data 需要解压缩的字节数组
	 * @return 解压缩后按UTF-8解码的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String decompress(byte[] data) throws UnsupportedEncodingException
	{
		Inflater decompresser = new Inflater();
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try
		{
			// Empty input returns "" without feeding the inflater.
			if (data.length > 0)
			{
				decompresser.setInput(data);
				byte[] buf = new byte[1024];
				while (!decompresser.finished())
				{
					int i = decompresser.inflate(buf);
					// Stops when input runs out before the stream end, so truncated data returns
					// what was inflated so far; other errors are printed and the partial output is
					// still decoded.
					if (i == 0 && decompresser.needsInput())
					{
						break;
					}
					o.write(buf, 0, i);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// Releases the inflater's native resources even when inflating failed.
				decompresser.end();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return new String(o.toByteArray(), "UTF-8");
	}

	public SettingsResponseHandler()
	{
	}

	SettingsResponseHandler(SettingsManager settings)
	{
		this.settings = settings;
	}

	private static byte[] deflate(byte[] input, int offset, int length, int level)
	{
		Deflater deflater = new Deflater();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(length);
		try
		{
			deflater.setLevel(level);
			deflater.setInput(input, offset, length);
			// finish is called before the loop so deflate keeps producing output until finished
			// becomes true.
			deflater.finish();
			final byte[] buf = new byte[1024];
			while (!deflater.finished())
			{
				int read = deflater.deflate(buf);
				bos.write(buf, 0, read);
			}
		}
		finally
		{
			deflater.end();
		}
		return bos.toByteArray();
	}

	/**
	 * 压缩一个字符串
	 * @param str 字符串
	 * @return 压缩后的字节数组
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] compress(String str) throws UnsupportedEncodingException
	{
		byte[] data = str.getBytes("UTF-8");
		// Produces zlib-wrapped output, the format the default Inflater in decompress expects.
		return deflate(data, 0, data.length, Deflater.BEST_COMPRESSION);
	}

	@Override
	public void onFailure()
	{
		CocoLog.logDebug("load setting from server failed");
	}

	@Override
	public void onSuccess(String response)
	{
		CocoLog.logDebug("load setting from server " + response);
		try
		{
			JSONObject json = new JSONObject(response);
			//获取状态
			String status = json.getString("status");
			// Any other status is ignored; a missing "status" or "data" throws JSONException,
			// which is logged below.
			if (status.equals("ok"))
			{
				JSONObject data = json.getJSONObject("data");
				if (data != null)
				{
					// 设置setting到内存
					this.settings.loadCache(data.toString());
					// Because loadCache merged rather than replaced, the map written below also
					// keeps settings absent from this reply.
					JSONObject jsonObj = new JSONObject();
					//将内存中的缓存写入本地
					Iterator it = this.settings.cache.entrySet().iterator();
					while (it.hasNext())
					{
						Map.Entry entry = (Map.Entry)it.next();
						String key = (String)entry.getKey();
						Map value = (Map)entry.getValue();
						try
						{
							// Each section map becomes a nested object under its section name.
							JSONObject sectionJson = new JSONObject(value);
							jsonObj.put(key, sectionJson);
						}
						catch (JSONException e)
						{
							CocoLog.logDebug("save cache exception " + e.getMessage());
						}
					}
					String tempPath = this.settings.getCachePath();
					try
					{
						// Written to the same path getInstance reads, so the next start loads
						// these merged values.
						EventUploadCallback.writeFileAt(tempPath, compress(jsonObj.toString()));
					}
					catch (IOException e)
					{
						CocoLog.logDebug("write file exception " + e.getMessage());
					}
				}
			}
		}
		catch (JSONException e)
		{
			CocoLog.logDebug("loadSettingFromServer exception, " + e.getMessage());
		}
	}
}
