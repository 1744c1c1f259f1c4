/*
 * Runs on the analytics worker thread, fed by EventHandler, and decides for each message whether
 * to upload, cache or re-queue. Message 0 starts up: reads the upload-immediately flag, requests
 * fresh settings and re-queues cached files, deleting stale or misnamed low-priority ones; message
 * 1 pairs timer start and finish events, then uploads directly or saves; 2 saves an event whose
 * upload failed; 3 runs a delayed upload of pending files. Saved events go to a high or low
 * priority EventCache by their realtime flag, and a cache file is handed to EventUploader once it
 * reaches the size limit or its interval has passed.
 */
package com.valnetec.analyse;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class EventDispatcher
{
	private static EventDispatcher instance = null;

	/**
	 * 获取实例
	 * @return EventDispatcher实例
	 */
	public static EventDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new EventDispatcher();
		}
		return instance;
	}

	private EventCache highPriorityStorage = null;
	private EventCache lowPriorityStorage = null;
	/**
	 * Open timer starts keyed by event name; a second start with the same name replaces the first.
	 */
	private Map pendingEvents = new HashMap();
	/**
	 * Milliseconds when the current low- and high-priority cache files were started; saveEvent
	 * measures the upload interval from these.
	 */
	private long lastNormalUploadTime = 0;
	private long lastRealtimeUploadTime = 0;
	
	/**
	 * 处理异步线程中的消息
	 */
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// 初始化
			case 0:
				// Only the metadata value "true", in any letter case, turns on direct uploads;
				// anything else leaves the flag unchanged.
				String imme = AnalyseRegistry.getMetaData(GlobalInfo.getContext(), "coco_uploadimm");
				if (imme != null && imme.toLowerCase().equals("true"))
				{
					uploadImmediately = true;
				}
				CocoLog.logDebug("Execute thread init");
				// AnalyseConfig.refresh sends the settings request before the cached files are
				// re-queued.
				AnalyseConfig.refresh();
				//处理高优先级的缓存上传
				List files = new ArrayList();
				EventCache highStore = getHighPriorityStorage();
				highStore.listFiles(files);
				for (int i = 0; i < files.size(); i++)
				{
					// High-priority files are re-queued whatever their age.
					EventUploader.enqueueFile((String)files.get(i), true);
				}
				//处理低优先级的缓存上传
				files = new ArrayList();
				EventCache lowStore = getLowPriorityStorage();
				lowStore.listFiles(files);
				long curTime = System.currentTimeMillis();
				for (int i = 0; i < files.size(); i++)
				{
					String filePath = (String)files.get(i);
					// Low-priority file names must be the creation time in milliseconds; a name
					// that is not a plain number is deleted.
					String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
					long fileTime = 0;
					try
					{
						fileTime = Long.parseLong(fileName);
					}
					catch (Exception e)
					{
						CocoLog.logDebug("file error \uff1a" + (String) files.get(i));
						//删除异常文件
						FileUploadCallback.deleteFile((String) files.get(i));
						continue;
					}
					// Age in seconds; with the default discard time of 604800, a file older than
					// seven days is deleted instead of queued.
					long interval = (curTime - fileTime) / 1000;
					if (interval > AnalyseConfig.getDiscardTime())
					{
						CocoLog.logDebug("file " + files.get(i) + " need to discard");
						//删除超时文件
						FileUploadCallback.deleteFile((String) files.get(i));
					}
					else
					{
						EventUploader.enqueueFile((String) files.get(i), false);
					}
				}
				break;
			//事件处理
			case 1:
				//得到事件
				AnalyseEvent event = (AnalyseEvent)msg.obj;
				//计时事件开始
				if (event.pending)
				{
					
					//移除前一个事件
					if (pendingEvents.get(event.name) != null)
					{
						pendingEvents.remove(event.name);
					}
					// A start event stops here, so nothing is uploaded until a finish with the
					// same name arrives.
					pendingEvents.put(event.name, event);
					break;
				}
				//计时事件结束
				else if (event.finish)
				{
					// A finish with no matching start is dropped.
					AnalyseEvent pending = (AnalyseEvent)pendingEvents.get(event.name);
					if (pending == null)
					{
						break;
					}
					// The start event carries the result, e.g. start at t=100 and finish at t=130
					// gives duration 30 seconds on the start event.
					pending.duration = (event.timestamp - pending.timestamp);
					pendingEvents.remove(pending.name);
					event = pending;
				}
				// arg1 is EventTask.flags and only 0 allows a direct upload; with
				// uploadImmediately any network counts, otherwise only wifi, and every other case
				// is cached.
				if (((msg.arg1 == 0) && this.uploadImmediately && (NetworkUtil.getNetworkType() != "none")))
				{
					CocoLog.logDebug("upload event directly");
					EventUploader.uploadEvent(event);
				}
				else if ((msg.arg1 == 0) && (NetworkUtil.getNetworkType() == "wifi"))
				{
					CocoLog.logDebug("upload event directly");
					EventUploader.uploadEvent(event);
				}
				else
				{
					saveEvent(event);
				}
				break;
			//事件缓存调用处理
			case 2:
				CocoLog.logDebug("event upload failed, save it");
				saveEvent((AnalyseEvent)msg.obj);
				break;
			//执行上传
			case 3:
				CocoLog.logDebug("execute upload message");
				synchronized (this)
				{
					// Reset under the lock so a scheduleUpload call arriving later can set a fresh
					// delay.
					uploading = false;
					uploadDelay = 0;
				}
				EventUploader.uploadPending();
				break;
			default:
				break;
		}
	}
	
	private long uploadDelay = 0;
	
	/**
	 * 安排一次延迟上传
	 * @param seconds 延迟
	 */
	public final void scheduleUpload(long seconds)
	{
		// Shares the instance lock with the reset done when message 3 runs.
		synchronized (this)
		{
			uploadDelay = seconds;
		}
		// Message 3 reaches the handleMessage case above after the delay.
		DelayedMessage msg = new DelayedMessage(3);
		msg.setDelay(uploadDelay);
		TaskDispatcher.execute(msg);
	}
	
	//初始化时给false
	private boolean uploading = false;	
	private boolean uploadImmediately = false;
	
	/**
	 * 保存事件到本地缓存
	 * @param event 事件
	 */
	private void saveEvent(AnalyseEvent event)
	{
		long lastUploadTime = 0;
		EventCache storage = null;
		// Realtime events use the high-priority cache and its own interval base.
		if (event.realtime)
		{
			storage = getHighPriorityStorage();
			lastUploadTime = lastRealtimeUploadTime;
		}
		else
		{
			storage = getLowPriorityStorage();
			lastUploadTime = lastNormalUploadTime;
		}
		if (storage == null)
		{
			CocoLog.logError("failed to get storage");
		}
		else
		{
			// A missing file means this event starts a new cache file, so its interval clock
			// starts now.
			if (storage.isFileMissing())
			{
				lastUploadTime = System.currentTimeMillis();
				if (event.realtime)
				{
					lastRealtimeUploadTime = lastUploadTime;
				}
				else
				{
					lastNormalUploadTime = lastUploadTime;
				}
			}
			String storageName = storage.getFilePath();
			CocoLog.logDebug("storage event " + event.name + " to file " + storageName);
			//将事件保存到本地缓存
			storage.saveEvent(event);
			// Either limit triggers an upload: the file reaching getSize, or more than getInterval
			// seconds (300 by default) since the file was started.
			if (storage.fileSize() >= AnalyseConfig.getSize()
					|| System.currentTimeMillis() - lastUploadTime > AnalyseConfig.getInterval() * 1000)
			{
				// The path was taken before rotating, so the full file is queued while following
				// events go to a new one.
				storage.refreshFileName();
				CocoLog.logDebug("storage " + storageName + " need upload");
				EventUploader.enqueueFile(storageName, event.realtime);
			}
		}
	}
	
	/**
	 * 得到高优先级缓存
	 * @return 高优先级缓存
	 */
	private EventCache getHighPriorityStorage()
	{
		if (highPriorityStorage == null)
		{
			highPriorityStorage = new EventCache("h");
		}
		return highPriorityStorage;
	}
	
	/**
	 * 得到低优先级的文件缓存
	 * @return 低优先级的文件缓存
	 */
	private EventCache getLowPriorityStorage()
	{
		if (lowPriorityStorage == null)
		{
			lowPriorityStorage = new EventCache("l");
		}
		return lowPriorityStorage;
	}
}
