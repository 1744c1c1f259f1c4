package com.valnetec.analyse;

import com.valnetec.net.http.HttpCallback;

import java.io.ByteArrayInputStream;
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

    public static synchronized boolean writeFile(File file, byte data[])
            throws IOException{
	   if(file == null || !file.exists() || !file.isFile() || data == null)
		   return false;
	   ByteArrayInputStream input = new ByteArrayInputStream(data);
	   FileOutputStream output = new FileOutputStream(file, false);
	   byte buffer[] = new byte[data.length];
	   input.read(buffer, 0, buffer.length);
	   try {
		   output.write(buffer, 0, data.length);
		   output.flush();
	   } finally {
		   output.close();
	   }
	   return true;
    }
    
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
    	CocoLog.logDebug(
    			(new StringBuilder("upload event failed 2 ")).append(event.name)
                    .append(", save it").toString());
        EventUploader.scheduleEvent(event);
    }

    @Override
    public void onSuccess(String response){
    	CocoLog.logDebug(
    			(new StringBuilder("upload event ")).append(event.name).append(" success").toString());
    }
}
