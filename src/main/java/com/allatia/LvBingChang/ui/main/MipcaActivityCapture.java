/*
 * Runs a one-shot QR scan. onCreate asks the camera app for a photo, and onActivityResult takes
 * the small bitmap it returns in the data extra. decode reads a QR code from its pixels, and the
 * text goes back to the caller. Every failure goes through cancel, which shows a tip and finishes
 * with RESULT_CANCELED.
 */
package com.allatia.LvBingChang.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫: takes a picture through the camera app, reads the bike's QR code from it and hands the
 * text back to the caller as the "result" extra.
 */
public class MipcaActivityCapture extends InitHeadBaseActivity {
	public static final String TAG = MipcaActivityCapture.class.getSimpleName();
	private static final int REQUEST_IMAGE_CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		initHead("扫一扫");
		// Only on a fresh start; after recreation the camera request is already pending and its
		// result still arrives.
		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
			} catch (ActivityNotFoundException e) {
				cancel("无法打开相机");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_IMAGE_CAPTURE) {
			return;
		}
		// Needs RESULT_OK and a Bitmap under the data extra; a camera app that returns nothing or
		// another type counts as cancelled.
		if (resultCode != RESULT_OK || data == null || !(data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap)) {
			cancel("已取消扫码");
			return;
		}
		String text = decode((Bitmap) data.getExtras().get("data"));
		if (text == null) {
			cancel("未识别到二维码");
			return;
		}
		Intent mIntent = new Intent();
		mIntent.putExtra("result", text);
		setResult(RESULT_OK, mIntent);
		finish();
	}

	private String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, row by row; getPixels fills it with a stride equal to the width.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(
					new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void cancel(String tip) {
		Util.getTip(getApplicationContext(), tip);
		setResult(RESULT_CANCELED);
		finish();
	}
}
