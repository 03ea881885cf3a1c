package com.allatia.LvBingChang.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.LogUtil;
import com.allatia.LvBingChang.widget.ProgressWebView;

/**
 * 在线认证: the server's authentication page for the member, as BikeRechargeListActivity shows
 * its page.
 */
public class UserAuthenticateActivity extends InitHeadBaseActivity {

	public static final String TAG = UserAuthenticateActivity.class
			.getSimpleName();

	public ProgressWebView brand_introduce_webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bike_guide);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	void init() {
		initHead("在线认证");
		brand_introduce_webView = (ProgressWebView) findViewById(R.id.brand_introduce_webView);
		// 启用支持javascript
		WebSettings settings = brand_introduce_webView.getSettings();
		settings.setJavaScriptEnabled(true);
		brand_introduce_webView.setWebChromeClient(new WebChromeClient());
		brand_introduce_webView.getSettings().setSupportZoom(true);
		brand_introduce_webView.getSettings().setUseWideViewPort(true);
		brand_introduce_webView
				.loadUrl("http://app.example/mobile/member/authenticate.jhtml?userId="
						+ MainApp.userId);

		brand_introduce_webView.setWebViewClient(new WebViewClientDemo());
		NativeInterface nativeInterface = new NativeInterface();
		brand_introduce_webView.addJavascriptInterface(nativeInterface,
				"seaSouth");
	}

	/**
	 * 供JS调用接口
	 */
	public class NativeInterface {
		@JavascriptInterface
		public String putHtmlJson() {
			return "Hello World!";
		}
	}

	class WebViewClientDemo extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d(TAG, " url:" + url);
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.i(TAG + "---webview", "on page finished");
		}
	}
}
