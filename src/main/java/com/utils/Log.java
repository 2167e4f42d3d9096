/*
 * Logging front end that, only while CommConfig.DEBUG is true, writes each message to logcat under
 * the tag "Log" and appends it with a CRLF to the file named by LOG_FILE_NAME through
 * SaveDataToFileUtils. The file write is queued on a background thread and is dropped while
 * SaveDataToFileUtils has no cache path.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Log{
	
	private static final String TAG = "Log";
	
	public static String className;//类名
	public static String methodName;//方法名
	public static int lineNumber;//行数
	
	public static String LOG_FILE_NAME = "llk_log.log";
	
	/**
	 * Builds "[method:line]message" from the shared static fields, so getMethodNames must fill
	 * them first.
	 */
	private static String createLog( String log ){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);     
        return buffer.toString();
    }
	
	/**
     * 得到当前行的行号
     */
    private static void getMethodNames(StackTraceElement[] sElements){
    	try{
	        // Index 1 is taken as the caller's frame; a too-short array throws, which is caught
	        // and printed, leaving the fields unchanged.
	        className = sElements[1].getFileName();
	        methodName = sElements[1].getMethodName();
	        lineNumber = sElements[1].getLineNumber();
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public static void v(String msg){
    	if(CommConfig.DEBUG){
    		android.util.Log.v(TAG, msg);
    		SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME, msg + "\r\n", true);
        }
    }
    
    
    public static void d(String msg){
    	if(CommConfig.DEBUG){
    		android.util.Log.d(TAG, msg);
    		SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME, msg + "\r\n", true);
        }
    }
    
    public static void i(String msg){
    	if(CommConfig.DEBUG){
    		android.util.Log.i(TAG, msg);
    		SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME, msg + "\r\n", true);
        }
    }
    
    public static void w(String msg){
    	if(CommConfig.DEBUG){
    		android.util.Log.w(TAG, msg);
    		SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME, msg + "\r\n", true);
        }
    }
    
    public static void e(String msg){
    	if(CommConfig.DEBUG){
    		android.util.Log.e(TAG, msg);
    		SaveDataToFileUtils.getInstance().saveData(LOG_FILE_NAME, msg + "\r\n", true);
        }
    }
    
    public static void resetLogName(){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");        
	    Date date    = new Date(System.currentTimeMillis());
	    String formatName = sdf.format(date); 
    	// Affects only lines logged afterwards; with second-level precision, two calls within the
    	// same second produce the same file name.
    	LOG_FILE_NAME = "llk_log" + formatName + ".log";
    }
}
