/*
 * Subclasses supply setUserLocation. Each requestLocation call creates its own high-accuracy
 * client, so separate calls share no state.
 */
package com.allatia.LvBingChang.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位:取一次位置,交给 setUserLocation(成功时 getErrorCode() 为 0),然后停止定位。
 */
public abstract class GDLocationHelper {
	private Context context;

	public GDLocationHelper(Context context) {
		this.context = context;
	}

	public abstract void setUserLocation(AMapLocation location);

	public void requestLocation() {
		final AMapLocationClient client = new AMapLocationClient(context);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		client.setLocationOption(option);
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				// The client is stopped and destroyed on the first callback, before the result is
				// passed on, so each request delivers exactly one location, whether it failed or
				// not.
				client.stopLocation();
				client.onDestroy();
				setUserLocation(location);
			}
		});
		client.startLocation();
	}
}
