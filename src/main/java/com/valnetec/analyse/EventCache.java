/*
 * Keeps analytics events that could not be sent, as compressed JSON arrays in files under a
 * per-app cache folder. Each cache name gets its own subfolder, and files in it are named by
 * creation time in milliseconds. saveEvent loads the current file, appends the event and rewrites
 * it; refreshFileName starts a new file; and listFiles gathers every file under the folder so it
 * can be queued for upload.
 */
package com.valnetec.analyse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache
{
    private String filePath;
    private String cacheName;

    public EventCache()
    {
    }

    EventCache(String cacheName)
    {
    	this.cacheName = cacheName;
    	refreshFileName();
    }
    
    /**
     * The base is the external storage root when mounted, otherwise the app files directory. After
     * it come joyCache/analyse, an optional Sandbox level chosen by the channel check, and the app
     * key.
     */
    public static String getCacheDir(){
    	String storageDir = FileUploadCallback.getStorageDir();
    	String channel = AnalyseRegistry.getChannel();
        if (channel == "true") {
            return storageDir + "joyCache/analyse/Sandbox/" + GlobalInfo.getAppKey();
        } else {
            return storageDir + "joyCache/analyse/" + GlobalInfo.getAppKey();
        }
    }
    
    /**
     * Reads the file in 1000-byte chunks until read returns -1 and returns all of the bytes; an
     * empty file gives an empty array.
     */
    public static synchronized byte[] readFile(File file) throws IOException
    {
        if(file == null)
            throw new NullPointerException("failed to read file with null fp pointer");
        FileInputStream fileInput = new FileInputStream(file);
        byte buffer[] = new byte[1000];
        BufferedInputStream bufferedInput = new BufferedInputStream(fileInput, 1000);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try
        {
            int count;
            while((count = bufferedInput.read(buffer, 0, 1000)) >= 0) 
                output.write(buffer, 0, count);
        }
        finally
        {
            bufferedInput.close();
        }
        return output.toByteArray();
    }

    public static synchronized byte[] readFile(String fileName) throws IOException
    {
        File file = new File(fileName);
        return readFile(file);
    }
    
    /**
     * Appends by rewriting, so every call decodes and re-encodes the whole stored array and its
     * cost grows with the file. An empty or new file starts a fresh array. The inner handler logs
     * errors from building the event JSON or writing it. Any other failure goes to the outer
     * handler, is logged, and the event is dropped. Examples are getFile returning null, which
     * makes length() throw, or stored data that will not decompress or parse.
     */
    public void saveEvent(AnalyseEvent event){
    	try{
    		File storeFile = getFile();
    		JSONArray eventArray = null;
            if(storeFile.length() > 0L)
            {
            	byte[] data = readFile(storeFile);
                if(data == null)
                {
                    CocoLog.logError("failed to storage event for load cache failed");
                    FileUploadCallback.deleteFile(storeFile.getAbsolutePath());
                    refreshFileName();
                    storeFile = getFile();
                    eventArray = new JSONArray();
                } else
                {
                	String oldJSON = SettingsResponseHandler.decompress(data);
                	eventArray = new JSONArray(oldJSON);
                }
            } else
            {
                eventArray = new JSONArray();
            }
            
            try{
            	JSONObject eventObj = event.toJson();
            	eventArray.put(eventObj);
                CocoLog.logDebug("store event " + eventObj);
                EventUploadCallback.writeFile(storeFile, SettingsResponseHandler.compress(eventArray.toString()));
            }
            catch(Exception e){
            	e.printStackTrace();
            	CocoLog.logError("storage json failed for get event json failed");
            }
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		CocoLog.logError("failed to storage event");
    	}
    }
    
    /**
     * Adds the absolute path of each regular file found recursively under this cache's folder;
     * does nothing if the folder does not exist.
     */
    public void listFiles(List filePaths){
        if(FileUploadCallback.checkFileType(getCacheDir() +"/"+ cacheName, true)) 
        	FileUploadCallback.collectFilePaths(new File(getCacheDir() +"/"+ cacheName), filePaths);
    }
    
    public boolean isFileMissing()
    {
        return !FileUploadCallback.checkFileType(filePath, false);
    }
    
    public long fileSize(){
    	long storageSize = 0L;
    	File storeFile = getFile();
        if(storeFile == null)
            storageSize = -1L;
        else
        {
        	storageSize = storeFile.length();
            CocoLog.logDebug("store file size is " + storageSize);
        }
        return storageSize;
    }
    
    /**
     * The file itself is created lazily by getFile. Two calls in the same millisecond produce the
     * same name.
     */
    public void refreshFileName(){
    	filePath = getCacheDir() +"/"+ cacheName +"/"+ System.currentTimeMillis();
    }
    
    /**
     * Creates the file and any missing parent folders on first use. Returns null when creation
     * fails, which fileSize maps to -1.
     */
    public File getFile()
    {
        try{
        	if (!FileUploadCallback.checkFileType(filePath, false) && !FileUploadCallback.createFile(filePath)){
        		CocoLog.logDebug("get file failed " + filePath);
        		return null;
        	}
        }
        catch(IOException e)
        {
        	CocoLog.logError("make cache file failed, file name : " + filePath);
        	return null;
        }
        return new File(filePath);
    }
    
    public String getFilePath(){
    	return filePath;
    }
}
