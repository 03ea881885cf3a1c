package com.xcommon.lib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器: 每行用 layoutId 生成, 数据由 InitViewData 填充
 */
public class DataAdapter<T> extends BaseAdapter {

	public interface InitViewData<T> {
		/**
		 * @param isNew convertView 是否刚生成(非复用)
		 */
		void initViewData(View convertView, List<T> list, int position, boolean isNew);
	}

	private final Context context;
	private final List<T> list;
	private final int layoutId;
	private final InitViewData<T> initViewData;

	public DataAdapter(Context context, List<T> list, int layoutId, InitViewData<T> initViewData) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.initViewData = initViewData;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean isNew = convertView == null;
		if (isNew) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		initViewData.initViewData(convertView, list, position, isNew);
		return convertView;
	}
}
