/*
 * Stores small text files in a cache directory under the download path from DevMountInfo, writing
 * them on one background thread and reading or deleting them on the caller's thread. A lazily
 * created singleton holds the cache path and the executor. init must run with a non-null Context
 * before anything else, because saveData, getData and deleteFile quietly do nothing while the path
 * or executor is unset. The static helpers at the end forward to the singleton.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 保存数据到本地文件
 */
public class SaveDataToFileUtils {

	/**
	 * The holder class is loaded on the first getInstance call, so the JVM creates exactly one
	 * instance without explicit locking.
	 */
	private static class SaveDataToFileUtilsHolder {
		public static SaveDataToFileUtils INSTANCE = new SaveDataToFileUtils();
	}

	public static SaveDataToFileUtils getInstance() {
		return SaveDataToFileUtilsHolder.INSTANCE;
	}

	private SaveDataToFileUtils() {
	}
	
	/**
	 * 写文件用的单线程执行器
	 */
	private ExecutorService mFixedThreadExecutor = null;
	
	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context){
		if( null == context ){
			return;
		}
		String rootPath = DevMountInfo.getInstance()
				.getDownloadPath(context);
		String gameHallRootPath = rootPath + GAME_HALL_ROOT;
		File gameHallRootFile   = new File( gameHallRootPath );
		if( !gameHallRootFile.exists() ){
			// If the directories cannot be made, later writes fail inside SaveFileRunnable and are
			// only printed.
			gameHallRootFile.mkdirs();
		}
		mainSavePath       = gameHallRootPath + GAME_HALL_CACHE;
		File mainSaveFile  = new File( mainSavePath );
		if( !mainSaveFile.exists() ){
			mainSaveFile.mkdirs();
		}
		// Repeated init calls recompute the path but keep the first executor, so every write
		// shares one thread and runs in submission order.
		if( null == mFixedThreadExecutor ){
			mFixedThreadExecutor  = Executors.newSingleThreadExecutor();
		}
	}
	
	/**
	 * 主缓存目录地址,缓存本来的数据，存放地址为大厅根目录下的Cache文件夹
	 */
	private String mainSavePath;
	/**
	 * 大厅存放数据的根目录地址
	 */
	private static final String GAME_HALL_ROOT = "/JiXiangDownload/";
	
	/**
	 * 大厅数据存放的cache地址，存放的目录为上面的根目录下的Cache文件夹
	 */
	private static final String GAME_HALL_CACHE = "Cache/";
	
	/**
	 * 保存缓存的数据,缓存数据缓存指定目录的下面
	 * @param fileName
	 */
	public void saveData(String fileName, String saveData, boolean isAppend){
		if( TextUtils.isEmpty(fileName) || TextUtils.isEmpty(saveData) ){
			return;
		}
		
		if( TextUtils.isEmpty(mainSavePath) ){
			return;
		}
		
		if( null == mFixedThreadExecutor ){
			return;
		}
		
		String mainFileName = mainSavePath + fileName;
		if( !mainFileName.isEmpty() && !saveData.isEmpty() ){
			// Returns at once; the file is written later, so an immediate getData may not yet see
			// this data.
			mFixedThreadExecutor.execute(new SaveFileRunnable(mainFileName, saveData, isAppend));
		}
	}
	
	/**
	 * 获取缓存的数据
	 * @param fileName
	 */
	public String getData(String fileName){
		if( TextUtils.isEmpty(fileName) ){
			return "";
		}
		
		if( TextUtils.isEmpty(mainSavePath)){
			return "";
		}
		
		String mainFileName = mainSavePath + fileName;
		String rtCacheValue = null;
		File mainFile = new File(mainFileName);
		// Read happens synchronously on the calling thread, independent of writes still queued on
		// the executor.
		if( mainFile.exists() ){
			rtCacheValue = readFileData(mainFile);
		}

		// A missing file and a failed read both give an empty string.
		if( null == rtCacheValue  ){
			rtCacheValue = "";
		}
			
		return rtCacheValue;
	}
	
	/**
	 * 删除文件内容
	 */
	public boolean deleteFile(String fileName){
		if( TextUtils.isEmpty(fileName) ){
			return false;
		}
		
		if( TextUtils.isEmpty(mainSavePath)){
			return false;
		}
		
		String mainFileName = mainSavePath + fileName;
		File mainFile = new File(mainFileName);
		if( mainFile.exists() ){
			mainFile.delete();
		}
		// True whenever name and path are set, whether or not a file existed or the delete
		// succeeded.
		return true;
	}
	
	/**
	 * 从文件中读取数据
	 * @param file
	 * @return
	 */
	private String readFileData(File file){
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream bos = null;
		String fileData = "";
		try {
			fileInputStream = new FileInputStream(file);
			bos = new ByteArrayOutputStream();
			int len = 0;
			// Reads in 1024-byte chunks until end of stream, then decodes all bytes with the
			// default charset.
			byte[] data = new byte[1024];
			while((len = fileInputStream.read(data)) != -1){
				bos.write(data, 0, len);
			}                
			fileData = new String(bos.toByteArray());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// fileData is set only after the whole read, so an exception midway gives an empty string.
		return fileData;
	}
	
	/**
	 * 将内容转成MD5码
	 * @param input
	 * @return
	 */
	private String toMd5(String input ){
		// Produces uppercase hex MD5 with zero padding, e.g. byte 0x0A gives "a", padded to "0a",
		// then "0A"; empty input gives an empty string.
		if( TextUtils.isEmpty(input) ){
			return "";
		}
		
		// 定义加密输出的字符串
		String outMd5Str = "";
		// 1.生成加密对象
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			// 2.加密
			byte[] result = digest.digest(input.getBytes());

			// 3.对result这个字节数组中的每个字节进行取模合运算，组成最终的密码
			// 生成标准的密码
			StringBuilder sb = new StringBuilder();
			for (byte b : result) {
				// 模256,这样就是保证在0-255之间
				int number = b & 0xff;

				String currentStr = Integer.toHexString(number);
				if (currentStr.length() == 1) {
					currentStr = "0" + currentStr;
				}
				sb.append(currentStr);
			}
			outMd5Str = sb.toString();
			outMd5Str = outMd5Str.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			outMd5Str = "";
			e.printStackTrace();
		}
		return outMd5Str;
	}
	
	/**
	 * 由工作线程保存缓存的数据
	 *
	 */
	private class SaveFileRunnable implements Runnable{
		
		private String mainFileName;
		private String saveData;
		private boolean isAppend;
		
		public SaveFileRunnable(String mainFileName, String saveData,
				boolean isAppend) {
			this.mainFileName = mainFileName;
			this.saveData = saveData;
			this.isAppend = isAppend;
		}



		@Override
		public void run() {
			// Missing file is created first; if creation throws, the write is skipped.
			if( mainFileName.isEmpty() || saveData.isEmpty() ){
				return;
			}
			File mainFile = new File(mainFileName);
			boolean createSucc = true;
			if(!mainFile.exists()){
				try {
					mainFile.createNewFile();
				} catch (IOException e) {
					createSucc = false;
					e.printStackTrace();
				}
			}
			
			if( createSucc ){
				FileOutputStream out = null;
				try {
					// With isAppend false the existing content is replaced, otherwise the data
					// goes to the end.
					out = new FileOutputStream(mainFile, isAppend);
					out.write(saveData.getBytes());
				}  catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * 保存文件内容
	 */
	public static void saveDataIntoSdcard( String fileName, String data, boolean isAppend ) {
    	SaveDataToFileUtils.getInstance().saveData(fileName, data, isAppend);
	}
	
	/**
	 * 通过文件名获取本地文件内容
	 */
	public static String getDataFromSdCard(String fileName) {
		return SaveDataToFileUtils.getInstance().getData(fileName);
	}
	
	/**
	 * 删除本地文件内容
	 */
	public static boolean deleteDataFile(String fileName){
		return SaveDataToFileUtils.getInstance().deleteFile(fileName);
	}

}
