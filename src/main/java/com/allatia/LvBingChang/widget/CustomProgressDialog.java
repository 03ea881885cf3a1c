/*
 * Shows one app-wide loading dialog kept in a static field. createDialog builds it from a theme
 * and layout only when none is showing. It sets the message, or the default loading string, and
 * the back-key behaviour. stopProgressDialog dismisses it and clears the field, so the next
 * createDialog builds a fresh one. The overloads pass cancel as true or resolve a string resource.
 * When the dialog's window focus changes, two image views in the layout start their out and in
 * animations.
 */
package com.allatia.LvBingChang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.allatia.LvBingChang.R;

public class CustomProgressDialog extends Dialog {
    private static CustomProgressDialog customProgressDialog = null;
    private Context context = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    // 按返回键关闭对话框, finishActivity 为 false 时同时关闭 Activity
    public static void createDialog(final Activity context, String message, final boolean finishActivity,final boolean cancel) {
        // The check is repeated inside the lock on the Activity so two callers don't both build a
        // dialog. A call made while one is showing is ignored, and its message is not applied.
        if (customProgressDialog == null || !customProgressDialog.isShowing()) {
            synchronized (context) {
                if (customProgressDialog == null || !customProgressDialog.isShowing()) {

                    customProgressDialog = new CustomProgressDialog(context, R.style.MyProgressTheme);
                    customProgressDialog.setContentView(R.layout.layout_dialog_bar);
                    customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    TextView tvMsg = (TextView) customProgressDialog
                            .findViewById(R.id.id_tv_loadingmsg);

                    customProgressDialog.setCanceledOnTouchOutside(false);

                    customProgressDialog.setOnKeyListener(new OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            boolean flag = false;
                            // Back is handled only when cancel is true. It dismisses through
                            // stopProgressDialog so the static field is cleared too.
                            if (keyCode == KeyEvent.KEYCODE_BACK && cancel) {
                                stopProgressDialog();
                                if (!finishActivity) {
                                    context.finish();
                                }
                                // Returning true consumes only the back key of a cancelable
                                // dialog. Other keys go to default dialog handling.
                                flag = true;
                            }
                            return flag;
                        }
                    });

                    // A null message falls back to the default loading string. If the layout lacks
                    // the text view, no text is set.
                    if (tvMsg != null) {
                        if (message == null) {
                            tvMsg.setText(R.string.string_loading);
                        } else {
                            tvMsg.setText(message);
                        }
                    }
                    // With cancel false the dialog cannot be dismissed by back or by touching
                    // outside, so only stopProgressDialog closes it.
                    customProgressDialog.setCancelable(cancel);
                    // An exception from show() is swallowed. The field then holds a dialog that is
                    // not showing, so the next createDialog replaces it.
                    try {
                        customProgressDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    public static void createDialog(final Activity context, String message, final boolean finishActivity){
        createDialog( context,  message,  finishActivity,true);
    }
    public static void createDialog(final Activity context, int stringId, final boolean finishActivity) {
        createDialog( context,  context.getString(stringId),  finishActivity,true);
    }
    public static void createDialog(final Activity context, int stringId, final boolean finishActivity,boolean cancelable) {
        createDialog( context,  context.getString(stringId),  finishActivity,cancelable);

    }
    public static void stopProgressDialog() {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            // Clearing the field lets the showing checks in createDialog build a new dialog next
            // time.
            customProgressDialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on focus gain and loss alike. It uses the static dialog rather than this instance
        // and needs both image views in the layout.
        if (customProgressDialog != null) {
            ImageView imageView = (ImageView) customProgressDialog
                    .findViewById(R.id.loadingImageView);
            ImageView image_View  =(ImageView) customProgressDialog.findViewById(R.id.loadingImage_View);
            Animation hyperspaceJumpAnimation = AnimationUtils
                    .loadAnimation(context, R.anim.custom_progressbar_animation_out);
            Animation JumpAnimation = AnimationUtils
                    .loadAnimation(context, R.anim.custom_progressbar_animation_in);
            imageView.startAnimation(hyperspaceJumpAnimation);
            image_View.startAnimation(JumpAnimation);
        }
    }
}
