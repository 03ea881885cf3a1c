/*
 * Turns a list of HomeData into home-screen cards, each showing a title over a background
 * drawable, and makes each of the first five cards open its own screen when tapped. getCount and
 * getItem read the list directly. getView reuses or inflates card_layout, fills it from the item
 * at that position, and chooses the click target from the position alone, never from the item's
 * data. pre swaps in a new list and setItemHeight stores a new height; both call
 * notifyDataSetChanged so the attached view requests its rows again.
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
import com.allatia.LvBingChang.entity.HomeData;
import com.allatia.LvBingChang.ui.home.AroundSiteActivity;
import com.allatia.LvBingChang.ui.home.BikeGuideActivity;
import com.allatia.LvBingChang.ui.home.BikeRentListActivity;
import com.allatia.LvBingChang.ui.home.RouteActivity;
import com.allatia.LvBingChang.ui.main.ReservationActivity;
import com.allatia.LvBingChang.widget.SquareImageView;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
	/**
	 * Only read by setItemHeight to skip a refresh when the same height is passed again; it starts
	 * at 0.
	 */
	private  int mItemHeight=0;
    private  Context context ;
    private List<HomeData> homeDatalist;
    private RequestQueue queue;  
    private ImageLoader imageLoader;  
    public static final String TAG = HomeAdapter.class.getSimpleName();
	public static final String SER_KEY = "com.intent.activity.ser";//定义SER_KEY 
    /**
     * The context is used both to inflate rows and to start activities from clicks; each adapter
     * shares the app's one Volley queue and gets its own image cache.
     */
    public HomeAdapter(Context context,List<HomeData> homeInfoList) {  
    	this.context = context;
    	this.homeDatalist = homeInfoList;
    	queue = VolleyHelper.getInstance(context).getRequestQueue();  
    	imageLoader = new ImageLoader(queue, new BitmapCache());  
    }  

    /**
     * This constructor leaves context, queue and imageLoader null; getView later fills context
     * from the parent view.
     */
    public HomeAdapter(List<HomeData> homeInfoList){
    	this.homeDatalist = homeInfoList;
    	notifyDataSetChanged();
    }
    @Override  
    public int getCount() {  
        // Printed to standard output on every call, which a list view makes often.
        System.out.println("ListView Adapter size : " + homeDatalist.size());  
        return homeDatalist.size();
    }  
  
    @Override  
    public HomeData getItem(int position) {  
        return homeDatalist.get(position);
    }  
  
    @Override  
    public long getItemId(int position) {  
        // The id is just the index, so an item's id changes if the list is reordered or swapped
        // through pre.
        return position;//返回当前索引  
    }  
  @SuppressLint("NewApi") 
    @Override  
    public View getView(final int pos, View convertView, ViewGroup parent) {  
    	// Needed after the list-only constructor; the parent's context is then kept and also used
    	// by the click handlers below.
    	if (context == null) {
    		context = parent.getContext();
    	}
    	// A recycled row is reused as is; a new one is inflated with no parent, so attributes on
    	// the layout's root that depend on a parent are not applied.
    	if(convertView == null) {
    		LayoutInflater inflater = LayoutInflater.from(context);  
            convertView = inflater.inflate(R.layout.card_layout, null);
    	}
        // A fresh holder is built and looked up on every call, and then stored as the row's tag.
        ViewHolder holder = new ViewHolder();
    	holder.img = (SquareImageView) convertView.findViewById(R.id.sample_image);
        holder.image_title =(TextView)convertView.findViewById(R.id.image_title);
        convertView.setTag(holder);

        holder.image_title.setText(homeDatalist.get(pos).getTitle());
        // The image comes from a local resource id on the item, not from the network.
        holder.img.setBackgroundResource(homeDatalist.get(pos).getResouceId());
        // Position picks the screen: 0 reservation, 1 route, 2 around site, 3 bike guide, 4 bike
        // rent list, so tapping the card at position 2 opens AroundSiteActivity; positions from 5
        // up get no listener set here.
        switch(pos){
			case 0:
	    convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent=new Intent();
				// Starting an activity from a context that is not an Activity, such as the
				// application context, requires FLAG_ACTIVITY_NEW_TASK.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setClass(context,ReservationActivity.class);
				context.startActivity(mIntent);
			}
		});
			break;
			case 1:
			    convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent();
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setClass(context,RouteActivity.class);
						context.startActivity(mIntent);
					}
				});
					break;	
			case 2:
			    convertView.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent();
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setClass(context,AroundSiteActivity.class);
						context.startActivity(mIntent);
					}
				});
					break;
			case 3:
			    convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent();
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setClass(context,BikeGuideActivity.class);
						context.startActivity(mIntent);
					}
				});
					break;
			case 4:
				convertView.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent();
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setClass(context,BikeRentListActivity.class);
						context.startActivity(mIntent);
					}
				});
					break;
			}
        return convertView;  
    }  
  /**
   * Holds the row's views; only img and image_title are filled by getView.
   */
  class ViewHolder{
	  SquareImageView img;
		TextView image_title;
		NetworkImageView image;
	  };
    /**
     * Example: mItemHeight starts at 0, so setItemHeight(0) returns at once, while
     * setItemHeight(120) stores 120 and refreshes the list.
     */
    public void setItemHeight(int height) {
	    if (height == mItemHeight) {
	      return;
	    }
	    mItemHeight = height;
	    notifyDataSetChanged();
	  }
  /**
   * Keeps the passed list by reference, without copying it, and redraws; a null list would make
   * the next getCount throw.
   */
  public void pre(List<HomeData> homeimageslist) {
	  this.homeDatalist = homeimageslist;
	  notifyDataSetChanged();
	}
}
