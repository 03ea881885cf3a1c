/*
 * Passes info and debug messages to android Log only when BuildConfig.DEBUG is true; callers still
 * build the message string in release builds.
 */
package com.allatia.LvBingChang.utils;

import android.util.Log;

import com.allatia.LvBingChang.BuildConfig;

/**
 * 日志工具, 发布版不输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
