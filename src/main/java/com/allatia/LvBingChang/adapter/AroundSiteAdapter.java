/*
 * Feeds a ListView with nearby sites, one row per Website showing a numbered name, the distance in
 * metres, and the counts of bikes to rent and places to return. pre swaps the list reference and
 * triggers a redraw. Rows are recycled through ViewHolder tags.
 */
package com.allatia.LvBingChang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.entity.Website;

import java.util.List;

/**
 * 周边站点列表
 */
public class AroundSiteAdapter extends BaseAdapter {
	private final Context context;
	private List<Website> websites;

	public AroundSiteAdapter(Context context, List<Website> websites) {
		this.context = context;
		this.websites = websites;
	}

	/** 换成新的数据并刷新 */
	public void pre(List<Website> websites) {
		this.websites = websites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives. getItem
		// and getView still expect a real list.
		return websites == null ? 0 : websites.size();
	}

	@Override
	public Website getItem(int position) {
		return websites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The four text views are inflated and looked up only for new rows; recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.around_site_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.around_site_name);
			holder.distance = (TextView) convertView.findViewById(R.id.around_site_distance);
			holder.haveBike = (TextView) convertView.findViewById(R.id.around_site_haveBike);
			holder.rentalBike = (TextView) convertView.findViewById(R.id.around_site_rentalBike);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Website website = websites.get(position);
		// Numbering starts at 1, so position 0 shows as "1." followed by the name.
		holder.name.setText((position + 1) + "." + website.getName());
		holder.distance.setText(website.getDistance() + "m");
		holder.haveBike.setText("可租" + website.getHaveBike());
		holder.rentalBike.setText("可还" + website.getRentalBike());
		return convertView;
	}

	static class ViewHolder {
		TextView name, distance, haveBike, rentalBike;
	}
}
