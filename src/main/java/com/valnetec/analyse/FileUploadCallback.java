package com.valnetec.analyse;

import android.os.Environment;

import com.valnetec.net.http.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileUploadCallback
    implements HttpCallback
{
    private String filePath;
    private boolean highLevel;

    public FileUploadCallback(){
    }

    FileUploadCallback(String filePath, boolean highLevel){
        this.filePath = filePath;
        this.highLevel = highLevel;
    }
    
    public static void collectFilePaths(File file, List filePaths){
        if(file.isDirectory()){
        	File children[] = file.listFiles();
            if(children != null)
            {
                for(int i = 0;i < children.length; i++)
                    collectFilePaths(children[i], filePaths);
            }
        } else{
            filePaths.add(file.getAbsolutePath());
        }
    }
    
    public static boolean checkFileType(String filePath, boolean dir){
        boolean isThisType = false;
        File theFile = new File(filePath);
        if(theFile.exists()){
            if(dir)
                isThisType = theFile.isDirectory();
            else
            if(!theFile.isDirectory())
                isThisType = true;
        }
        return isThisType;
    }
    
    public static String getStorageDir(){
    	String storage = "";
        if(isSdCardMounted()){
            if(isSdCardMounted()){
            	File sdcardFile = Environment.getExternalStorageDirectory();
                storage = sdcardFile.getAbsolutePath() + "/";
            } else{
                storage = "";
            } 
        } else{
        	File sdcardFile = GlobalInfo.getContext().getFilesDir();
            storage = sdcardFile.getAbsolutePath() + "/";
        }
        return storage;
    }
    
    public static boolean createFile(String filePath) throws IOException{
        boolean isThisType = true;
        if(!checkFileType(filePath, false)){
        	int lastSpriteIndex = filePath.lastIndexOf("/");
        	String rootPath = "";
            if(lastSpriteIndex == -1){
            	CocoLog.logDebug("faild make file 1");
                isThisType = false;
            } else{
            	rootPath = filePath.substring(0, lastSpriteIndex);
                if(!createDirectory(rootPath)){
                	CocoLog.logDebug((new StringBuilder("faild make file 2 ")).append(rootPath).toString());
                    isThisType = false;
                } else{
                	File theFile = new File(filePath);
                    if(!theFile.exists() || !theFile.isFile()){
                    	CocoLog.logDebug((new StringBuilder("make new file ")).append(filePath).toString());
                        isThisType = theFile.createNewFile();
                    }
                }
            } 
        }
        return isThisType;
    }
    
    private static boolean isSdCardMounted(){
    	return Environment.getExternalStorageState().equals("mounted");
    }
    
    public static boolean deleteFile(String filePath){
	    File toBeDelete = new File(filePath);
	    if(toBeDelete.isDirectory() && toBeDelete.list().length > 0){
	    	return false;
	    }
	    return toBeDelete.delete();
    }
    
    private static boolean createDirectory(String pathToMake){
        while(pathToMake.endsWith("/") && pathToMake.length() > 1){
        	pathToMake = pathToMake.substring(0, pathToMake.length() - 1);
        }
        boolean success = true;
        if(!checkFileType(pathToMake, true)){
        	int lastSpriteIndex = pathToMake.lastIndexOf("/");
        	String rootPath = "";
            if(lastSpriteIndex == -1){
            	CocoLog.logDebug
            		((new StringBuilder("failed to make dir 1 ")).append(pathToMake).toString());
                success = false;
            } else{
            	rootPath = pathToMake.substring(0, lastSpriteIndex);
                if(!createDirectory(rootPath)){
                	CocoLog.logDebug
                		((new StringBuilder("failed to make dir 2 ")).append(rootPath).toString());
                    success = false;
                } else{
                	File newdir = new File(pathToMake);
                    success = newdir.mkdir();
                    if(!success){
                    	CocoLog.logDebug((new StringBuilder("failed to make dir 3 ")).append(pathToMake).toString());
                    }
                } 
            } 
        }
        return success;
    }
    
    @Override
    public void onFailure() {
    	if(highLevel){
            EventUploader.highLevelFiles.add(0, filePath);
        } else{
        	EventUploader.lowLevelFiles.add(0, filePath);
        }
    	int reTime = AnalyseConfig.getRetry();
        CocoLog.logDebug((new StringBuilder("upload file ")).append(filePath).append(" failed for net， retry in ").append(reTime).append(" seconds").toString());
        EventDispatcher.getInstance().scheduleUpload(reTime * 1000);
    }

    @Override
    public void onSuccess(String response){
    	CocoLog.logDebug((new StringBuilder("upload file ")).append(filePath).append(" success").toString());
        deleteFile(filePath);
        if(!EventUploader.highLevelFiles.isEmpty() || !EventUploader.lowLevelFiles.isEmpty())
            EventDispatcher.getInstance().scheduleUpload(1000L);
    }

}
