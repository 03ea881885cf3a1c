package com.xcommon.lib.widget.photoview;

import android.view.View;

/**
 * PhotoView 的回调定义
 */
public class PhotoViewAttacher {

	public interface OnViewTapListener {
		/** 点击图片, x/y 为点击位置 */
		void onViewTap(View view, float x, float y);
	}
}
