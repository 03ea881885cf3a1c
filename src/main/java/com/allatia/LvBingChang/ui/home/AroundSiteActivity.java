/*
 * Lists service sites near the user's current position. onCreate gives the list view an adapter
 * backed by mresultWebsite, then calls initData. initData either sends an aroundSite request with
 * the coordinates cached in MainApp or, when none are cached, asks for a fresh location fix. On a
 * successful fix it stores the fix in MainApp and calls itself again, which then takes the request
 * branch. A reply clears and refills the same list object that was handed to the adapter, then
 * tells the adapter to redraw.
 */
package com.allatia.LvBingChang.ui.home;

import android.os.Bundle;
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

public class AroundSiteActivity extends InitHeadBaseActivity {
	public static final String TAG=AroundSiteActivity.class.getSimpleName();
	@ViewInject(R.id.around_site_lv) private ListView around_site_lv;
	
	private ServiceDao mServiceDao;
	/**
	 * mwWebsite holds the list taken from the last reply; mresultWebsite is the list object given
	 * to the adapter, so it is refilled in place and never reassigned.
	 */
	private List<Website> mwWebsite=new ArrayList<Website>();
	private List<Website> mresultWebsite=new ArrayList<Website>();
	private AroundSiteAdapter mAroundSiteAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("周边站点");
		// The adapter must exist before initData runs, because the response callback calls it.
		mAroundSiteAdapter=new AroundSiteAdapter(this, mresultWebsite);
		around_site_lv.setAdapter(mAroundSiteAdapter);
		initData();
	}
	private void initData() {
		// MainApp.mLatLng is shared app-wide; null means no position fix has been stored yet.
		if (MainApp.mLatLng!=null) {
			Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN,
					new HttpMapUtils.HttpMap() {
						@Override
						public void addRequestParams(Map<String, String> map) {
							map.put("latitude", MainApp.mLatLng.latitude+"");
							map.put("longitude", MainApp.mLatLng.longitude+"");
						}
					});
			mServiceDao=new ServiceImpl() {
				@Override
				public void onDeliverResponse(BaseBean request) {
					if (request!=null) {
						try {
							// If the reply is not a WebsiteBean, the cast throws, the catch below
							// prints it, and the shown list stays as it was.
							mwWebsite=((WebsiteBean)request).getResultContent();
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
			mServiceDao.aroundSite(this, params);
		}else {
			ToastUtils.shortToast(this, "重新定位中");
			new GDLocationHelper(this) {
				@Override
				public void setUserLocation(AMapLocation location) {
					// Error code 0 means the fix succeeded. In that case the fix is stored and
					// initData runs again; any other code only shows a toast and does not retry.
					if (location.getErrorCode()==0) {
						MainApp.cityName=location.getCity();
						MainApp.areaCode=location.getAdCode();
						MainApp.location=location;
						MainApp.mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
						initData();
					}else{
						ToastUtils.shortToast(AroundSiteActivity.this, "定位失败");
					}
				}
			}.requestLocation();
		}
	}
}
