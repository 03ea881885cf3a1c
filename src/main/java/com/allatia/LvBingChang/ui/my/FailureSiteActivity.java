/*
 * Lists stations near the device's position and returns the one the user taps to the calling
 * screen as the "mWebsite" result extra. initData sends a signed request with the coordinates
 * stored in MainApp. When no coordinates are stored, it requests a location fix, saves the fix in
 * MainApp's static fields and calls itself again. Each response is copied into the list the
 * adapter was built on, so the adapter is refreshed rather than replaced.
 */
package com.allatia.LvBingChang.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.adapter.AroundSiteAdapter;
import com.allatia.LvBingChang.dao.Service.ServiceDao;
import com.allatia.LvBingChang.dao.Service.ServiceImpl.ServiceImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.entity.model.WebsiteBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.GDLocationHelper;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xcommon.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.around_site)
public class FailureSiteActivity extends InitHeadBaseActivity {
	/** log tag */
	public static final String TAG = FailureSiteActivity.class.getSimpleName();
	
	@ViewInject(R.id.around_site_lv)private ListView around_site_lv;
	private AroundSiteAdapter mAroundSiteAdapter;
	private ServiceDao mServiceDao;
	private List<Website> mwWebsite = new ArrayList<Website>();
	/**
	 * This is the same list instance handed to the adapter in onCreate, which is why responses
	 * clear and refill it instead of assigning a new list.
	 */
	private List<Website> mresultWebsite = new ArrayList<Website>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("周边站点");
		mAroundSiteAdapter = new AroundSiteAdapter(this, mresultWebsite);
		around_site_lv.setAdapter(mAroundSiteAdapter);
		around_site_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent();
				// position indexes mresultWebsite directly because it is the adapter's backing
				// list. The caller receives the Website with RESULT_OK and this screen closes.
				mIntent.putExtra("mWebsite", mresultWebsite.get(position));
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
		// initData runs only after the adapter is attached, so a response can refresh the list
		// view.
		initData();
		
	}
	
	private void initData(){
		// With no stored position, no request is sent here. The location callback stores the fix
		// and calls initData again.
		if(MainApp.mLatLng!=null){
			Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
				@Override
				public void addRequestParams(Map<String, String> map) {
					// Coordinates are sent as decimal strings built by concatenation; for example,
					// 30.5 becomes "30.5".
					map.put("latitude", MainApp.mLatLng.latitude+"");
					map.put("longitude",MainApp.mLatLng.longitude+"");
				}
			});
			mServiceDao = new ServiceImpl() {
				@Override
				public void onDeliverResponse(BaseBean request) {
					if(request!=null){
						try {
							// A failed cast lands in the catch before the list is cleared, so the
							// previously shown stations stay on screen.
							mwWebsite = ((WebsiteBean)request).getResultContent();
							mresultWebsite.clear();
							mresultWebsite.addAll(mwWebsite);
							mAroundSiteAdapter.pre(mresultWebsite);
							mAroundSiteAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					}
			};
			mServiceDao.aroundSite(this,params);
		}else{
			ToastUtils.shortToast(this,"重新定位中");
			new GDLocationHelper(this) {//定位
				@Override
				public void setUserLocation(AMapLocation location) {
					// An error code of 0 marks a usable fix. All four MainApp fields are set
					// before the retry, so the retry finds mLatLng set and sends the request
					// instead of locating again. On failure there is only a toast and no retry.
					if (location.getErrorCode() == 0) {
						MainApp.cityName = location.getCity();
						MainApp.areaCode = location.getAdCode(); 
						MainApp.location = location;
						MainApp.mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
						initData();
					} else {
						ToastUtils.shortToast(FailureSiteActivity.this,"定位失败");
					}
				}
			}.requestLocation();
			
		}
		
	}
}
