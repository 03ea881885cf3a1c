/*
 * Activity base that wires up a shared header of back, title and right text views found in the
 * activity's content, and can make the status bar translucent and tinted. Subclasses call initHead
 * after setting their content view, then may show or hide the right text.
 */
package com.allatia.LvBingChang.ui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class InitHeadBaseActivity extends BaseActivity {
    protected LinearLayout headlayout;
    protected TextView backTxt, rightTxt, titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * 头部的初始化
     *
     * @param titleStr
     */
    protected void initHead(String titleStr) {
        initHead(titleStr, false);
    }

    /**
     * 头部的初始化
     *
     * @param titleStr
     */
    protected void initHead(String titleStr, boolean hasStates) {

        // Views are looked up in the current content view, so setContentView must come first; a
        // layout lacking these ids yields null and the later setText or listener call throws.
        headlayout = (LinearLayout) findViewById(R.id.head_layout);
        backTxt = (TextView) findViewById(R.id.back_txt);
        rightTxt = (TextView) findViewById(R.id.right_txt);
        titleTxt = (TextView) findViewById(R.id.title_txt);

        // A null or empty title shows as an empty string.
        titleTxt.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);

        if (!hasStates) {
            int sdkVersion = Build.VERSION.SDK_INT;
        }else{
            // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it but still get
            // the tint manager enabled.
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
        }

        backTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    protected void setRightTxt(String rightString) {
        // Looked up again rather than reusing the field, so this works even if initHead was never
        // called.
        rightTxt = (TextView) findViewById(R.id.right_txt);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText(rightString);
    }

    protected void hideRightText() {
        rightTxt = (TextView) findViewById(R.id.right_txt);
        // INVISIBLE keeps the view's space in the header, unlike GONE.
        rightTxt.setVisibility(View.INVISIBLE);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets the translucent bit and AND with its complement clears it, leaving all other
        // window flags as they were; setAttributes then applies the changed copy.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
