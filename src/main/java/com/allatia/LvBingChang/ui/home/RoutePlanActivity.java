/*
 * Shows a bus route between two points from the intent. onCreate starts the map, marks both ends,
 * fits the camera to them and starts an asynchronous AMap bus route search in MainApp.cityName.
 * The answer arrives in onBusRouteSearched, which fills the distance and time labels from the
 * first path. The remaining lifecycle methods pass each event on to the MapView, which the map
 * view requires.
 */
package com.allatia.LvBingChang.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xcommon.lib.utils.ToastUtils;

/**
 * 路线规划:在地图上标出 "startLatLng" 与 "endLatLng" 两端,显示公交路线的距离和时间。
 */
@ContentView(R.layout.activity_route_plan)
public class RoutePlanActivity extends InitHeadBaseActivity implements RouteSearch.OnRouteSearchListener {
	public static final String TAG = RoutePlanActivity.class.getSimpleName();
	@ViewInject(R.id.route_plan_distance_txt)
	private TextView route_plan_distance_txt;
	@ViewInject(R.id.route_plan_time_txt)
	private TextView route_plan_time_txt;
	@ViewInject(R.id.route_plan_map)
	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("路线规划");
		// Must run before getMap and before any drawing; the map view also keeps its own state in
		// the saved bundle.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		LatLng start = getIntent().getParcelableExtra("startLatLng");
		LatLng end = getIntent().getParcelableExtra("endLatLng");
		// Without both ends nothing is drawn or searched, but the map stays on screen and the
		// lifecycle forwarding below still runs.
		if (start == null || end == null) {
			ToastUtils.shortToast(this, "定位失败");
			return;
		}
		aMap.addMarker(new MarkerOptions().position(start).title("起点")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
		aMap.addMarker(new MarkerOptions().position(end).title("终点"));
		// Fits both markers in view with a 50-pixel margin around the box that contains them.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
				LatLngBounds.builder().include(start).include(end).build(), 50));
		// Placeholder until the search answers; success replaces it and failure clears it.
		route_plan_distance_txt.setText("路线规划中…");
		RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(
				new LatLonPoint(start.latitude, start.longitude), new LatLonPoint(end.latitude, end.longitude)),
				RouteSearch.BusDefault, MainApp.cityName, 0));
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Any code other than 1000, a null result or an empty path list counts as failure.
		if (rCode != 1000 || result == null || result.getPaths().isEmpty()) {
			route_plan_distance_txt.setText("");
			ToastUtils.shortToast(this, "路线规划失败");
			return;
		}
		BusPath path = result.getPaths().get(0);
		float metres = path.getDistance();
		// Under a kilometre shows whole metres, otherwise kilometres with one decimal: 850.4 gives
		// 距离 850 米, 12345 gives 距离 12.3 公里.
		route_plan_distance_txt.setText(metres < 1000 ? "距离 " + Math.round(metres) + " 米"
				: String.format("距离 %.1f 公里", metres / 1000));
		// Rounds the seconds up to whole minutes: 61 gives 2, 3600 gives 60, which is shown as 约 1
		// 小时 0 分钟.
		long minutes = (path.getDuration() + 59) / 60;
		route_plan_time_txt.setText(minutes < 60 ? "约 " + minutes + " 分钟"
				: "约 " + minutes / 60 + " 小时 " + minutes % 60 + " 分钟");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
