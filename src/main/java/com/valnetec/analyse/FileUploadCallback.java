/*
 * Handles the reply to a cache-file upload and provides the static file-system helpers used by the
 * cache and the uploader. On failure the path goes back to the front of its list in EventUploader,
 * and another pass is scheduled after the retry delay. On success the file is deleted, and if any
 * files are still queued, another pass runs one second later.
 */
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
    
    /**
     * Walks depth-first and adds the absolute paths of non-directory entries only. A null listing,
     * as File.listFiles returns on an I/O error, is skipped.
     */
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
    
    /**
     * With dir true, returns true only for an existing folder; with dir false, returns true for
     * anything existing that is not a folder. A missing path is false either way.
     */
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
    	String storage;
        if(isSdCardMounted()){
            storage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else{
            storage = GlobalInfo.getContext().getFilesDir().getAbsolutePath() + "/";
        }
        return storage;
    }
    
    /**
     * Returns true when a non-folder already exists at the path. Otherwise the path needs a slash
     * to find its parent: a/b/c.bin gives parent a/b, which is created first, then the file. A
     * bare name without a slash fails.
     */
    public static boolean createFile(String filePath) throws IOException{
        boolean created = true;
        if(!checkFileType(filePath, false)){
        	int lastSlashIndex = filePath.lastIndexOf("/");
        	String rootPath = "";
            if(lastSlashIndex == -1){
            	CocoLog.logDebug("faild make file 1");
                created = false;
            } else{
            	rootPath = filePath.substring(0, lastSlashIndex);
                if(!createDirectory(rootPath)){
                	CocoLog.logDebug("faild make file 2 " + rootPath);
                    created = false;
                } else{
                	File theFile = new File(filePath);
                    if(!theFile.exists() || !theFile.isFile()){
                    	CocoLog.logDebug("make new file " + filePath);
                        created = theFile.createNewFile();
                    }
                }
            } 
        }
        return created;
    }
    
    private static boolean isSdCardMounted(){
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * A non-empty folder is left in place and false is returned; an empty folder or a file is
     * removed.
     */
    public static boolean deleteFile(String filePath){
	    File toBeDelete = new File(filePath);
	    if(toBeDelete.isDirectory() && toBeDelete.list().length > 0){
	    	return false;
	    }
	    return toBeDelete.delete();
    }
    
    /**
     * Strips trailing slashes, recurses up to the first existing ancestor, then makes each missing
     * level on the way back down. For example, if only the files directory exists, it creates
     * joyCache, then analyse, then the app-key folder, in that order.
     */
    private static boolean createDirectory(String pathToMake){
        while(pathToMake.endsWith("/") && pathToMake.length() > 1){
        	pathToMake = pathToMake.substring(0, pathToMake.length() - 1);
        }
        boolean success = true;
        if(!checkFileType(pathToMake, true)){
        	int lastSlashIndex = pathToMake.lastIndexOf("/");
        	String rootPath = "";
            if(lastSlashIndex == -1){
            	CocoLog.logDebug("failed to make dir 1 " + pathToMake);
                success = false;
            } else{
            	rootPath = pathToMake.substring(0, lastSlashIndex);
                if(!createDirectory(rootPath)){
                	CocoLog.logDebug("failed to make dir 2 " + rootPath);
                    success = false;
                } else{
                	File newdir = new File(pathToMake);
                    success = newdir.mkdir();
                    if(!success){
                    	CocoLog.logDebug("failed to make dir 3 " + pathToMake);
                    }
                } 
            } 
        }
        return success;
    }
    
    /**
     * Putting the path back at index 0 makes the same file the next one tried. A retry of 30
     * schedules that pass 30000 ms later.
     */
    @Override
    public void onFailure() {
    	if(highLevel){
            EventUploader.highLevelFiles.add(0, filePath);
        } else{
        	EventUploader.lowLevelFiles.add(0, filePath);
        }
    	int retry = AnalyseConfig.getRetry();
        CocoLog.logDebug("upload file " + filePath + " failed for net， retry in " + retry + " seconds");
        EventDispatcher.getInstance().scheduleUpload(retry * 1000);
    }

    @Override
    public void onSuccess(String response){
    	CocoLog.logDebug("upload file " + filePath + " success");
        deleteFile(filePath);
        if(!EventUploader.highLevelFiles.isEmpty() || !EventUploader.lowLevelFiles.isEmpty())
            EventDispatcher.getInstance().scheduleUpload(1000L);
    }

}
