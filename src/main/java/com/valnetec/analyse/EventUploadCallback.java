/*
 * Handles the reply to a single-event upload: a failure hands the event back to
 * EventUploader.scheduleEvent, and a success only logs. It also offers static helpers that
 * overwrite a file's contents.
 */
package com.valnetec.analyse;

import com.valnetec.net.http.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EventUploadCallback
    implements HttpCallback
{
    private AnalyseEvent event;
    
    public EventUploadCallback(){
    }

    EventUploadCallback(AnalyseEvent event){
        this.event = event;
    }

    /**
     * Returns false without writing when the file is missing, is not a regular file, or data is
     * null. Otherwise it truncates the file and replaces its content.
     */
    public static synchronized boolean writeFile(File file, byte data[])
            throws IOException{
	   if(file == null || !file.exists() || !file.isFile() || data == null)
		   return false;
	   FileOutputStream output = new FileOutputStream(file, false);
	   try {
		   output.write(data, 0, data.length);
		   output.flush();
	   } finally {
		   output.close();
	   }
	   return true;
    }
    
    /**
     * Creates the file and its parent folders if needed, then overwrites it through writeFile.
     */
    public static synchronized boolean writeFileAt(String filePath, byte data[])
    				throws IOException{
    	if(FileUploadCallback.checkFileType(filePath, false) || FileUploadCallback.createFile(filePath)){
            return writeFile(new File(filePath), data);
        } else{
            return false;
        }
    }
    
    @Override
    public void onFailure(){
    	CocoLog.logDebug("upload event failed 2 " + event.name + ", save it");
        EventUploader.scheduleEvent(event);
    }

    @Override
    public void onSuccess(String response){
    	CocoLog.logDebug("upload event " + event.name + " success");
    }
}
