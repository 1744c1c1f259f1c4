/*
 * Sends analytics data to the configured URL, either one event at a time or as whole cache files.
 * Each payload wraps the events with device info, common app parameters and a time in seconds, and
 * is compressed before sending. Cache files wait in two static lists, and uploadPending sends the
 * head of the high-level list before any low-level file. Single events that cannot be sent go to
 * scheduleEvent, which packs them in a DelayedMessage with code 2.
 */
package com.valnetec.analyse;

import com.valnetec.net.http.HttpCallback;
import com.valnetec.net.http.HttpClient;
import com.valnetec.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader
{
	/**
	 * Both lists hold file paths with the newest entry at index 0, so the most recent file is sent
	 * first. FileUploadCallback also writes to them, putting a path back at the front after a
	 * failed send.
	 */
	static List highLevelFiles = new ArrayList();
    static List lowLevelFiles = new ArrayList();

    private static JSONObject buildUploadJson(JSONArray eventArray) 
    		throws JSONException{
        JSONObject json = new JSONObject();
        json.put("events", eventArray);
        json.put("device", DeviceInfo.getDeviceInfo());
        json.put("app", GlobalInfo.getCommonParams());
        json.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        return json;
    }
    
    /**
     * Sends at most one file per call. When the network check fails, it only schedules another
     * pass after the retry delay: a retry of 30 gives 30 * 1000 = 30000 ms.
     */
    public static void uploadPending(){
        if(!highLevelFiles.isEmpty() || !lowLevelFiles.isEmpty()){
            CocoLog.logDebug("start upload");
        	boolean isNetAlive = NetworkUtil.getNetworkType() != "none";
            if(!isNetAlive){
            	int retry = AnalyseConfig.getRetry();
                CocoLog.logDebug("upload failed for net, try in " + retry + " seconds");
                EventDispatcher.getInstance().scheduleUpload(retry * 1000);
            }
            else
                if(!highLevelFiles.isEmpty()){
                    uploadNextFile(highLevelFiles, true);
                }
                else
                    if(!lowLevelFiles.isEmpty())
                        uploadNextFile(lowLevelFiles, false);
        }
    }

    /**
     * Two cases lead to scheduleEvent: postData returning false (disabled, not on wifi while
     * wifi-only, or a send error), and any exception while building the payload. An HTTP failure
     * that comes later reaches scheduleEvent through EventUploadCallback.onFailure instead.
     */
    public static void uploadEvent(AnalyseEvent event){
        try{
        	CocoLog.logDebug("upload event " + event.name);
            JSONArray eventArray = new JSONArray();
            eventArray.put(event.toJson());
            if(!postData(buildUploadJson(eventArray).toString(), new EventUploadCallback(event))){
                CocoLog.logDebug("upload event failed 1 " + event.name + ", save it");
                scheduleEvent(event);
            }
        }
        catch(Exception e){
        	CocoLog.logError("upload event failed eventId is " + event.name + " for " + e.getMessage());
        	scheduleEvent(event);
        }
    }

    /**
     * Puts the path at the front of its list and asks for an immediate upload pass.
     */
    public static void enqueueFile(String filePath, boolean highLevel){
        if(highLevel){
            CocoLog.logDebug("upload high level file " + filePath);
            highLevelFiles.add(0, filePath);
        }
        else{
        	 CocoLog.logDebug("upload low level file " + filePath);
             lowLevelFiles.add(0, filePath);
        }
        
        EventDispatcher.getInstance().scheduleUpload(0L);
    }

    /**
     * On code 0 the head is removed at once, and a later HTTP failure re-adds it through
     * FileUploadCallback. On code 2 it stays in the list, so the same file is tried again after
     * the retry delay.
     */
    private static void uploadNextFile(List fileList, boolean highLevel){
    	if(fileList.isEmpty()) return;
        String topFile = (String)fileList.get(0);
        CocoLog.logDebug("start upload file " + topFile);
        switch(uploadFile(topFile, highLevel)){
        case 0:
        	CocoLog.logDebug("upload file " + topFile);
            fileList.remove(0);
            break;
        case 1:
        	CocoLog.logDebug("upload file " + topFile + " failed for bad file");
        	FileUploadCallback.deleteFile(topFile);
            fileList.remove(0);
            break;
        case 2:
        	int retry = AnalyseConfig.getRetry();
            CocoLog.logDebug("upload file " + topFile + " failed for net, retry in " + retry + " seconds");
            EventDispatcher.getInstance().scheduleUpload(retry * 1000);
            break;
        }
    }

    /**
     * Returns true as soon as HttpClient.send accepts the compressed request without throwing; the
     * result of the request arrives later through the callback.
     */
    private static boolean postData(String requestStr, HttpCallback callback){
        if(AnalyseConfig.isDisabled()){
        	CocoLog.logDebug("setting disable upload，cancel it");
        	return false;
        }
        String netType = NetworkUtil.getNetworkType();
        if(AnalyseConfig.isWifiOnly() && netType != "wifi"){
        	CocoLog.logDebug("setting set upload on wifi only, net state is " + netType + ", upload later");
        	return false;
        }
        try{
        	CocoLog.logDebug("upload data " + requestStr);
            CocoLog.logDebug("upload URL " + AnalyseConfig.getUrl());
            HttpClient.getInstance().send(
            		new HttpRequest(AnalyseConfig.getUrl(), 
            				SettingsResponseHandler.compress(requestStr)), 
            		callback);
        }
        catch (Exception e){
        	CocoLog.logDebug("process upload event failed");
        	return false;
        }
        return true;
    }

    // 0: uploaded, 1: bad file, 2: network failure
    private static int uploadFile(String filePath, boolean highLevel){
    	// Any exception, such as unreadable or undecodable file content, counts as a bad file (1),
    	// and uploadNextFile then deletes the file. Only a false from postData yields the retry
    	// code 2.
    	JSONObject uploadJson = null;
        try{
            byte data[] = EventCache.readFile(filePath);
            if(data == null){
            	CocoLog.logError("failed to upload file [" + filePath + "] load cache failed");
            }
            else{
                String oldJSON = SettingsResponseHandler.decompress(data);
                JSONArray eventArray = new JSONArray(oldJSON);
                uploadJson = buildUploadJson(eventArray);
            }
            if(uploadJson == null){
            	CocoLog.logDebug("faild for makeupload");
                return 1;
            }
            if(postData(uploadJson.toString(), new FileUploadCallback(filePath, highLevel))){
                return 0;
            }
            else{
                return 2;
            }
        }
        catch(Exception e){
        	CocoLog.logDebug("upload file [" + filePath + "] failed, " + e.getMessage());
        }
        return 1;
    }

    public static void scheduleEvent(AnalyseEvent event){
        TaskDispatcher.execute(new DelayedMessage(2, 0, 0, event));
    }

}
