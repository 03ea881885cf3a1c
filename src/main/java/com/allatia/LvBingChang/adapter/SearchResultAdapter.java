/*
 * Shows bike stations (Website items) as read-only rows with distance in metres, bikes to rent and
 * return, a numbered name and an address, with no click handling. getView reuses or inflates
 * search_result_item_layout from the parent's context and fills the text views for the position.
 * pre replaces the list and setItemHeight stores a height, each triggering a redraw.
 */
package com.allatia.LvBingChang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.allatia.LvBingChang.utils.VolleyHelper;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ache.BitmapCache;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.widget.SquareImageView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private  int mItemHeight=0;
    private  Context context ;
    private List<Website> websiteDatalist;
    private RequestQueue queue;  
    private ImageLoader imageLoader;  
    public static final String TAG = SearchResultAdapter.class.getSimpleName();
	public static final String SER_KEY = "com.intent.activity.ser";//定义SER_KEY 
    public SearchResultAdapter(Context context,List<Website> websiteInfoList) {  
    	this.context = context;
    	this.websiteDatalist = websiteInfoList;
    	queue = VolleyHelper.getInstance(context).getRequestQueue();  
    	imageLoader = new ImageLoader(queue, new BitmapCache());  
    }  

    /**
     * Leaves context, queue and imageLoader null; getView needs none of them because it inflates
     * from the parent's context.
     */
    public SearchResultAdapter(List<Website> websiteInfoList){
    	this.websiteDatalist = websiteInfoList;
    	notifyDataSetChanged();
    }
    @Override  
    public int getCount() {  
        // Logged to standard output on every call.
        System.out.println("ListView Adapter size : " + websiteDatalist.size());  
        return websiteDatalist.size();
    }  
  
    @Override  
    public Website getItem(int position) {  
        return websiteDatalist.get(position);
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;//返回当前索引  
    }  
  @SuppressLint("NewApi") 
    @Override  
    public View getView(final int pos, View convertView, ViewGroup parent) {  
    // Unlike the other Website adapter, this never sets context, because the parent's context is
    // taken directly for each new row.
    if(convertView == null) {
    	LayoutInflater inflater = LayoutInflater.from(parent.getContext());  
        convertView = inflater.inflate(R.layout.search_result_item_layout, null);
    }
        // Only the five text views are looked up; the rent and navigation buttons in the shared
        // layout are left as the layout defines them.
        ViewHolder holder = new ViewHolder();
 	holder.distence_textview = (TextView) convertView.findViewById(R.id.distence_textview);
 	holder.haveBike_textview = (TextView) convertView.findViewById(R.id.haveBike);
 	holder.rentalBike_textview = (TextView) convertView.findViewById(R.id.rentalBike);
 	holder.name_textview = (TextView) convertView.findViewById(R.id.name);
 	holder.address_textview = (TextView) convertView.findViewById(R.id.address);
        convertView.setTag(holder);
        // A unit is appended here: a distance of 350 shows as "350m".
        holder.distence_textview.setText(websiteDatalist.get(pos).getDistance()+"m");
        holder.haveBike_textview.setText("可租"+websiteDatalist.get(pos).getHaveBike());
        holder.rentalBike_textview.setText("可还"+websiteDatalist.get(pos).getRentalBike());
        holder.address_textview.setText(websiteDatalist.get(pos).getLocation());
        // Positions are shown from 1: the item at position 4 appears as "5." followed by its name.
        holder.name_textview.setText((pos+1)+"."+websiteDatalist.get(pos).getName());
        return convertView;  
    }  
  class ViewHolder{
		SquareImageView img;
		NetworkImageView image;
		TextView name_textview,address_textview,
		distence_textview,rentalBike_textview,haveBike_textview;
	  };
    public void setItemHeight(int height) {
	    if (height == mItemHeight) {
	      return;
	    }
	    mItemHeight = height;
	    notifyDataSetChanged();
	  }
  /**
   * The parameter shadows the field, so the assignment writes through this.
   */
  public void pre(List<Website> websiteDatalist) {
	this.websiteDatalist = websiteDatalist;
	  notifyDataSetChanged();
	}
}
