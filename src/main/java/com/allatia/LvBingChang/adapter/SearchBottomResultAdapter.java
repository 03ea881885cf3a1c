/*
 * Lists bike stations (Website items) under a search, each row showing distance, bikes to rent and
 * return, a numbered name and an address, plus rent and navigation buttons. getView reuses or
 * inflates search_result_item_layout, fills the text fields, and sets both buttons to start a
 * screen with the tapped station attached under the extra "website". Context comes from the
 * constructor, or, after the list-only constructor, from the parent of the first row built. pre
 * swaps in the list and setItemHeight stores a height; both trigger a redraw.
 */
package com.allatia.LvBingChang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.allatia.LvBingChang.ui.main.NaviActivity;
import com.allatia.LvBingChang.ui.main.RentChooseBikeActivity;
import com.allatia.LvBingChang.widget.SquareImageView;

import java.util.List;

public class SearchBottomResultAdapter extends BaseAdapter {
	private  int mItemHeight=0;
    private  Context context ;
    private List<Website> websiteDatalist;
    private RequestQueue queue;  
    private ImageLoader imageLoader;  
    public static final String TAG = SearchBottomResultAdapter.class.getSimpleName();
	public static final String SER_KEY = "com.intent.activity.ser";//定义SER_KEY 
    public SearchBottomResultAdapter(Context context,List<Website> websiteInfoList) {  
    	this.context = context;
    	this.websiteDatalist = websiteInfoList;
    	queue = VolleyHelper.getInstance(context).getRequestQueue();  
    	imageLoader = new ImageLoader(queue, new BitmapCache());  
    }  

    /**
     * Leaves context, queue and imageLoader null; getView later takes the context from the parent
     * view.
     */
    public SearchBottomResultAdapter(List<Website> websiteInfoList){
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
    // Without this, the list-only constructor would leave context null for inflation and for the
    // button handlers.
    if (context == null) {
    	context = parent.getContext();
    }
    if(convertView == null) {
    	LayoutInflater inflater = LayoutInflater.from(context);  
        convertView = inflater.inflate(R.layout.search_result_item_layout, null);
    }
        // The holder is rebuilt and its views found again on every call; it is stored as the tag
        // but never read back from it.
        ViewHolder holder = new ViewHolder();
	holder.rent_bike_textview = (TextView) convertView.findViewById(R.id.rent_bike_textview);
	holder.navi_textview = (TextView) convertView.findViewById(R.id.navi_textview);
 	holder.distence_textview = (TextView) convertView.findViewById(R.id.distence_textview);
 	holder.haveBike_textview = (TextView) convertView.findViewById(R.id.haveBike);
 	holder.rentalBike_textview = (TextView) convertView.findViewById(R.id.rentalBike);
 	holder.name_textview = (TextView) convertView.findViewById(R.id.name);
 	holder.address_textview = (TextView) convertView.findViewById(R.id.address);
        convertView.setTag(holder);
        // SearchResultAdapter uses the same layout but never touches these two buttons; here they
        // are made visible on every bind, whatever the layout's default.
        holder.rent_bike_textview.setVisibility(View.VISIBLE);
        holder.navi_textview.setVisibility(View.VISIBLE);
        // The distance is shown as given, with no unit added.
        holder.distence_textview.setText(websiteDatalist.get(pos).getDistance());
        // The counts get a short Chinese label: a station with 3 bikes to rent and 5 free slots
        // shows "可租3" and "可还5".
        holder.haveBike_textview.setText("可租"+websiteDatalist.get(pos).getHaveBike());
        holder.rentalBike_textview.setText("可还"+websiteDatalist.get(pos).getRentalBike());
        holder.address_textview.setText(websiteDatalist.get(pos).getLocation());
        // Numbering starts at 1: the item at position 0 named Park shows as "1.Park".
        holder.name_textview.setText((pos+1)+"."+websiteDatalist.get(pos).getName());
        // pos is captured here, so the click reads the list at tap time; if pre swapped the list
        // in between, the item at that index in the new list is sent.
        holder.rent_bike_textview.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent mIntent=new Intent();
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setClass(context,RentChooseBikeActivity.class);
				// The target screen reads the item under the key "website".
				mIntent.putExtra("website", websiteDatalist.get(pos));
				context.startActivity(mIntent);
			}
		});
    holder.navi_textview.setOnClickListener(new View.OnClickListener() {
    	
		@Override
		public void onClick(View v) {
			Intent mIntent=new Intent();
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setClass(context,NaviActivity.class);
			// The navigation screen gets the same key as the rent screen, so both read the station
			// the same way.
			mIntent.putExtra("website", websiteDatalist.get(pos));
			context.startActivity(mIntent);
		}
	});
        
        return convertView;  
    }  
  class ViewHolder{
		SquareImageView img;
		NetworkImageView image;
		TextView rent_bike_textview,navi_textview,name_textview,address_textview,
		distence_textview,rentalBike_textview,haveBike_textview;
	  };
    /**
     * A call with the stored height, 0 at first, returns without a redraw.
     */
    public void setItemHeight(int height) {
	    if (height == mItemHeight) {
	      return;
	    }
	    mItemHeight =height;
	    notifyDataSetChanged();
 }
  /**
   * The parameter shadows the field, so this.websiteDatalist is the field being set.
   */
  public void pre(List<Website> websiteDatalist) {
	this.websiteDatalist = websiteDatalist;
	  notifyDataSetChanged();
	}
}
