/*
 * Sets up process-wide state at start: screen metrics go into AppGlobal and the saved login into
 * static fields, then a token refresh and a location request follow. Other screens read these
 * static fields directly, such as isload and userId for login checks and mLatLng for routes. Login
 * data is stored twice: token and userId in the Mechine_ache preferences, and the full LoginInfo
 * through SharedPreferencesHelper. Both restoreLogin and the refresh callback keep the two stores
 * in step.
 */
package com.allatia.LvBingChang.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.allatia.LvBingChang.MainActivity;
import com.allatia.LvBingChang.constants.AppGlobal;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.LoginInfo;
import com.allatia.LvBingChang.entity.model.LoginInfoBean;
import com.allatia.LvBingChang.utils.GDLocationHelper;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import java.util.Map;

/**
 * 应用入口: 恢复登录状态, 刷新token, 获取屏幕参数和定位
 */
public class MainApp extends Application {
	/**
	 * Strings start empty rather than null, and notNull keeps them that way, so callers can
	 * compare them with "" without a null check.
	 */
	public static String userId = "";
	public static String token = "";
	public static boolean isload;
	public static boolean paymentStatus;
	public static String orderStatus = "";
	public static String sn = "";
	public static String areaCode = "";
	public static String areaUrl = "";
	public static String areaId = "";
	public static String cityName = "";
	public static AMapLocation location;
	public static LatLng mLatLng;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppGlobal.screenWidth = dm.widthPixels;
		AppGlobal.scaledDensity = dm.scaledDensity;
		restoreLogin();
		// An empty token means there is no stored login, so no refresh request is sent.
		if (!"".equals(token)) {
			loginByToken();
		}
		new GDLocationHelper(this) {
			@Override
			public void setUserLocation(AMapLocation aMapLocation) {
				// Error code 0 marks a successful fix. A failed fix leaves the earlier city, area
				// code and coordinates in place.
				if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
					cityName = aMapLocation.getCity();
					areaCode = aMapLocation.getAdCode();
					location = aMapLocation;
					mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					// 主页已打开却还没有区域路由时, 现在获取
					if (MainActivity.instance != null && "".equals(areaUrl)) {
						MainActivity.instance.initData();
					}
				}
			}
		}.requestLocation();
	}

	/** 恢复登录页保存的登录信息 */
	private void restoreLogin() {
		SharedPreferences sp = getSharedPreferences("Mechine_ache", MODE_PRIVATE);
		isload = sp.getBoolean("isload", false);
		// Without the isload flag, token and userId keep their empty defaults.
		if (!isload) {
			return;
		}
		token = sp.getString("token", "");
		userId = sp.getString("userId", "");
		LoginInfo info = SharedPreferencesHelper.getInstance(this).getLoginInfo();
		if (info != null) {
			paymentStatus = info.getPaymentStatus();
			orderStatus = notNull(info.getOrderStatus());
			sn = notNull(info.getSn());
		}
	}

	/** 用token刷新登录信息 */
	private void loginByToken() {
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("token", token);
			}
		});
		new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean response) {
				if (response == null) {
					return;
				}
				LoginInfo info = ((LoginInfoBean) response).getResultContent();
				if (info == null) {
					return;
				}
				// Null fields in the refreshed info keep the stored token and userId instead of
				// erasing them.
				if (info.getToken() != null) {
					token = info.getToken();
				}
				if (info.getUserId() != null) {
					userId = info.getUserId();
				}
				paymentStatus = info.getPaymentStatus();
				orderStatus = notNull(info.getOrderStatus());
				sn = notNull(info.getSn());
				// commit writes synchronously, so these values are saved before the helper stores
				// the full info.
				getSharedPreferences("Mechine_ache", MODE_PRIVATE).edit()
						.putString("token", token).putString("userId", userId).commit();
				SharedPreferencesHelper.getInstance(MainApp.this).putLoginInfo(info);
			}
		}.loginByToken(this, params);
	}

	private static String notNull(String s) {
		return s == null ? "" : s;
	}
}
