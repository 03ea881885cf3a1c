/*
 * Reads a JSON array of cities from an asset into two lists and shows the names. A tap writes that
 * city's name and area code into the shared MainApp fields and finishes with RESULT_OK and no
 * data, so the caller must read the choice from MainApp.
 */
package com.allatia.LvBingChang.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.handler.JsonParserHandler;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: the cities of assets/city.json ([{name, areaCode}]); a tap makes one the current city.
 */
@ContentView(R.layout.city_list)
public class CityListActivity extends InitHeadBaseActivity {
	public static final String TAG = CityListActivity.class.getSimpleName();

	@ViewInject(R.id.city_lv)
	private ListView city_lv;
	/**
	 * Kept parallel with areaCodes by adding one entry to each per city, since the tap handler
	 * reads both at the tapped position.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> areaCodes = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("选择城市");
		// A malformed file stops the loop at the bad entry; the cities read before it are still
		// listed.
		try {
			JSONArray cities = new JSONArray(JsonParserHandler.getJson(this, "city.json"));
			for (int i = 0; i < cities.length(); i++) {
				JSONObject city = cities.getJSONObject(i);
				names.add(city.getString("name"));
				areaCodes.add(city.getString("areaCode"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter shows this names list itself, so the list must be filled before this point.
		city_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainApp.cityName = names.get(position);
				MainApp.areaCode = areaCodes.get(position);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
