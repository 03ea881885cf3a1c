/*
 * Shows the current user's rental records in a web view. It uses the guide screen's layout and the
 * same setup: JavaScript, zoom and wide viewport are enabled, link navigations stay in the view,
 * and NativeInterface is exposed to scripts as "seaSouth". The page URL is built from
 * MainApp.userId at creation time, so it reflects whoever is logged in when the screen opens.
 * ifFirstOpen makes the first onResume skip getInitData, while later resumes and a swipe refresh
 * call it.
 */
package com.allatia.LvBingChang.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.SVProgressHUD.SVProgressHUD;
import com.allatia.LvBingChang.dao.bikeOrder.BikeOrderDao;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.LogUtil;
import com.allatia.LvBingChang.widget.ProgressWebView;

/**
 * @ClassName: BikeRentListActivity
 * @Description: 租车记录
 */
public class BikeRentListActivity extends InitHeadBaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	public static final String TAG = BikeRentListActivity.class.getSimpleName();
	public ProgressWebView brand_introduce_webView;
	
	/**
	 * This is set in onCreate and cleared by the first onResume, so that resume skips the reload.
	 */
	private boolean ifFirstOpen = false;
	private BikeOrderDao mBikeOrderDao;
	private SVProgressHUD mSVProgressHUD;
	
	private int pagenumber = 1;
	private int totolrows = 0;
	private int pageSize = 10;

	private String contentInfo;
	
	EditText m_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bike_guide);
		mSVProgressHUD=new SVProgressHUD(this);
		
		ifFirstOpen = true;

		init();
	}

	void init() {

		initHead("租车记录");

		brand_introduce_webView = (ProgressWebView) findViewById(R.id.brand_introduce_webView);

		brand_introduce_webView.getSettings().setJavaScriptEnabled(true);// 设置使用够执行JS脚本

		brand_introduce_webView.setWebChromeClient(new WebChromeClient());// 设置支持javascript脚本
		brand_introduce_webView.getSettings().setSupportZoom(true); // 设置支持缩放
		brand_introduce_webView.getSettings().setUseWideViewPort(true);// 自适应

		// userId is joined by string concatenation, so a null id becomes the text "null" in the
		// query.
		brand_introduce_webView
				.loadUrl("http://bikerent.example/mobile/bikeOrder/pageList.jhtml?userId="+MainApp.userId);
		brand_introduce_webView.setWebViewClient(new WebViewClientDemo());

		// Page scripts reach this object through the name "seaSouth", registered below.
		NativeInterface jsInterface = new NativeInterface();

		// 为网页添加本地执行方法
		brand_introduce_webView.addJavascriptInterface(jsInterface, "seaSouth");

	}

	/**
	 * Returning true after loading the URL here keeps navigation inside this view rather than
	 * opening another app.
	 */
	class WebViewClientDemo extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d(TAG,
					" url:"
							+ url);
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.i(TAG+"---webview", "on page finished");
		}

	}

	// js通信接口
	public class NativeInterface {

		/**
		 * The annotation is what makes this method callable from JavaScript on the page; it
		 * returns a fixed string.
		 */
		@JavascriptInterface
		public String putHtmlJson() {
			return "Hello World!";
		}
	}

	@Override
	public void onRefresh() {
		pagenumber = 1;
		getInitData();

	}

	private void loadMoreTask() {

	}

	private void getInitData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resumes after the first one reload through getInitData.
		if (!ifFirstOpen) {
			getInitData();
		}
		ifFirstOpen = false;
	}

}
