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
	static List highLevelFiles;
    static List lowLevelFiles;

    private static JSONObject buildUploadJson(JSONArray eventArray) 
    		throws JSONException{
        JSONObject theJSON = new JSONObject();
        theJSON.put("events", eventArray);
        theJSON.put("device", DeviceInfo.getDeviceInfo());
        theJSON.put("app", GlobalInfo.getCommonParams());
        theJSON.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        return theJSON;
    }

    static{
    	highLevelFiles = new ArrayList();
    	lowLevelFiles = new ArrayList();
    }
    
    public static void uploadPending(){
        if(!highLevelFiles.isEmpty() || !lowLevelFiles.isEmpty()){
            CocoLog.logDebug("start upload");
        	boolean isNetAlive = false;
        	String netType = NetworkUtil.getNetworkType();
        	if(netType != "none") isNetAlive = true;
            if(!isNetAlive){
            	int reTime = AnalyseConfig.getRetry();
                CocoLog.logDebug((new StringBuilder("upload failed for net, try in ")).append(reTime).append(" secends").toString());
                EventDispatcher.getInstance().scheduleUpload(reTime * 1000);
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

    public static void uploadEvent(AnalyseEvent event){
        try{
        	CocoLog.logDebug("upload event " + event.name);
            JSONArray theJSONEventArray = new JSONArray();
            theJSONEventArray.put(event.toJson());
            if(!postData(buildUploadJson(theJSONEventArray).toString(), new EventUploadCallback(event))){
                CocoLog.logDebug((new StringBuilder(
                		"upload event failed 1 ")).append(event.name)
                        .append(", save it").toString());
                scheduleEvent(event);
            }
        }
        catch(Exception e){
        	CocoLog.logError(
        			(new StringBuilder("upload event failed eventId is ")).append(event.name).append(" for ").append(e.getMessage()).toString());
        	scheduleEvent(event);
        }
    }

    public static void enqueueFile(String filePath, boolean highLevel){
        if(highLevel){
            CocoLog.logDebug(
            		(new StringBuilder("upload high level file ")).append(filePath).toString());
            highLevelFiles.add(0, filePath);
        }
        else{
        	 CocoLog.logDebug(
        			 (new StringBuilder("upload low level file ")).append(filePath).toString());
             lowLevelFiles.add(0, filePath);
        }
        
        EventDispatcher.getInstance().scheduleUpload(0L);
    }

    private static void uploadNextFile(List fileList, boolean highLevel){
    	if(fileList.isEmpty()) return;
        String topFile = (String)fileList.get(0);
        CocoLog.logDebug((new StringBuilder("start upload file ")).append(topFile).toString());
        switch(uploadFile(topFile, highLevel)){
        case 0:
        	CocoLog.logDebug((new StringBuilder("upload file ")).append(topFile).toString());
            fileList.remove(0);
            break;
        case 1:
        	CocoLog.logDebug((new StringBuilder("upload file ")).append(topFile)
                    .append(" failed for bad file").toString());
        	FileUploadCallback.deleteFile(topFile);
            fileList.remove(0);
            break;
        case 2:
        	int retry = AnalyseConfig.getRetry();
            CocoLog.logDebug((new StringBuilder("upload file ")).append(topFile)
                    .append(" failed for net, retry in ").append(retry).append(" seconds").toString());
            EventDispatcher.getInstance().scheduleUpload(retry * 1000);
            break;
        }
    }

    private static boolean postData(String requestStr, HttpCallback callback){
        
        String netType;
        if(AnalyseConfig.isDisabled()){
        	CocoLog.logDebug("setting disable upload，cancel it");
        	return false;
        }
        netType = NetworkUtil.getNetworkType();
        if(AnalyseConfig.isWifiOnly() && netType != "wifi"){
        	CocoLog.logDebug((new StringBuilder("setting set upload on wifi only, net state is ")).append(netType).append(", upload later").toString());
        	return false;
        }
        try{
        	CocoLog.logDebug((new StringBuilder("upload data ")).append(requestStr).toString());
            CocoLog.logDebug((new StringBuilder("upload URL ")).append(AnalyseConfig.getUrl()).toString());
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
    	JSONObject theJSON = null;
        try{
            byte byteFinal[] = EventCache.readFile(filePath);
            if(byteFinal == null){
            	CocoLog.logError(
            			(new StringBuilder("failed to upload file [")).append(filePath)
            			.append("] load cache failed").toString());
            }
            else{
                String oldJSON = SettingsResponseHandler.decompress(byteFinal);
                JSONArray theJSONArray = new JSONArray(oldJSON);
                theJSON = buildUploadJson(theJSONArray);
            }
            if(theJSON == null){
            	CocoLog.logDebug("faild for makeupload");
                return 1;
            }
            if(postData(theJSON.toString(), new FileUploadCallback(filePath, highLevel))){
                return 0;
            }
            else{
                return 2;
            }
        }
        catch(Exception e){
        	CocoLog.logDebug
        		((new StringBuilder("upload file [")).append(filePath)
        			.append("] failed, ").append(e.getMessage()).toString());
        }
        return 1;
    }

    public static void scheduleEvent(AnalyseEvent event){
        TaskDispatcher.execute(new DelayedMessage(2, 0, 0, event));
    }

}
