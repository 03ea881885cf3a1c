/*
 * Shows a short text message in a borderless dialog and dismisses it by itself after DISMISS_DELAY
 * milliseconds. Each instance holds at most one dialog. showInfoWithStatus first closes any
 * earlier one, then builds and shows a new one and posts a delayed dismissal on a main-looper
 * Handler. The dialog field is the shared state that lets the delayed task tell whether its own
 * dialog is still the current one.
 */
package com.allatia.LvBingChang.SVProgressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 短暂显示一条提示后自动消失
 */
public class SVProgressHUD {
	private static final long DISMISS_DELAY = 1500;

	public enum SVProgressHUDMaskType {
		None // 不遮挡, 提示显示时仍可操作界面
	}

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Dialog dialog;

	public SVProgressHUD(Context context) {
		this.context = context;
	}

	public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
		dismiss();
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		TextView text = new TextView(context);
		text.setText(status);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setPadding(pad, pad, pad, pad);
		text.setBackgroundColor(0xCC000000);
		final Dialog hud = new Dialog(context);
		hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
		hud.setContentView(text);
		Window window = hud.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (maskType == SVProgressHUDMaskType.None) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
		dialog = hud;
		hud.show();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A later call may have replaced dialog, and comparing identity keeps an old timer
				// from closing the newer message early.
				if (dialog == hud) {
					dismiss();
				}
			}
		}, DISMISS_DELAY);
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
