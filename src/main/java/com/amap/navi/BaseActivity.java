package com.amap.navi;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * 导航页面的基类:子类在 onCreate 中找到 mAMapNaviView 并调用其 onCreate,
 * 本类转发其余生命周期;路线算好后开始导航。
 */
public class BaseActivity extends com.allatia.LvBingChang.ui.base.BaseActivity implements AMapNaviViewListener, AMapNaviListener {
	protected AMapNaviView mAMapNaviView;
	protected AMapNavi mAMapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAMapNaviView != null) {
			mAMapNaviView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAMapNaviView != null) {
			mAMapNaviView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mAMapNaviView != null) {
			mAMapNaviView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAMapNaviView != null) {
			mAMapNaviView.onDestroy();
		}
		mAMapNavi.stopNavi();
		mAMapNavi.removeAMapNaviListener(this);
		mAMapNavi.destroy();
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onCalculateRouteSuccess() {
		mAMapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onNaviCancel() {
		finish();
	}
}
