/*
 * Like LogUtil, writes to android Log only in debug builds. v accepts any object and logs
 * String.valueOf of it, so null prints as null.
 */
package com.allatia.LvBingChang.utils;

import android.util.Log;

import com.allatia.LvBingChang.BuildConfig;

/**
 * 调试日志, 发布版不输出
 */
public class XLog {

	public static void v(String tag, Object msg) {
		if (BuildConfig.DEBUG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}
}
