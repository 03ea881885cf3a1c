/*
 * Shows search-history strings in the platform's one-line list item layout. It keeps the very list
 * passed in, so the owner edits that list and calls notifyDataSetChanged to refresh it; a non-null
 * list is expected.
 */
package com.allatia.LvBingChang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索历史列表
 */
public class HistoryAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> history;

	public HistoryAdapter(Context context, ArrayList<String> history) {
		this.context = context;
		this.history = history;
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public String getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows are inflated; recycled rows just have their text replaced.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(history.get(position));
		return convertView;
	}
}
