package com.xcommon.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * Toast简单封装,支持快速显示(取消重复信息显示)和普通显示 , 多种重写方法
 * 
 */
public class ToastUtils {

	/**
	 * One Toast shared by all showToast calls, so a new message replaces the visible one instead
	 * of queueing; it keeps the application Context, not the first caller's.
	 */
	private static Toast toast = null;

	/**
	 * 短时间显示Toast
	 * 
	 * @param mContext
	 * @param id
	 *            显示的内容-string
	 */
	public static void showToast(Context mContext, String id) {
		if (toast == null) {
			toast = Toast.makeText(mContext.getApplicationContext(), id, Toast.LENGTH_SHORT);
		} else {
			// Later calls only change the text; the duration set on the first call stays.
			toast.setText(id);
		}

		toast.show();
	}


    /**
     * 显示短吐司
     */
    public static void shortToast(Context _context, String _str) {
        // Builds a new Toast on the application Context each call, so repeated messages queue one
        // after another.
        Toast.makeText(_context.getApplicationContext(), _str, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示短吐司
     */
    public static void shortToast(Context _context, int _resId) {
        Toast.makeText(_context.getApplicationContext(), _resId, Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示长吐司
     */
    public static void longToast(Context _context, String _str) {
        Toast.makeText(_context.getApplicationContext(), _str, Toast.LENGTH_LONG).show();
    }


    /**
     * 显示长吐司
     */
    public static void longToast(Context _context, int _resId) {
        Toast.makeText(_context.getApplicationContext(), _resId, Toast.LENGTH_LONG).show();
    }
}
