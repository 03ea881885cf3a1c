/*
 * Shows the account-authentication screen and sends the user to one of two verification flows.
 * ViewUtils fills the layout and the two annotated row fields. Each row's click then reaches
 * onClick, which picks the target activity by view id and starts it.
 */
package com.allatia.LvBingChang.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 认证
 * 
 */

@ContentView(R.layout.authenticate)
public class AccountAuthenticateActivity extends InitHeadBaseActivity implements
		View.OnClickListener {
	public static final String TAG = AccountAuthenticateActivity.class
			.getSimpleName();
	@ViewInject(R.id.bing_jiecheka_ll)
	private LinearLayout bing_jiecheka_ll;
	@ViewInject(R.id.online_authenticate_ll)
	private LinearLayout online_authenticate_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the listeners are set, because the injected row fields stay null
		// until then.
		ViewUtils.inject(this); // 注入view和事件
		initHead("账户认证");
		bing_jiecheka_ll.setOnClickListener(this);
		online_authenticate_ll.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		// Both rows share this one listener, so the clicked view's id decides which screen opens.
		switch (v.getId()) {
		case R.id.bing_jiecheka_ll:
			// 现场认证（绑定界车卡）
			mIntent.setClass(this, BindJieCheKaActivity.class);
			break;
		case R.id.online_authenticate_ll:
			// 在线认证
			mIntent.setClass(this, UserAuthenticateActivity.class);
			break;
		default:
			break;
		}
		startActivity(mIntent);

	}

}
