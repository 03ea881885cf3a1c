/*
 * Shows AMap input tips (Tip) as rows holding a numbered name and the tip's district. getView
 * reuses or inflates search_api_route_item_layout from the parent's context and fills two text
 * views for the position. pre swaps the tip list by reference and setItemHeight stores a height,
 * each followed by a redraw.
 */
package com.allatia.LvBingChang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.allatia.LvBingChang.utils.VolleyHelper;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ache.BitmapCache;
import com.allatia.LvBingChang.widget.SquareImageView;

import java.util.List;

public class SearchRouteResultAdapter extends BaseAdapter {
	private  int mItemHeight=0;
    private  Context context ;
    /**
     * Tip list from the AMap search library; the constructors and pre keep whatever list they are
     * given without copying it.
     */
    private List<Tip> mTips;
    private RequestQueue queue;  
    private ImageLoader imageLoader;  
    public static final String TAG = SearchRouteResultAdapter.class.getSimpleName();
	public static final String SER_KEY = "com.intent.activity.ser";//定义SER_KEY 
    public SearchRouteResultAdapter(Context context,List<Tip> websiteInfoList) {  
    	this.context = context;
    	this.mTips = websiteInfoList;
    	queue = VolleyHelper.getInstance(context).getRequestQueue();  
    	imageLoader = new ImageLoader(queue, new BitmapCache());  
    }  

    /**
     * Context, queue and imageLoader stay null here; getView does not need them.
     */
    public SearchRouteResultAdapter(List<Tip> websiteInfoList){
    	this.mTips = websiteInfoList;
    	notifyDataSetChanged();
    }
    @Override  
    public int getCount() {  
        // Logged to standard output on every call.
        System.out.println("ListView Adapter size : " + mTips.size());  
        return mTips.size();
    }  
  
    @Override  
    public Tip getItem(int position) {  
        return mTips.get(position);
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;
    }  
  @SuppressLint("NewApi") 
    @Override  
    public View getView(final int pos, View convertView, ViewGroup parent) {  
    if(convertView == null) {
    	LayoutInflater inflater = LayoutInflater.from(parent.getContext());  
        convertView = inflater.inflate(R.layout.search_api_route_item_layout, null);
    }
        // Only the name and address views are looked up; the other holder fields stay null.
        ViewHolder holder = new ViewHolder();
 	holder.name_textview = (TextView) convertView.findViewById(R.id.name);
 	holder.address_textview = (TextView) convertView.findViewById(R.id.address);
        convertView.setTag(holder);
        // The address line holds the tip's district, and the name gets a 1-based number: the tip
        // at position 1 named Station shows as "2.Station".
        holder.address_textview.setText(mTips.get(pos).getDistrict());
        holder.name_textview.setText((pos+1)+"."+mTips.get(pos).getName());
        return convertView;  
    }  
  class ViewHolder{
		SquareImageView img;
		NetworkImageView image;
		TextView distence_textview,rentalBike_textview,haveBike_textview,name_textview,address_textview;
	  };
    /**
     * Repeating the stored height, which starts at 0, skips the redraw.
     */
    public void setItemHeight(int height) {
	    if (height == mItemHeight) {
	      return;
	    }
	    mItemHeight = height;
	    notifyDataSetChanged();
	  }
  public void pre(List<Tip> websiteDatalist) {
	this.mTips = websiteDatalist;
	  notifyDataSetChanged();
	}
}
