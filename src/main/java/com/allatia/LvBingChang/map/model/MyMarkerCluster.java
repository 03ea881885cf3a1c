/*
 * Collects markers into one cluster and produces the single MarkerOptions that stands for all of
 * them. The constructor fixes a square LatLngBounds around the first marker's screen point, using
 * the map projection. getBounds exposes that square for membership tests and addMarker grows the
 * list. setpositionAndIcon must run after the last add, because getOptions returns whatever it
 * last computed.
 */
package com.allatia.LvBingChang.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合:第一个标记屏幕位置周围 gridPx 像素的方形范围内的标记合为一个。
 */
public class MyMarkerCluster {
	private Context context;
	private List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private LatLngBounds bounds;
	private MarkerOptions options;

	public MyMarkerCluster(Context context, MarkerOptions firstMarker, Projection projection, int gridPx) {
		this.context = context;
		markers.add(firstMarker);
		options = firstMarker;
		// The square is measured in screen pixels on the projection current at construction, so
		// the same gridPx covers more ground at lower zoom.
		Point p = projection.toScreenLocation(firstMarker.getPosition());
		// 屏幕 y 向下,故左下角为西南,右上角为东北
		LatLng southwest = projection.fromScreenLocation(new Point(p.x - gridPx, p.y + gridPx));
		LatLng northeast = projection.fromScreenLocation(new Point(p.x + gridPx, p.y - gridPx));
		bounds = new LatLngBounds(southwest, northeast);
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public void addMarker(MarkerOptions markerOptions) {
		markers.add(markerOptions);
	}

	/**
	 * 一个标记保持原图标;多个标记取平均位置,图标显示数量。
	 */
	public void setpositionAndIcon() {
		int size = markers.size();
		if (size == 1) {
			options = markers.get(0);
			return;
		}
		// The centre is the plain mean of the latitudes and longitudes. For example, markers at
		// (30.0, 120.0) and (30.2, 120.4) give (30.1, 120.2).
		double lat = 0, lng = 0;
		for (MarkerOptions m : markers) {
			lat += m.getPosition().latitude;
			lng += m.getPosition().longitude;
		}
		options = new MarkerOptions().position(new LatLng(lat / size, lng / size))
				.title(size + "个")
				.icon(BitmapDescriptorFactory.fromBitmap(countBitmap(size)));
	}

	public MarkerOptions getOptions() {
		return options;
	}

	private Bitmap countBitmap(int count) {
		float density = context.getResources().getDisplayMetrics().density;
		// The diameter is 36 dp, so at density 2.0 the bitmap is 72 by 72 pixels.
		int d = (int) (36 * density);
		Bitmap bitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0x2e, 0x9e, 0x4f));
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is drawn from its baseline and ascent is negative, so subtracting half of descent
		// plus ascent centres the digits vertically.
		canvas.drawText(String.valueOf(count), d / 2f, d / 2f - (paint.descent() + paint.ascent()) / 2, paint);
		return bitmap;
	}
}
