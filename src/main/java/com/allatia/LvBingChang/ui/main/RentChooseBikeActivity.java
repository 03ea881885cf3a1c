/*
 * Lets the user choose one bike at a station and reserve it. onCreate reads the Website extra, and
 * initData fetches that station's bikes through ServiceDao.getSiteInfo with a signed parameter
 * map. The response drops bikes whose rental_status is 1 and builds the grid. A tap on a cell
 * toggles its bike id in mSelectedBikeList, keeping at most one, and the rent button calls toRent,
 * which posts the reservation through BikeOrderDao. Result code 100 offers payment; other codes
 * open MainActivity with the returned rent info, and 200 also records the order as waiting.
 */
package com.allatia.LvBingChang.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allatia.LvBingChang.MainActivity;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.constants.AppGlobal;
import com.allatia.LvBingChang.dao.Service.ServiceDao;
import com.allatia.LvBingChang.dao.Service.ServiceImpl.ServiceImpl;
import com.allatia.LvBingChang.dao.bikeOrder.BikeOrderDao;
import com.allatia.LvBingChang.dao.bikeOrder.bikeOrderImpl.BikeOrderImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeRentInfo;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.entity.WebsiteBike;
import com.allatia.LvBingChang.entity.model.BikeRentInfoBean;
import com.allatia.LvBingChang.entity.model.WebsiteBikeBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.ui.my.PaymentActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.Util;
import com.allatia.LvBingChang.widget.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xcommon.lib.utils.DataAdapter;
import com.xcommon.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预约租车 选择车辆
 *
 */
@ContentView(R.layout.rent_choose_bike)
public class RentChooseBikeActivity extends InitHeadBaseActivity {

