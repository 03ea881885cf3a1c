/*
 * Keeps a list of search terms saved in SharedPreferences as one serialized string. onCreate loads
 * the list before building the adapter on it. Pressing the search text puts the trimmed input
 * first, saves the whole list, refreshes the view and clears the box.
 */
package com.allatia.LvBingChang.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.adapter.HistoryAdapter;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 搜索界面
 *
 */
@ContentView(R.layout.search)
public class SearchActivity extends InitHeadBaseActivity {

	public static final String TAG = SearchActivity.class.getSimpleName();
	@ViewInject(R.id.search_history_lv)
	private ListView search_history_lv;
	@ViewInject(R.id.search_textview)
	private TextView search_textview;
	@ViewInject(R.id.search_content_edittext)
	private EditText search_content_edittext;
	private HistoryAdapter mHistoryAdapter;
	private ArrayList<String> history = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// getHistory replaces the history reference, so it must run before the adapter is given
		// the list, or the adapter would show the empty initial list.
		getHistory();
		mHistoryAdapter = new HistoryAdapter(this, history);
		search_history_lv.setAdapter(mHistoryAdapter);
		search_textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is ignored; repeats are kept, and the newest term
				// sits at index 0.
				if (!"".equals(search_content_edittext.getText().toString()
						.trim())) {
					history.add(0, search_content_edittext.getText().toString()
							.trim());
					saveHistory();
					mHistoryAdapter.notifyDataSetChanged();
					search_content_edittext.setText("");
				}
			}
		});
	}

	/**
	 * The whole list is serialized on every save; an IOException is only printed and nothing is
	 * stored.
	 */
	private void saveHistory() {
		try {
			SharedPreferencesHelper.getInstance(SearchActivity.this)
					.putSearchHistoryKey(Util.SceneList2String(history));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If any of the three exceptions occurs, history stays the empty list it started as.
	 */
	private void getHistory() {
		try {
			history = (ArrayList<String>) Util
					.String2SceneList(SharedPreferencesHelper.getInstance(
							SearchActivity.this).getSearchHistoryKey());
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
