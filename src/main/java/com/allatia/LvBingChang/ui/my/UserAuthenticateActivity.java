/*
 * Opens the member authentication page in a ProgressWebView, reusing the bike guide layout and its
 * web view.
 */
package com.allatia.LvBingChang.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.widget.ProgressWebView;

/**
 * 在线认证: the server's authentication page for the member, shown like the recharge records.
 */
public class UserAuthenticateActivity extends InitHeadBaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bike_guide);
		initHead("在线认证");
		ProgressWebView webView = (ProgressWebView) findViewById(R.id.brand_introduce_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links and redirects inside this view instead of handing them
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		// The user id is appended to the query without URL encoding.
		webView.loadUrl("http://app.example/mobile/member/authenticate.jhtml?userId=" + MainApp.userId);
	}
}
