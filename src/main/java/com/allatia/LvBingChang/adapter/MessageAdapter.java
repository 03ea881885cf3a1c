/*
 * Shows MessageInfo entries in a RecyclerView, one row each holding the type, a short timestamp
 * and the content text. onCreateViewHolder inflates message_item and finds its views once for each
 * holder, and onBindViewHolder fills those views for a position. refrash swaps in a new list by
 * reference and redraws every row.
 */
package com.allatia.LvBingChang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.entity.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
	private Context context;
	/**
	 * Month, day, hours and minutes only: a message from 5 March at 14:07 local time shows as
	 * "03-05 14:07", with the year and seconds left out.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat=new SimpleDateFormat("MM-dd HH:mm");
	private List<MessageInfo> mMessageInfo;
	public static final String TAG = MessageAdapter.class.getName();
	public MessageAdapter(Context context,List<MessageInfo> mMessageInfo){
		this.context=context;
		this.mMessageInfo=mMessageInfo;
	}
	/**
	 * Without a context the adapter still works, since rows are inflated from the parent's
	 * context.
	 */
	public MessageAdapter(List<MessageInfo> mMessageInfo){
		this.mMessageInfo=mMessageInfo;
		notifyDataSetChanged();
	}
	class MyViewHolder extends RecyclerView.ViewHolder{		
		TextView item_type_tv;
		TextView item_time_tv;
		TextView item_content_tv;
		LinearLayout content_info_LL;
		public MyViewHolder(View view) {
			super(view);
			item_type_tv=(TextView) view.findViewById(R.id.item_type_tv);
			item_time_tv=(TextView) view.findViewById(R.id.item_time_tv);
			item_content_tv=(TextView) view.findViewById(R.id.item_content_tv);
			content_info_LL=(LinearLayout) view.findViewById(R.id.content_info_LL);
		}
		
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder=new MyViewHolder(LayoutInflater.from(parent.getContext()).
				inflate(R.layout.message_item, parent,false));
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		holder.item_type_tv.setText(mMessageInfo.get(position).getType());
		// getTime is read as milliseconds since the epoch, the unit new Date(long) expects.
		holder.item_time_tv.setText(mDateFormat.format(new Date(mMessageInfo.get(position).getTime())));
		holder.item_content_tv.setText(mMessageInfo.get(position).getContent());
		holder.content_info_LL.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
			}
		});	
	}
	@Override
	public int getItemCount() {
		return mMessageInfo.size();
	}
	/**
	 * Replaces the whole list, so every row is rebound even if only one message changed.
	 */
	public void refrash(List<MessageInfo> mMessageInfo){
		this.mMessageInfo=mMessageInfo;
		notifyDataSetChanged();
	}

}
