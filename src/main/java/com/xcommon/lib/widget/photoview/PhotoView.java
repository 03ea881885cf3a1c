package com.xcommon.lib.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 显示图片的ImageView, 点击时回调 OnViewTapListener
 */
public class PhotoView extends ImageView {
	private float lastX, lastY;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
		setOnClickListener(listener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewTap(v, lastX, lastY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		lastX = event.getX();
		lastY = event.getY();
		return super.onTouchEvent(event);
	}

	/** 保存图片时取的是加载好的图片本身 */
	@Override
	public Bitmap getDrawingCache() {
		Drawable d = getDrawable();
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			return ((BitmapDrawable) d).getBitmap();
		}
		return super.getDrawingCache();
	}
}
