/*
 * A TextView that applies a typeface loaded from assets at font/<name>.ttf. The name comes from
 * the XML attribute typefaceName in no namespace, as a string resource reference or a literal, or
 * from setTypefaceName. In the one-argument constructor the name is still empty, so the default
 * typeface stays.
 */
package com.allatia.LvBingChang.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

	private String typefaceName = "";
	private Context mContext;
	public FontTextView(Context context) {
		super(context);
		mContext=context;
		if (typefaceName != null && !"".equals(typefaceName)) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/"+typefaceName+".ttf");
			setTypeface(typeface);
		}
	}
	
	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		// A resource value of 0 means the attribute is not a reference, so the raw string is read
		// instead. That string is null when the attribute is absent, which skips loading.
		int resouceId = attrs.getAttributeResourceValue(null, "typefaceName", 0);
		
		if (resouceId != 0)
			typefaceName = context.getResources().getString(resouceId);
		else {
			typefaceName = attrs.getAttributeValue(null, "typefaceName");
		}
		
		if (typefaceName != null && !"".equals(typefaceName)) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/"+typefaceName+".ttf");
			setTypeface(typeface);
		}
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext=context;
		int resouceId = attrs.getAttributeResourceValue(null, "typefaceName", 0);
		if (resouceId != 0)
			typefaceName = context.getResources().getString(resouceId);
		else {
			typefaceName = attrs.getAttributeValue(null, "typefaceName");
		}
		if (typefaceName != null && !"".equals(typefaceName)) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/"+typefaceName+".ttf");
			setTypeface(typeface);
		}
	}

	public String getTypefaceName() {
		return typefaceName;
	}

	public void setTypefaceName(String typefaceName) {
		this.typefaceName = typefaceName;
		// Unlike the constructors, there is no empty check here, and the path is always built. For
		// example, "bold" loads font/bold.ttf.
		Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/"+typefaceName+".ttf");
		setTypeface(typeface);
		System.gc();
	} 
	
}
