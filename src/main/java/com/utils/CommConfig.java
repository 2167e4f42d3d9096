/*
 * Compile-time switch that turns on logcat and file logging in Log.
 */
package com.utils;

public class CommConfig {
	public static final boolean DEBUG = true; // 是否开启调试模式
}