	public static final String TAG = RentChooseBikeActivity.class
			.getSimpleName();
	@ViewInject(R.id.bike_list_gridview)
	private GridView bike_list_gridview;
	private Website mWebsite;
	private ServiceDao mServiceDao;
	private DataAdapter mDataAdapter;
	private List<WebsiteBike> mWebsiteBikes = new ArrayList<WebsiteBike>();
	/**
	 * Bike ids picked in the grid; toRent accepts only exactly one entry.
	 */
	private List<String> mSelectedBikeList = new ArrayList<String>();
	/**
	 * Image views drawn as selected, so a new choice can reset them to the unselected picture.
	 */
	private List<ImageView> selectedImageViews = new ArrayList<ImageView>();
	@ViewInject(R.id.torent_textview)
	private TextView torent_textview;
	private BikeOrderDao mBikeOrderDao;
	private BikeRentInfo mBikeRentInfo;
	private CustomDialog.Builder ibuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mWebsite = (Website) getIntent().getSerializableExtra("website");
		initHead("预约车辆");
		initData();
	}

	private void initData() {
		// Without a Website extra no request is made and only a tip is shown.
		if (mWebsite != null && !"".equals(mWebsite.getId() + "")) {
			Map<String, String> params = HttpMapUtils.getMap(
					HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {

						@Override
						public void addRequestParams(Map<String, String> map) {
							map.put("website_id", mWebsite.getId() + "");
						}
					});
			// The response arrives in the onDeliverResponse override and is cast to
			// WebsiteBikeBean.
			mServiceDao = new ServiceImpl() {

				@Override
				public void onDeliverResponse(BaseBean request) {
					try {
						if (request != null) {
							mWebsiteBikes = ((WebsiteBikeBean) request)
									.getResultContent();
							// After a removal i steps back so the element shifted into slot i is
							// also checked. Example: statuses [1,1,0] remove slot 0 twice and keep
							// only the bike with status 0.
							for (int i = 0; i < mWebsiteBikes.size(); i++) {
								if (mWebsiteBikes.get(i).getRental_status() == 1) {
									mWebsiteBikes.remove(i);
									i--;
								}
							}
							initGridView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			mServiceDao.getSiteInfo(this, params);
		} else {
			Util.getTip(this, "website_id获取失败");
		}
	}

	// 预约车辆
	private void toRent() {
		// Zero or several selections only show a toast; no request is sent.
		if (mSelectedBikeList.size() != 1) {
			ToastUtils.shortToast(this, "请选择租车");
		} else {

			Map<String, String> params = HttpMapUtils.getMap(
					HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {

						@Override
						public void addRequestParams(Map<String, String> map) {
							// User, area code and service URL come from application-wide values in
							// MainApp.
							map.put("userId", MainApp.userId);
							map.put("stationId", mWebsite.getId() + "");
							map.put("kneeId", mSelectedBikeList.get(0));
							map.put("areaCode", MainApp.areaCode);
							map.put("serviceUrl", MainApp.areaUrl);
						}
					});
			mBikeOrderDao = new BikeOrderImpl() {

				@Override
				public void onDeliverResponse(BaseBean request) {
					if (request != null) {
						//状态为100时要跳转到支付界面
						if (request.getResultCode() == 100) {
							paymentDialog();
						} else {
							ToastUtils.shortToast(RentChooseBikeActivity.this,
									request.getResultMsg());
							// Any code other than 100 shows the server message and opens
							// MainActivity with the rent info; only 200 also stores the waiting
							// status and the order number in MainApp.
							mBikeRentInfo = ((BikeRentInfoBean) request)
									.getResultContent();
							Intent mIntent = new Intent(
									RentChooseBikeActivity.this,
									MainActivity.class);
							mIntent.putExtra("mBikeRentInfo", mBikeRentInfo);
							startActivity(mIntent);
							if (request.getResultCode() == 200) {
								MainApp.orderStatus = "wait";
								MainApp.sn = mBikeRentInfo.getSn();
							}
						}
					}
				}
			};
			mBikeOrderDao.reservation(this, params);
		}
	}

	/**
	 * 进入支付界面
	 */
	public void paymentDialog() {
		// Confirm opens PaymentActivity and closes the dialog; cancel has no listener, so it only
		// closes the dialog.
		ibuilder = new CustomDialog.Builder(this);
		ibuilder.setMessage(R.string.need_pay);
		ibuilder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(
								RentChooseBikeActivity.this,
								PaymentActivity.class));
						dialog.dismiss();
					}
				});
		ibuilder.setNegativeButton(R.string.cancel,
				null);
		ibuilder.create().show();
	}

	/**
	 * 初始化车辆
	 */
	private void initGridView() {

		// The adapter is built on the first response only, while the rent button listener is set
		// again on every call.
		if (mDataAdapter == null) {
			mDataAdapter = new DataAdapter<WebsiteBike>(this, mWebsiteBikes,
					R.layout.layout_bikelist_grid_item,
					new DataAdapter.InitViewData<WebsiteBike>() {

						@Override
						public void initViewData(final View view,
								List<WebsiteBike> mList,
								final int clickPositon, boolean flag) {
							// A new holder per bind also sizes the image; the bike id as a string
							// is the selection key.
							final ViewHolder holder = new ViewHolder(view);
							final String Bike_info_id = mList.get(
									clickPositon).getBike_info_id() + "";
							// Each bind draws the cell as unselected with no colour filter.
							holder.picImg.setImageResource(R.drawable.kezu);
							holder.pic_num.setText(mList
									.get(clickPositon).getBikepile_no() + "");
							holder.picImg.setColorFilter(null);
							view.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if (mSelectedBikeList
											.contains(Bike_info_id)) {
										mSelectedBikeList.remove(Bike_info_id);
										selectedImageViews.remove(holder.picImg);
										holder.picImg
												.setImageResource(R.drawable.kezu);
									} else {
										// Picking a new bike clears the earlier choice and resets
										// every stored image. Example: with A selected, tapping B
										// empties the list, redraws A unselected, then adds and
										// highlights B.
										if (mSelectedBikeList.size() >= 1) {
											mSelectedBikeList.clear();
											for (int i = 0; i < selectedImageViews
													.size(); i++) {
												selectedImageViews.get(i)
														.setImageResource(
																R.drawable.kezu);
											}
										}
										selectedImageViews.add(holder.picImg);
										mSelectedBikeList.add(Bike_info_id);
										holder.picImg
												.setImageResource(R.drawable.xuanzhong);
									}

								}
							});
						}
					});
			bike_list_gridview.setAdapter(mDataAdapter);
		}
		torent_textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toRent();
			}
		});
	}

	class ViewHolder {
		ImageView picImg;
		TextView pic_num;

		public ViewHolder(View view) {
			picImg = (ImageView) view.findViewById(R.id.pic_item_img);
			pic_num = (TextView) view.findViewById(R.id.pic_num);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picImg
					.getLayoutParams();
			// Cells are square, one sixth of the screen width after a margin of 3 × 2 scaled
			// units. Example: width 1080 and scaledDensity 3 give (1080 − 18) / 6 = 177 pixels.
			int image_wd = (int) (AppGlobal.screenWidth - AppGlobal.scaledDensity
					* 3 * 2) / 6;
			layoutParams.width = image_wd;
			layoutParams.height = image_wd;
			picImg.setLayoutParams(layoutParams);
		}
	}
}
