/*
 * Shows a map of nearby sites around the device position, together with a name search that keeps a
 * history. Location comes from the AMap client: the first successful fix is stored in MainApp,
 * stops locating and starts the nearby-site request. That reply fills the bottom list and the
 * marker options, and resetMarks groups them into on-screen clusters after each camera stop.
 * Typing or tapping search sends a name query whose reply refreshes the result list, and tapping a
 * result returns to the map with one marker for that site. The map, history and result frames are
 * switched by visibility, and history is stored newest first in shared preferences.
 */
package com.allatia.LvBingChang.ui.main;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.adapter.HistoryAdapter;
import com.allatia.LvBingChang.adapter.SearchBottomResultAdapter;
import com.allatia.LvBingChang.adapter.SearchResultAdapter;
import com.allatia.LvBingChang.dao.Service.ServiceDao;
import com.allatia.LvBingChang.dao.Service.ServiceImpl.ServiceImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.entity.model.WebsiteBean;
import com.allatia.LvBingChang.map.model.MyMarkerCluster;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.LogUtil;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.SoftkeyboardHelper;
import com.allatia.LvBingChang.utils.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xcommon.lib.utils.ToastUtils;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The xUtils ContentView annotation names the layout, and ViewUtils.inject in onCreate sets it and
 * fills every ViewInject field, so no widget field may be used before that call.
 */
@ContentView(R.layout.reservation)
public class ReservationActivity extends InitHeadBaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {
    public static final String TAG = ReservationActivity.class.getSimpleName();
    //fields
    // -- widgets -- //
    @ViewInject(R.id.back_txt)
    private TextView back_txt;// 单独处理返回键
    @ViewInject(R.id.search_content_edittext)
    private EditText search_content_edittext;
    @ViewInject(R.id.search_textview)
    private TextView search_textview;
    @ViewInject(R.id.search_history_lv)
    private ListView search_history_lv;
    @ViewInject(R.id.clear_search_history_textview)
    private TextView clear_search_history_textview;
    @ViewInject(R.id.search_result_lv)
    private ListView search_result_lv;
    @ViewInject(R.id.search_result_frame)
    private FrameLayout search_result_frame;// 搜索结果展示布局
    @ViewInject(R.id.search_ll)
    private LinearLayout search_ll;// 搜索框布局
    @ViewInject(R.id.search_frame)
    private FrameLayout search_frame;// 搜索布局
    @ViewInject(R.id.search_result_ll)
    private LinearLayout search_result_ll;// 搜索结果布局（包括展示列表和地图）
    @ViewInject(R.id.search_bottom_result_lv)
    private ListView search_bottom_result_lv;// 底部显示
    @ViewInject(R.id.map_frame)
    private FrameLayout map_frame;// 地图布局
    // -- parameter -- //
    private String searchContent;
    /**
     * Newest query first. onCreate replaces this list with the stored one before the history
     * adapter is built, so the adapter and this field share one list.
     */
    private ArrayList<String> history = new ArrayList<String>();// 搜索历史
    private HistoryAdapter mHistoryAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private SearchBottomResultAdapter mSearchBottomResultAdapter;
    private ServiceDao mServiceDao;
    /**
     * Last server reply, from either the nearby-site request or the name search; each reply
     * replaces the list rather than changing it in place.
     */
    private List<Website> mwWebsite = new ArrayList<Website>();
    /**
     * Rows of the bottom list: every nearby site, or the single site picked from the search
     * results.
     */
    private List<Website> mresultWebsite = new ArrayList<Website>();
    private MapView mapView;// 地图布局
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Display size in pixels, read once in onCreate. resetMarks uses it as the on-screen test, and
     * the nearby-site reply uses the height to split map and list.
     */
    private int height;// 屏幕高
    private int width;// 屏幕宽
    /**
     * Marker for the site chosen from the search results, null until a result is tapped.
     * resetMarks draws it again after clearing the map, and a tap on it runs growInto.
     */
    private Marker marker3;
    private List<Marker> markers = new ArrayList<Marker>();

    //获取定位信息需要
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    /**
     * Last successful fix taken in this screen; when set, a chosen search result is framed
     * together with it.
     */
    private LatLng myLatLng;
    /**
     * Bitmap of the previous frame in growInto, recycled before the next frame replaces it.
     */
    private Bitmap lastMarkerBitMap = null;
    /**
     * Read by growInto as a second stop condition besides progress.
     */
    private int count = 1;
    /**
     * Site markers plus the own-position marker built from the nearby-site reply; each cluster
     * pass reads from this list.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
    /**
     * Subset of markerOptionsList whose screen point lay inside the display on the last resetMarks
     * run; cleared at its start.
     */
    private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<MarkerOptions>();

