/*
 * Fragment counterpart of the header base: initHead finds the back, title and right views inside a
 * given fragment view and, when asked, makes the host activity's status bar translucent and
 * tinted.
 */
package com.allatia.LvBingChang.ui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class InitHeadBaseFragment extends BaseFragment {
    protected LinearLayout headlayout;
    protected TextView backTxt, rightTxt, titleTxt;

    /**
     * 头部的初始化
     *
     * @param titleStr
     */
    protected void initHead(View view, String titleStr) {
        initHead(view, titleStr, false);
    }

    /**
     * 头部的初始化
     *
     * @param titleStr
     */
    protected void initHead(View view, String titleStr, boolean hasStates) {

        // Searches only the passed view, so it must be the inflated layout that contains the
        // header ids.
        headlayout = (LinearLayout) view.findViewById(R.id.head_layout);
        backTxt = (TextView) view.findViewById(R.id.back_txt);
        rightTxt = (TextView) view.findViewById(R.id.right_txt);
        titleTxt = (TextView) view.findViewById(R.id.title_txt);

        // Unlike the activity version, a null or empty title falls back to the app_name string
        // resource.
        titleTxt.setText(TextUtils.isEmpty(titleStr) ? getResources().getString(R.string.app_name) : titleStr);
        if (!hasStates) {
            int sdkVersion = Build.VERSION.SDK_INT;
        }else{
            // Both the flag and the tint manager act on the host activity's window, so the
            // fragment must be attached when this runs.
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
        }


        backTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });

    }
	
	   @TargetApi(19)
	    private void setTranslucentStatus(boolean on) {
	        // Same bit handling as the activity version, applied to the host activity's window;
	        // getActivity() is null when the fragment is detached, which would throw here.
	        Window win = getActivity().getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
}
