/*
 * Chooses the root folder the game writes data under: external storage while mounted, otherwise
 * the app's private files folder, through a lazily built singleton.
 */
package com.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 游戏写数据的存储根目录
 */
public class DevMountInfo {

	/**
	 * The holder class loads on the first getInstance call, so one instance is created then.
	 */
	private static class DevMountInfoHolder {
		public static DevMountInfo INSTANCE = new DevMountInfo();
	}

	public static DevMountInfo getInstance() {
		return DevMountInfoHolder.INSTANCE;
	}

	private DevMountInfo() {
	}

	/**
	 * 外部存储已挂载时返回外部存储根目录,否则返回应用自己的files目录
	 * @param context
	 */
	public String getDownloadPath(Context context) {
		// Any other state, such as read-only or removed, falls through to the files folder.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}
}