    /**
     * Message 0, sent when the camera stops, redraws the clusters on the main thread.
     */
    Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    resetMarks();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any widget field is used below, since it binds the annotated views.
        ViewUtils.inject(this);
        // The full display size, not the map view size, becomes the visible area for clustering.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        mapView = (MapView) findViewById(R.id.map);
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        // - back txt
        back_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // - edittext
        search_content_edittext.clearFocus();
        // Losing focus hides only the history panel; the result and map frames keep their state.
        search_content_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获得焦点时显示搜索历史，失去焦点时隐藏搜索布局
                if (hasFocus) {
                    map_frame.setVisibility(View.GONE);
                    search_frame.setVisibility(View.VISIBLE);
                    search_result_frame.setVisibility(View.GONE);
                } else {
                    search_frame.setVisibility(View.GONE);
                }
            }
        });
        // - search
        clear_search_history_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the stored copy first, then the in-memory list the adapter shares, then
                // refreshes the list view.
                clearHistory();
                history.clear();
                mHistoryAdapter.notifyDataSetChanged();
            }
        });
        // 获取搜索历史
        getHistory();
        // The label is set only here, from the history loaded at start.
        if (history.size() == 0) {
            clear_search_history_textview.setText("无历史记录");
        } else {
            clear_search_history_textview.setText("清除历史记录");
        }
        // Must follow getHistory, which replaces the history field; an adapter built earlier would
        // hold the discarded empty list.
        mHistoryAdapter = new HistoryAdapter(this, history);
        search_history_lv.setAdapter(mHistoryAdapter);
        search_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text below also fires the text watcher, which switches to the result
                // panel and starts a search of its own.
                searchContent = history.get(position);
                search_content_edittext.setText(searchContent);
                search_content_edittext.setSelection(searchContent.length());
                // 搜索
                map_frame.setVisibility(View.GONE);
                search_frame.setVisibility(View.GONE);
                search_result_frame.setVisibility(View.VISIBLE);
                toSearch();
            }
        });
        // The adapter starts with the initial empty list; later replies are handed over through
        // pre in initView.
        mSearchResultAdapter = new SearchResultAdapter(this, mwWebsite);
        search_result_lv.setAdapter(mSearchResultAdapter);
        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Clearing focus also hides the history panel through the focus listener.
                search_content_edittext.clearFocus();
                search_frame.setVisibility(View.GONE);
                search_result_frame.setVisibility(View.GONE);
                map_frame.setVisibility(View.VISIBLE);
                // 添加到历史,先填充数据
                if (!history.contains(search_content_edittext.getText().toString().trim())) {
                    history.add(0, search_content_edittext.getText().toString().trim());
                    saveHistory();
                }
                // Wrap content replaces the one-third height the nearby-site reply may have set,
                // since only one row is shown now.
                search_bottom_result_lv.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                mresultWebsite.clear();
                // The clicked row is looked up in the list the result adapter shows, which a later
                // nearby-site reply does not replace.
                mresultWebsite.add(mSearchResultAdapter.getItem(position));
                mSearchBottomResultAdapter.pre(mresultWebsite);
                mSearchBottomResultAdapter.notifyDataSetChanged();
                SoftkeyboardHelper.hidSoftkeyboard(ReservationActivity.this, view);
                // Removes every marker, clusters included; resetMarks redraws the clusters and
                // re-adds marker3 on its next run.
                aMap.clear();
                LatLng mlLatLng = new LatLng(mSearchResultAdapter.getItem(position).getLatitude(), mSearchResultAdapter.getItem(position).getLongitude());
                marker3= aMap.addMarker(new MarkerOptions().position(mlLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.zixingchebiaozhu)));
                if (myLatLng != null) {
                    // The builder takes the smaller latitude and longitude as southwest.
                    LatLngBounds mLatLngBounds = LatLngBounds.builder().include(mlLatLng).include(myLatLng).build();
                    // The 9 is the padding around the bounds; with no fix the view centres on the
                    // site at zoom 10.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 9));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mlLatLng, 10));
                }
            }
        });
        // Created after the result-row listener above, but still inside onCreate, so it exists
        // before any row can be tapped.
        mSearchBottomResultAdapter = new SearchBottomResultAdapter(this, mresultWebsite);
        search_bottom_result_lv.setAdapter(mSearchBottomResultAdapter);
        search_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 搜索
                if (!"".equals(search_content_edittext.getText().toString().trim())) {
                    searchContent = search_content_edittext.getText().toString().trim();
                    // 添加到历史
                    if (!history.contains(searchContent)) {
                        history.add(0, search_content_edittext.getText().toString().trim());
                        saveHistory();
                    }
                    search_content_edittext.setSelection(searchContent.length());
                    toSearch();
                }
            }
        });
        search_content_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change starts a new request with the untrimmed text, while an empty field
                // shows the history instead of results.
                if (!search_content_edittext.getText().toString().equals("")) {
                    // 进行搜索
                    map_frame.setVisibility(View.GONE);
                    search_frame.setVisibility(View.GONE);
                    search_result_frame.setVisibility(View.VISIBLE);
                    searchContent = s.toString();
                    toSearch();
                } else {
                    // 显示搜索历史
                    map_frame.setVisibility(View.GONE);
                    search_frame.setVisibility(View.VISIBLE);
                    search_result_frame.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // init must come first: it creates aMap and the location client, which initAroundSiteData
        // and initAroundSiteView use.
        init();
        initAroundSiteData();
    }

    /**
     * Runs the nearby-site request when a position is known, else restarts locating;
     * onLocationChanged calls this again after the next good fix, so the two repeat until a fix
     * arrives.
     */
    private void initAroundSiteData() {
        if (MainApp.mLatLng != null) {
            // Replays the cached fix so the map shows the position dot at once; mListener is
            // non-null only after the map has activated this source.
            if (MainApp.location != null && mListener != null) {
                mListener.onLocationChanged(MainApp.location);
            }
            // -- aroundSite
            Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
                @Override
                public void addRequestParams(Map<String, String> map) {
                    map.put("latitude", MainApp.mLatLng.latitude + "");// 纬度
                    map.put("longitude", MainApp.mLatLng.longitude + "");// 经度
                }
            });
            // A new service object per call, whose callback writes the shared list fields.
            mServiceDao = new ServiceImpl() {
                @Override
                public void onDeliverResponse(BaseBean request) {
                    if (request != null) {
                        try {
                            // 通过json转化为bean并且显示数据
                            mwWebsite = (((WebsiteBean) request).getResultContent());
                            // Two or more sites split the screen: on a 1920-pixel display the list
                            // gets 640 pixels and the map 1280. A single site keeps the current
                            // sizes.
                            if (mwWebsite != null && mwWebsite.size() > 1) {
                                search_bottom_result_lv.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, height / 3));
                                mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 2 / 3));
                            }
                            // The bottom list shows every site returned.
                            mresultWebsite.clear();
                            mresultWebsite.addAll(mwWebsite);
                            mSearchBottomResultAdapter.pre(mresultWebsite);
                            mSearchBottomResultAdapter.notifyDataSetChanged();
                            initAroundSiteView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mServiceDao.aroundSite(this, params);
        } else {//定位失败
            ToastUtils.shortToast(this, "重新定位中");
            // Restarting location leads back here through onLocationChanged once a fix succeeds.
            mlocationClient.startLocation();
        }
    }

    private void initAroundSiteView() {
        // Registered once markers exist, so camera stops redraw the clusters from then on.
        aMap.setOnCameraChangeListener(this);
        // Min and max are chosen by latitude only; the bounds below include every point. An empty
        // list throws here, and the caller's catch ends the update.
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        LatLng minlatLng = new LatLng(mwWebsite.get(0).getLatitude(), mwWebsite.get(0).getLongitude());
        LatLng maxlatLng = new LatLng(mwWebsite.get(0).getLatitude(), mwWebsite.get(0).getLongitude());
        for (int i = 0; i < mwWebsite.size(); i++) {
            if (mwWebsite.get(i).getLatitude() < minlatLng.latitude) {
                minlatLng = new LatLng(mwWebsite.get(i).getLatitude(), mwWebsite.get(i).getLongitude());
            }
            if (mwWebsite.get(i).getLatitude() > maxlatLng.latitude) {
                maxlatLng = new LatLng(mwWebsite.get(i).getLatitude(), mwWebsite.get(i).getLongitude());
            }
            LatLng latLng = new LatLng(mwWebsite.get(i).getLatitude(), mwWebsite.get(i).getLongitude());
            bounds.include(latLng);
            // Only options are built here; nothing is drawn until resetMarks.
            markerOptionsList.add(new MarkerOptions().
                    position(latLng).
                    title(mwWebsite.get(i).getName()).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.zixingchebiaozhu)));
        }
        // The own position joins the clustering as an ordinary marker with its own icon.
        if (MainApp.mLatLng != null) {
            LatLng latLng = new LatLng(MainApp.mLatLng.latitude, MainApp.mLatLng.longitude);
            markerOptionsList.add(new MarkerOptions().
                    position(latLng).
                    title("我的位置\t").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
            //返回经纬度在什么范围
            bounds.include(MainApp.mLatLng);
            if (MainApp.mLatLng.latitude < minlatLng.latitude) {
                minlatLng = MainApp.mLatLng;
            }
            if (MainApp.mLatLng.latitude > maxlatLng.latitude) {
                maxlatLng = MainApp.mLatLng;
            }

            // This zoom is replaced by the bounds move at the end of this method.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MainApp.mLatLng, 18));
        }
        // Clusters are computed against the camera as it stands here, before the final bounds move
        // below.
        resetMarks();
        LogUtil.i(TAG, maxlatLng.toString());
        LogUtil.i(TAG, minlatLng.toString());

        // 设置可视区域
        LatLngBounds mLatLngBounds = bounds.build();
        // The 8 is the padding around the box of all sites and the own position.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 8));
    }

    /**
     * 重新绘制markers聚合效果
     */
    private void resetMarks() {
        // Works in three passes: keep only options on the display, group them into clusters, then
        // redraw the map from scratch.
        System.out.println("markerOptionsList.size():"+markerOptionsList.size());
        // The projection follows the current camera, so the same option can fall into different
        // clusters at different zoom levels.
        Projection projection = aMap.getProjection();
        markerOptionsListInView.clear();
        for (MarkerOptions mp : markerOptionsList) {
            Point p = projection.toScreenLocation(mp.getPosition());
            // Edges count as inside, so a point with x equal to width is kept.
            if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
                //图标在屏幕中，则加图标加入到屏幕图标数组中
                markerOptionsListInView.add(mp);
            }
        }
        //clustersMarker存放聚合后对象
        ArrayList<MyMarkerCluster> clustersMarker = new ArrayList<MyMarkerCluster>();
        // First fit: each marker joins the first cluster, in list order, whose bounds contain it,
        // or else starts a new one. Example: A starts cluster 1, B inside its bounds joins it, C
        // outside starts cluster 2.
        for (MarkerOptions mp : markerOptionsListInView) {
            if (clustersMarker.size() == 0) {
                //当屏幕中有第一个图标，加入到聚合markers
                clustersMarker.add(new MyMarkerCluster(this, mp, projection, 60));
            } else {
                boolean isIn = false;
                for (MyMarkerCluster cluster : clustersMarker) {
                    if (cluster.getBounds().contains(mp.getPosition())) {
                        //图标地点在某范围类，该范围类对象增加该图标
                        cluster.addMarker(mp);
                        //标示已经将图标加入到该范围类
                        isIn = true;
                        break;
                    }
                }
                //该图标不在已经聚合范围，需要添加新的范围类
                if (!isIn) {
                    clustersMarker.add(new MyMarkerCluster(this, mp, projection, 60));
                }
            }
        }
        //聚合完成后再统一设置每个聚合的位置和图标
        for (MyMarkerCluster mmc : clustersMarker) {
            // Each cluster is finished only after every in-view marker has been assigned.
            mmc.setpositionAndIcon();
        }
        // clear() removes every marker on the map before the cluster markers and the search-result
        // marker are added back. Markers outside the screen are not drawn at all.
        aMap.clear();
        for (MyMarkerCluster cluster : clustersMarker) {
            aMap.addMarker(cluster.getOptions());
        }
        if (marker3 != null) {
            // clear() drops the old Marker object, so a new one is added at its position and
            // stored; onMarkerClick compares against this new object.
            marker3 = aMap.addMarker(new MarkerOptions().position(marker3.getPosition()).icon(BitmapDescriptorFactory.fromResource(R.drawable.zixingchebiaozhu)));
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            // Only the chosen search-result marker animates; cluster markers get no extra
            // handling.
            if (marker.equals(marker3)) {
                growInto(marker);
            }
            // Returning false leaves the click unconsumed, so the map's default handling still
            // runs.
            return false;
        }
        return false;
    }
    /**
     * Hides the marker, then shows it again grown from zero to full size over 250 ms at rising
     * speed, posting one frame about every 16 ms on this thread's looper.
     */
    private void growInto(final Marker marker) {
        marker.setVisible(false);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final BitmapDescriptor markerBitMap = marker.getIcons().get(0);
        final Bitmap bitMap = markerBitMap.getBitmap();

        // These locals hide the screen-size fields inside this method.
        final int width = bitMap.getWidth();
        final int height = bitMap.getHeight();

        final Interpolator interpolator = new AccelerateInterpolator();
        final float duration = 250f;

        handler.post(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // AccelerateInterpolator squares the fraction: at 125 ms, 125/250 = 0.5 gives t =
                // 0.25, so a 40-pixel icon is drawn 10 pixels wide.
                float t = interpolator.getInterpolation(elapsed / duration);
                if (t > 1.0f) {
                    t = 1.0f;
                }

                int scaleWidth = (int) (width * t);
                int scaleHeight = (int) (height * t);
                // Early frames can round to zero size; those are skipped and the marker stays
                // hidden.
                if (scaleWidth > 0 && scaleHeight > 0) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitMap, scaleWidth, scaleHeight, true)));
                    marker.setVisible(true);
                    // The previous frame's bitmap is recycled before this frame's is recorded, so
                    // only one scaled copy is held.
                    if (lastMarkerBitMap != null && !lastMarkerBitMap.isRecycled()) {
                        lastMarkerBitMap.recycle();
                    }
                    ArrayList<BitmapDescriptor> list = marker.getIcons();
                    if (null != list && list.size() > 0) {
                        lastMarkerBitMap = marker.getIcons().get(0).getBitmap();
                    }
                }

                // Repeat till progress is complete.
                if (t < 1.0 && count < 10) {
                    handler.postDelayed(this, 16);
                } else {
                    // On the last frame the original bitmap is restored, so the final icon is
                    // exactly full size.
                    if (lastMarkerBitMap != null && !lastMarkerBitMap.isRecycled()) {
                        lastMarkerBitMap.recycle();
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitMap));
                    marker.setVisible(true);
                }
            }
        });
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Posted rather than called, so the redraw runs after the camera callback returns.
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * 进行搜索
     */
    private void toSearch() {
        // A new service object per query; its reply replaces mwWebsite and refreshes the result
        // list.
        mServiceDao = new ServiceImpl() {
            @Override
            public void onDeliverResponse(BaseBean request) {
                if (request != null) {
                    try {
                        // 通过json转化为bean并且显示数据
                        mwWebsite = (((WebsiteBean) request).getResultContent());
                        initView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mServiceDao.getSiteInfomation(this, getSearchParams());
    }

    /**
     * 添加搜索所需的参数
     */
    private Map<String, String> getSearchParams() {
        Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {

            @Override
            public void addRequestParams(Map<String, String> map) {
                // The query sent is the current searchContent.
                map.put("website_name", searchContent);
            }
        });
        return params;

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Hands the new reply list to the adapter, because mwWebsite was replaced rather than
        // changed in place.
        mSearchResultAdapter.pre(mwWebsite);
        mSearchResultAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // aMap and mUiSettings are fetched once; later calls only apply the settings again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);//是否能通过手势滑动地图
        mUiSettings.setZoomGesturesEnabled(true); //是否能通过手势缩放地图
        mUiSettings.setTiltGesturesEnabled(true);//是否能通过手势倾斜地图
        mUiSettings.setRotateGesturesEnabled(true);
        // 运行激活,获取定位信息
        activate(mListener);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 保存历史记录
     */
    private void saveHistory() {
        try {
            // The whole list is turned into one string and stored; a failure is only printed.
            SharedPreferencesHelper.getInstance(this).putSearchHistoryKey(Util.SceneList2String(history));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除历史记录
     */
    private void clearHistory() {
        SharedPreferencesHelper.getInstance(this).clearSearchHistory();
    }

    /**
     * 获取搜索历史
     */
    private void getHistory() {
        try {
            // On any failure the field keeps its empty initial list, so the screen starts with no
            // history.
            history = (ArrayList<String>) Util.String2SceneList(SharedPreferencesHelper
                    .getInstance(this).getSearchHistoryKey());
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each lifecycle event forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client; after a pause no client exists until activate
        // runs again.
        deactivate();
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

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Error code 0 marks a successful fix.
        if (mListener != null && aLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(aLocation);// 显示系统小蓝点
            // 获取自己的位置信息
            myLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            // Stored in MainApp, where initAroundSiteData reads it.
            MainApp.mLatLng = myLatLng;
            MainApp.location = aLocation;
            // One good fix is enough. Location stops here and the nearby-site request starts. Failed
            // fixes, and fixes that arrive while mListener is null, that is outside
            // activate/deactivate, are ignored.
            if (MainApp.mLatLng != null) {
                mlocationClient.stopLocation();
                initAroundSiteData();
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Stores the map's listener each time. The client is created once per activate and
        // deactivate cycle and is not started here.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore late fixes.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mlocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        mlocationClient = null;
    }

}
