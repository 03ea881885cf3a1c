/*
 * Shows a navigation screen that routes between the user's current location and a station passed
 * in the intent as "website". Two header tabs pick bus or walking, a swap control exchanges start
 * and end, and the right-hand text starts the chosen mode. In bus mode both coordinates go to
 * RoutePlanActivity. In walking mode the condition panel gives way to the route frame, the map
 * centres on the destination and the inherited navigation object computes a walking route. Address
 * text and coordinates are held in paired fields that are swapped together, and isUseBus, written
 * only by the tab handler, picks the branch.
 */
package com.allatia.LvBingChang.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.navi.BaseActivity;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.home.RoutePlanActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 导航页面
 *
 */
@ContentView(R.layout.navi_condition)
public class NaviActivity extends BaseActivity {

	public static final String TAG = NaviActivity.class.getSimpleName();
	@ViewInject(R.id.navi_bus_ll)
	private LinearLayout navi_bus_ll;
	@ViewInject(R.id.navi_foot_ll)
	private LinearLayout navi_foot_ll;
	@ViewInject(R.id.navi_bus_checkedtextview)
	private CheckedTextView navi_bus_checkedtextview;
	@ViewInject(R.id.navi_bus_checkedtextview_underLine_view)
	private View navi_bus_checkedtextview_underLine_view;
	@ViewInject(R.id.navi_foot_checkedtextview)
	private CheckedTextView navi_foot_checkedtextview;
	@ViewInject(R.id.navi_foot_checkedtextview_underLine_view)
	private View navi_foot_checkedtextview_underLine_view;
	@ViewInject(R.id.start_position_eidttext)
	private EditText start_position_eidttext;
	@ViewInject(R.id.end_position_edittext)
	private EditText end_position_edittext;
	@ViewInject(R.id.right_txt)
	private TextView right_txt;
	@ViewInject(R.id.change_position_ll)
	private LinearLayout change_position_ll;
	/**
	 * Start point defaults to the user's own position; the end point comes from the Website extra
	 * in onCreate.
	 */
	private String startAddress = "我的位置";
	private String endAddress;
	/**
	 * Read once when the activity object is built, so a later reassignment of MainApp.mLatLng does
	 * not reach this screen.
	 */
	private LatLng startLatLng = MainApp.mLatLng;
	private LatLng endLatLng;
	private AMap mAMap;
	/**
	 * False until the bus tab is tapped, so walking is the default mode.
	 */
	private Boolean isUseBus = false;
	@ViewInject(R.id.navi_condition)
	private FrameLayout navi_condition;
	@ViewInject(R.id.foot_route_framel)
	private FrameLayout foot_route_framel;
	@ViewInject(R.id.remain_time_textview)
	private TextView remain_time_textview;
	@ViewInject(R.id.back_txt)
	private TextView back_txt;
	private Website mWebsite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills every @ViewInject field; all view access below depends on this running first.
		ViewUtils.inject(this);
		// The Website extra is used without a null check, so callers must always supply it.
		mWebsite = (Website) getIntent().getSerializableExtra("website");
		endAddress = mWebsite.getName();
		end_position_edittext.setText(endAddress);
		endLatLng = new LatLng(mWebsite.getLatitude(), mWebsite.getLongitude());
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		// The navigation view must receive onCreate with the saved state before its map is fetched
		// on the following lines.
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
		mAMap = mAMapNaviView.getMap();
		back_txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 切换导航路线
		navi_bus_ll.setOnClickListener(new headerClik());
		navi_foot_ll.setOnClickListener(new headerClik());

		change_position_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text and coordinates are swapped as pairs so the shown names keep matching the
				// points sent on. Example: start "我的位置" at the current location, end the station;
				// after one tap the start shows the station name and holds its coordinates.
				String temp = endAddress;
				endAddress = startAddress;
				startAddress = temp;
				LatLng temp2 = endLatLng;
				endLatLng = startLatLng;
				startLatLng = temp2;
				start_position_eidttext.setText(startAddress);
				end_position_edittext.setText(endAddress);
			}
		});

		right_txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isUseBus) {
					Intent mIntent = new Intent(NaviActivity.this,
							RoutePlanActivity.class);
					mIntent.putExtra("startLatLng", startLatLng);
					mIntent.putExtra("endLatLng", endLatLng);
					startActivity(mIntent);

				} else {
					// Hides the condition panel and the go button so the walking route frame takes
					// over the screen.
					navi_condition.setVisibility(View.GONE);
					foot_route_framel.setVisibility(View.VISIBLE);
					right_txt.setVisibility(View.INVISIBLE);
					// 以endLatLng为中心点
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					builder.include(
							new LatLng(endLatLng.latitude,
									endLatLng.longitude)).include(
							new LatLng(startLatLng.latitude,
									startLatLng.longitude));
					// changeLatLng moves only the map centre to the destination and leaves the
					// zoom level as it is.
					CameraUpdate cameraUpdate = CameraUpdateFactory
							.changeLatLng(new LatLng(endLatLng.latitude,
									endLatLng.longitude));
							
					mAMap.moveCamera(cameraUpdate);
					// The route is computed from the current start and end, so a swap made earlier
					// reverses the walk; the result arrives through the navigation callbacks.
					mAMapNavi.calculateWalkRoute(
							new NaviLatLng(startLatLng.latitude,
									startLatLng.longitude), new NaviLatLng(
									endLatLng.latitude, endLatLng.longitude));
				}
			}
		});
	}

	/**
	 * Shared by both tabs: it first clears both check marks and underlines, then marks only the
	 * tapped one by view id, so exactly one tab stays highlighted and isUseBus follows it.
	 */
	class headerClik implements OnClickListener {
		@Override
		public void onClick(View v) {
			navi_bus_checkedtextview.setChecked(false);
			navi_foot_checkedtextview.setChecked(false);
			navi_bus_checkedtextview_underLine_view
					.setVisibility(View.INVISIBLE);
			navi_foot_checkedtextview_underLine_view
					.setVisibility(View.INVISIBLE);
			switch (v.getId()) {
			case R.id.navi_bus_ll:
				navi_bus_checkedtextview.setChecked(true);
				navi_bus_checkedtextview_underLine_view
						.setVisibility(View.VISIBLE);
				isUseBus = true;
				break;
			case R.id.navi_foot_ll:
				navi_foot_checkedtextview.setChecked(true);
				navi_foot_checkedtextview_underLine_view
						.setVisibility(View.VISIBLE);
				isUseBus = false;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the activity and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
