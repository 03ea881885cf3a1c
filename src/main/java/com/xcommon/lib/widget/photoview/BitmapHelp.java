package com.xcommon.lib.widget.photoview;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全局共用一个 BitmapUtils
 */
public class BitmapHelp {
	private static BitmapUtils bitmapUtils;

	public static synchronized BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
}
