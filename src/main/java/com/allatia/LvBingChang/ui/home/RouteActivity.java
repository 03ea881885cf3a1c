/*
 * Lets the member type a place, shows AMap input tips for it in the current city, and opens
 * RoutePlanActivity from the current location to the tapped tip. While the box is empty the
 * history list is shown; once a keyword returns tips, the tip list replaces it. History is one
 * ArrayList shared with HistoryAdapter. It is loaded from SharedPreferencesHelper at start,
 * written back after each chosen tip, and cleared through the helper.
 */
package com.allatia.LvBingChang.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.adapter.HistoryAdapter;
import com.allatia.LvBingChang.adapter.SearchRouteResultAdapter;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.Util;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xcommon.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线:输入地点得到输入提示,点选提示后规划从我的位置到该地点的路线;保留搜索历史。
 */
@ContentView(R.layout.activity_route)
public class RouteActivity extends InitHeadBaseActivity implements Inputtips.InputtipsListener {
	public static final String TAG = RouteActivity.class.getSimpleName();
	@ViewInject(R.id.route_search_edittext)
	private EditText route_search_edittext;
	@ViewInject(R.id.route_tips_lv)
	private ListView route_tips_lv;
	@ViewInject(R.id.route_history_ll)
	private LinearLayout route_history_ll;
	@ViewInject(R.id.route_history_lv)
	private ListView route_history_lv;
	@ViewInject(R.id.route_clear_history_txt)
	private TextView route_clear_history_txt;
	private ArrayList<String> history = new ArrayList<String>();// 搜索历史
	private HistoryAdapter mHistoryAdapter;
	private List<Tip> mTips = new ArrayList<Tip>();
	private SearchRouteResultAdapter mSearchRouteResultAdapter;
	private Inputtips mInputtips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fills the @ViewInject fields, which stay null until it runs.
		ViewUtils.inject(this);
		initHead("骑行路线");
		// History must be loaded before the adapter is built, because the adapter keeps this same
		// list.
		getHistory();
		mHistoryAdapter = new HistoryAdapter(this, history);
		route_history_lv.setAdapter(mHistoryAdapter);
		route_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 再次搜索该地点,提示由文字监听得到
				route_search_edittext.setText(history.get(position));
				route_search_edittext.setSelection(route_search_edittext.length());
			}
		});
		route_clear_history_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storage and the in-memory list are cleared together so the two stay equal.
				SharedPreferencesHelper.getInstance(RouteActivity.this).clearSearchRouteHistory();
				history.clear();
				mHistoryAdapter.notifyDataSetChanged();
				showHistoryCount();
			}
		});
		showHistoryCount();
		mSearchRouteResultAdapter = new SearchRouteResultAdapter(this, mTips);
		route_tips_lv.setAdapter(mSearchRouteResultAdapter);
		route_tips_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toRoutePlan(mTips.get(position));
			}
		});
		mInputtips = new Inputtips(this, this);
		route_search_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty and brings the history back without
				// sending a request.
				String keyword = s.toString().trim();
				if ("".equals(keyword)) {
					route_tips_lv.setVisibility(View.GONE);
					route_history_ll.setVisibility(View.VISIBLE);
				} else {
					// Every non-empty edit sends a new tips request, including text set from a
					// history row.
					mInputtips.requestInputtips(keyword, MainApp.cityName);
				}
			}
		});
	}

	/**
	 * Only rCode 1000 is accepted; any other code leaves the current tip list as it was.
	 */
	@Override
	public void onGetInputtips(List<Tip> tips, int rCode) {
		// 输入框已清空时忽略迟到的结果
		if (rCode != 1000 || "".equals(route_search_edittext.getText().toString().trim())) {
			return;
		}
		// mTips is replaced rather than filled, so the item click listener reads the new list, and
		// pre gives the adapter the same reference.
		mTips = tips;
		mSearchRouteResultAdapter.pre(mTips);
		route_history_ll.setVisibility(View.GONE);
		route_tips_lv.setVisibility(View.VISIBLE);
		if (tips.isEmpty()) {
			ToastUtils.shortToast(this, "没有找到相关地点");
		}
	}

	private void toRoutePlan(Tip tip) {
		// Without a location fix there is no start point, so nothing is saved or opened.
		if (MainApp.mLatLng == null) {
			ToastUtils.shortToast(this, "定位失败");
			return;
		}
		// 最新的排在最前,不重复
		history.remove(tip.getName());
		// For example, history [B, A] becomes [A, B] when A is chosen.
		history.add(0, tip.getName());
		saveHistory();
		mHistoryAdapter.notifyDataSetChanged();
		showHistoryCount();
		Intent mIntent = new Intent(this, RoutePlanActivity.class);
		// Both end points go in as LatLng extras, which the map library makes Parcelable.
		mIntent.putExtra("startLatLng", MainApp.mLatLng);
		mIntent.putExtra("endLatLng", new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
		startActivity(mIntent);
	}

	private void showHistoryCount() {
		route_clear_history_txt.setText(history.isEmpty() ? "无历史记录" : "清除历史记录");
	}

	/**
	 * Serializes the whole list through Util into one preference string. Failures are only logged,
	 * so the history may not be saved.
	 */
	private void saveHistory() {
		try {
			SharedPreferencesHelper.getInstance(this).putSearchRouteHistoryKey(Util.SceneList2String(history));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the stored entries to the empty list. A read or decode failure leaves the history
	 * empty.
	 */
	private void getHistory() {
		try {
			history.addAll(Util.String2SceneList(SharedPreferencesHelper.getInstance(this).getSearchRouteHistoryKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
