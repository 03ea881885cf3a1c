/*
 * Builds a dialog with no title entirely in code. The Builder records a message and up to two
 * button texts as resource ids, where 0 means not set. create lays them out as a padded vertical
 * column with the buttons in a right-aligned row. Each button calls its listener with the dialog
 * and the matching BUTTON_ constant, or dismisses when there is none. The builder can be reused,
 * and each create returns a new dialog.
 */
package com.allatia.LvBingChang.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框: 一条消息, 确定与取消两个按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private int messageId;
		private int positiveTextId, negativeTextId;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(int messageId) {
			this.messageId = messageId;
			return this;
		}

		/** listener 为 null 时点击只关闭对话框 */
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.positiveTextId = textId;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.negativeTextId = textId;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Must come before setContentView, because requesting a window feature after content
			// is added throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 16 dp in pixels: on a density of 2.0 this is 32, and half of it pads the buttons
			// vertically.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad);
			TextView message = new TextView(context);
			// Framework ids, so findViewById(android.R.id.message) and button1/button2 lookups on
			// the dialog find these views.
			message.setId(android.R.id.message);
			if (messageId != 0) {
				message.setText(messageId);
			}
			message.setPadding(0, 0, 0, pad);
			root.addView(message);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			root.addView(buttons);
			// Negative is added first so the positive button sits at the right end; a button whose
			// text id is 0 is left out.
			if (negativeTextId != 0) {
				buttons.addView(button(dialog, android.R.id.button2, negativeTextId, negativeListener,
						DialogInterface.BUTTON_NEGATIVE, pad));
			}
			if (positiveTextId != 0) {
				buttons.addView(button(dialog, android.R.id.button1, positiveTextId, positiveListener,
						DialogInterface.BUTTON_POSITIVE, pad));
			}
			dialog.setContentView(root);
			return dialog;
		}

		private TextView button(final CustomDialog dialog, int id, int textId,
				final DialogInterface.OnClickListener listener, final int which, int pad) {
			TextView button = new TextView(context);
			button.setId(id);
			button.setText(textId);
			button.setPadding(pad, pad / 2, pad, pad / 2);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener the dialog stays open unless the listener dismisses it.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
