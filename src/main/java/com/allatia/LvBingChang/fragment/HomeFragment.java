/*
 * Runs the bike-rental home screen. It shows a grid of six menu tiles and opens a QR scanner. The
 * scanned code is sent either as a new rental or as a pickup against an existing reservation.
 * While an order is active it shows a timer, and the fee is recomputed once a second. The shared
 * state is MainApp.orderStatus and MainApp.sn, plus isRentBike and the current stepTimeHandler,
 * which each server callback updates. onResume calls checkStatus, which rebuilds the right panel
 * from that state, so leaving and returning to the fragment reloads the order from the server.
 */
package com.allatia.LvBingChang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allatia.LvBingChang.MainActivity;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.SVProgressHUD.SVProgressHUD;
import com.allatia.LvBingChang.adapter.HomeAdapter;
import com.allatia.LvBingChang.dao.bikeOrder.BikeOrderDao;
import com.allatia.LvBingChang.dao.bikeOrder.bikeOrderImpl.BikeOrderImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeOrder;
import com.allatia.LvBingChang.entity.BikeOrderInfo;
import com.allatia.LvBingChang.entity.BikeRentInfo;
import com.allatia.LvBingChang.entity.HomeData;
import com.allatia.LvBingChang.entity.PayRules;
import com.allatia.LvBingChang.entity.model.BikeOrderInfoBean;
import com.allatia.LvBingChang.entity.model.BikeRentInfoBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseFragment;
import com.allatia.LvBingChang.ui.main.CityListActivity;
import com.allatia.LvBingChang.ui.main.MessageActivity;
import com.allatia.LvBingChang.ui.main.MipcaActivityCapture;
import com.allatia.LvBingChang.util.ParseUtil;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends InitHeadBaseFragment {
	public static final String TAG = HomeFragment.class.getSimpleName();
	private View rootView;

	private ImageView scan_imageview;
	private GridView mGridView;
	private TextView take_time_textview;
	private TextView scan_get_bike_textview;
	private TextView cancel_rent_textview;
	private CustomDialog.Builder ibuilder;
	private SVProgressHUD mSVProgressHUD;
	private BikeOrderDao mBikeOrderDao;
	private TextView getPlace_textview;
	/**
	 * Replaced with a new Handler each time a timer starts; stopTickers must clear the previous
	 * one first, or its queued runnable would keep re-posting itself alongside the new one.
	 */
	private Handler stepTimeHandler;
	private LinearLayout bike_info_ll;
	private LinearLayout bike_info_ll1;
	private BikeRentInfo mBikeRentInfo;
	private TextView verify_textview;
	private TextView kneeId_textview;
	private TextView stationId_textview;
	private TextView appointedTime_textview;
	private TextView amount_textview;
	private TextView amout_textview;
	private TextView bike_rent_tip_textview;
	private BikeOrderInfo mBikeOrderInfo;
	/**
	 * Set by amount() once any fee above zero is computed and never reset in this class, so the
	 * charging tip stays shown after it first appears.
	 */
	private Boolean isAmount = false;
	private TextView home_header_location_txt;
	private TextView right_txt;
	static final int MENU_SET_MODE = 0;
	private List<HomeData> mHomeDatas = new ArrayList<HomeData>();

	private HomeAdapter myHomeAdapter;
	String mFormat = "hh:mm:ss";
	Calendar mCalendar;
	/**
	 * The reservation's appointed time in epoch milliseconds, read every second by mTicker1;
	 * showBikeInfo's parameter of the same name shadows it.
	 */
	long startTime = 0l;
	/**
	 * True while a reservation awaits pickup; onActivityResult uses it to choose between the
	 * pickup request and a new-order request.
	 */
	private Boolean isRentBike = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println(HomeFragment.class.getSimpleName());
		// getArguments() must be non-null here, and "mBikeRentInfo" must be a BikeRentInfo or
		// absent (then null).
		mBikeRentInfo = (BikeRentInfo) getArguments().getSerializable(
				"mBikeRentInfo");
		if (rootView == null) {
			// 防止销毁再创建
			rootView = inflater.inflate(R.layout.layout_main_frame_home, null);
			// Because initView runs only when rootView is first built, the reservation toast and
			// showRentInfo happen once, not on every later onCreateView.
			initView();
		}
		// 缓存的rootView需要判断是否已经被加过parent,如果有parent需要从parent删除,否则会发生这个rootView已经有parent的错误.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView() {
		right_txt = (TextView) rootView.findViewById(R.id.right_txt);
		right_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(getActivity(), MessageActivity.class);
				startActivity(mIntent);
			}
		});

		cancel_rent_textview = (TextView) rootView
				.findViewById(R.id.cancel_rent_textview);
		scan_get_bike_textview = (TextView) rootView
				.findViewById(R.id.scan_get_bike_textview);
		scan_get_bike_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zing();
			}
		});

		cancel_rent_textview = (TextView) rootView
				.findViewById(R.id.cancel_rent_textview);
		cancel_rent_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelRentDialog();
			}
		});

		mGridView = (GridView) rootView.findViewById(R.id.pull_refresh_grid);
		// mHomeDatas must be filled before the adapter is built over it.
		initData();
		myHomeAdapter = new HomeAdapter(getActivity(), mHomeDatas);
		mGridView.setAdapter(myHomeAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		take_time_textview = (TextView) rootView
				.findViewById(R.id.take_time_textview);
		bike_info_ll = (LinearLayout) rootView.findViewById(R.id.bike_info_ll);
		bike_info_ll1 = (LinearLayout) rootView
				.findViewById(R.id.bike_info_ll1);
		scan_imageview = (ImageView) rootView.findViewById(R.id.scan_imageview);
		scan_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zing();
			}
		});
		home_header_location_txt = (TextView) rootView
				.findViewById(R.id.home_header_location_txt);
		home_header_location_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), CityListActivity.class));
			}
		});

		verify_textview = (TextView) rootView.findViewById(R.id.verify_textview);
		kneeId_textview = (TextView) rootView.findViewById(R.id.kneeId_textview);
		stationId_textview = (TextView) rootView.findViewById(R.id.stationId_textview);
		appointedTime_textview = (TextView) rootView.findViewById(R.id.appointedTime_textview);
		amount_textview = (TextView) rootView.findViewById(R.id.amount_textview);
		amout_textview = (TextView) rootView.findViewById(R.id.amout_textview);
		getPlace_textview = (TextView) rootView.findViewById(R.id.getPlace_textview);
		bike_rent_tip_textview = (TextView) rootView.findViewById(R.id.bike_rent_tip_textview);
		
		mSVProgressHUD = new SVProgressHUD(getActivity());
		// A reservation passed in with an appointed time switches to the waiting panel. Setting
		// isRentBike routes the next scan to bikeRentOrder. MainApp.sn is copied so bikeRentOrder
		// and cancelRent can send it.
		if (mBikeRentInfo != null&&mBikeRentInfo.getAppointedTime()!=null) {
			mSVProgressHUD.showInfoWithStatus("恭喜您，预约成功",SVProgressHUD.SVProgressHUDMaskType.None);
			showRentInfo(mBikeRentInfo);
			isRentBike = true;
			MainApp.sn = mBikeRentInfo.getSn();
		}
	}

	private void cancelRentDialog() {
		ibuilder = new CustomDialog.Builder(getActivity());
		ibuilder.setMessage(R.string.cancel_rent);
		ibuilder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cancel request is asynchronous; the dialog closes at once, and the
						// panels only change when the server answers 200.
						cancelRent();
						dialog.dismiss();
					}
				});
		ibuilder.setNegativeButton(R.string.cancel, null);
		ibuilder.create().show();
	}

	private void zing() {
		// Request code 100 must match the case handled in onActivityResult.
		startActivityForResult(new Intent(getActivity(),
				MipcaActivityCapture.class), 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		switch (requestCode) {
		case 100:
			// Only a returned Intent is processed and resultCode is not checked. The "result"
			// extra must be JSON text; a JSONException is logged and no request is sent.
			if (mIntent != null) {
				String result = mIntent.getExtras().getString("result");
				Log.i(TAG + "二维码结果", result);
				JSONObject jo;
				try {
					jo = new JSONObject(result);
					BikeOrder mBikeOrder = ParseUtil.parseDataToEntity(jo,
							BikeOrder.class);
					if (isRentBike) {
						bikeRentOrder(mBikeOrder);
					} else {
						bikeOrder(mBikeOrder);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}

	}

	private void bikeOrder(final BikeOrder mBikeOrder) {
		// The map is built through HttpMapUtils with the SIGN type. The knee serial is
		// concatenated to "" so that a non-string value becomes text.
		Map<String, String> params = HttpMapUtils.getMap(
				HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
					@Override
					public void addRequestParams(Map<String, String> map) {
						map.put("userId", MainApp.userId);
						map.put("stationId", mBikeOrder.getWebsiteId());
						map.put("kneeId", "" + mBikeOrder.getKneeSn());
						map.put("areaCode", mBikeOrder.getCityNumber());
						map.put("serviceUrl", MainApp.areaUrl);
					}
				});
		mBikeOrderDao = new BikeOrderImpl() {

			@Override
			public void onDeliverResponse(BaseBean request) {
				// Code 200 swaps the scan image for the riding panel and starts the ride ticker.
				// Code 100 opens the payment dialog on the MainActivity instance. Any other code
				// leaves the screen unchanged.
				if (request != null) {
					if (request.getResultCode() == 200) {
						BikeOrderInfo mBikeOrderInfo = ((BikeOrderInfoBean) request)
								.getResultContent();
						scan_imageview.setVisibility(View.GONE);
						bike_info_ll.setVisibility(View.VISIBLE);
						bike_info_ll1.setVisibility(View.GONE);
						showBikeInfo(mBikeOrderInfo.getGetTime(),
								mBikeOrderInfo.getPayRules());
						getPlace_textview
								.setText(mBikeOrderInfo.getGetPlace());
						// "ing" and the stored sn make checkStatus reload this order on the next resume.
						MainApp.orderStatus = "ing";
						MainApp.sn = mBikeOrderInfo.getSn();
					} else if (request.getResultCode() == 100) {
						MainActivity.instance.paymentDialog();
					}

				}
			}
		};
		mBikeOrderDao.sconCode(getActivity(), params);
	}

	private void bikeRentOrder(final BikeOrder mBikeOrder) {
		// Same scan fields as bikeOrder plus the reservation sn, sent to the reservation pickup
		// call. Success clears isRentBike so later scans create ordinary orders; MainApp.sn keeps
		// the reservation's value.
		Map<String, String> params = HttpMapUtils.getMap(
				HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
					@Override
					public void addRequestParams(Map<String, String> map) {
						map.put("userId", MainApp.userId);
						map.put("stationId", mBikeOrder.getWebsiteId());
						map.put("kneeId", "" + mBikeOrder.getKneeSn());
						map.put("areaCode", mBikeOrder.getCityNumber());
						map.put("sn", MainApp.sn);
						map.put("serviceUrl", MainApp.areaUrl);
					}
				});
		mBikeOrderDao = new BikeOrderImpl() {

			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null) {
					if (request.getResultCode() == 200) {
						MainApp.orderStatus = "ing";
						isRentBike = false;
						BikeOrderInfo mBikeOrderInfo = ((BikeOrderInfoBean) request)
								.getResultContent();
						scan_imageview.setVisibility(View.GONE);
						bike_info_ll.setVisibility(View.VISIBLE);
						bike_info_ll1.setVisibility(View.GONE);
						showBikeInfo(mBikeOrderInfo.getGetTime(),
								mBikeOrderInfo.getPayRules());
						getPlace_textview
								.setText(mBikeOrderInfo.getGetPlace());
					}
				}
			}
		};
		mBikeOrderDao.sconCodeReservation(getActivity(), params);
	}

	private void cancelRent() {
		Map<String, String> params = HttpMapUtils.getMap(
				HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
					@Override
					public void addRequestParams(Map<String, String> map) {
						map.put("userId", MainApp.userId);
						// Prefers the sn of the reservation passed as an argument; otherwise uses
						// the one stored in MainApp (set by initView or by an earlier order).
						if(mBikeRentInfo==null){
							map.put("sn", MainApp.sn);
						}else{
							map.put("sn", mBikeRentInfo.getSn());
						}
						map.put("serviceUrl", MainApp.areaUrl);
					}
				});
		mBikeOrderDao = new BikeOrderImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null) {
					if (request.getResultCode() == 200) {
						MainApp.orderStatus = "";
						isRentBike = false;
						// Stops only the reservation countdown, then returns to the scan view;
						// clearing orderStatus makes checkStatus show the scan view on later
						// resumes too.
						stepTimeHandler.removeCallbacks(mTicker1);
						mSVProgressHUD.showInfoWithStatus("取消成功",SVProgressHUD.SVProgressHUDMaskType.None);
						scan_imageview.setVisibility(View.VISIBLE);
						bike_info_ll.setVisibility(View.GONE);
						bike_info_ll1.setVisibility(View.GONE);						
					}
				}
			}
		};
		mBikeOrderDao.cancel(getActivity(), params);
	}

	public String showTimeCount(long time) {
		// 360000000 ms is 100 hours, which would need three hour digits, so such durations print
		// as zeros.
		if (time >= 360000000) {
			return "00:00:00";
		}
		String timeCount = "";
		// Each field is prefixed with "0" and cut to its last two characters to pad single digits.
		// Example: 3723000 ms gives hour 1 ("01"), minutes (3723000-3600000)/60000 = 2 ("02"), and
		// seconds (123000-120000)/1000 = 3 ("03"), so the result is "01:02:03".
		long hourc = time / 3600000;
		String hour = "0" + hourc;
		hour = hour.substring(hour.length() - 2, hour.length());

		long minuec = (time - hourc * 3600000) / (60000);
		String minue = "0" + minuec;
		minue = minue.substring(minue.length() - 2, minue.length());

		long secc = (time - hourc * 3600000 - minuec * 60000) / 1000;
		String sec = "0" + secc;
		sec = sec.substring(sec.length() - 2, sec.length());

		timeCount = hour + ":" + minue + ":" + sec;
		return timeCount;
	}

	private Runnable mTicker;
	/**
	 * Starts a self-reposting ticker that refreshes the elapsed ride time and the fee, computed
	 * against the current time, once a second until its Handler is cleared.
	 */
	private void showBikeInfo(final Long startTime, final PayRules payRules) {
		take_time_textview.setText("00:00:00");
		stopTickers();
		stepTimeHandler = new Handler();
		mTicker = new Runnable() {
			public void run() {
				// startTime here is the parameter (the order's pickup time in ms), not the
				// reservation field.
				String content=showTimeCount(System.currentTimeMillis() - startTime);
				take_time_textview.setText(content);
				if (isAmount) {
					bike_rent_tip_textview.setText("(收费中)");
				}
				amout_textview.setText(String.valueOf(amount(new Date(startTime),null, payRules)) + " 元");
				// Re-posts at the next whole second of uptime so ticks stay aligned. Example: at
				// 12345 ms, next = 12345 + (1000 - 345) = 13000.
				long now = SystemClock.uptimeMillis();  
                long next = now + (1000 - now % 1000);  
                stepTimeHandler.postAtTime(mTicker, next);
			}
		};
		mTicker.run();
	}

	/** Stops whatever ticker the previous Handler still has queued, so only one ever runs. */
	private void stopTickers() {
		if (stepTimeHandler != null) {
			stepTimeHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the Handler here stops the ticker from updating views after the fragment is
		// gone.
		stopTickers();
	}

	private Runnable mTicker1;
	/**
	 * Shows the reservation panel with a timer counting up from the appointed time. The fee text
	 * stays at a fixed "0 元" because no pay rules apply before pickup.
	 */
	private void showRentInfo(BikeRentInfo bikeRentInfo) {
		scan_imageview.setVisibility(View.GONE);
		bike_info_ll.setVisibility(View.GONE);
		bike_info_ll1.setVisibility(View.VISIBLE);
		verify_textview.setText(bikeRentInfo.getVerify());
		kneeId_textview.setText(bikeRentInfo.getKneeId());
		stationId_textview.setText(bikeRentInfo.getStationId());
		appointedTime_textview.setText("00:00:00");
		stopTickers();
		stepTimeHandler = new Handler();
		startTime=bikeRentInfo.getAppointedTime();
		mTicker1 = new Runnable() {
			public void run() {
				String content=showTimeCount(System.currentTimeMillis() - startTime);
				appointedTime_textview.setText(content);
				long now = SystemClock.uptimeMillis();  
                long next = now + (1000 - now % 1000);  
                stepTimeHandler.postAtTime(mTicker1, next);
			}
		};
		mTicker1.run();		
		amount_textview.setText("0 元");

	}

	/***
	 * 计算费用
	 */
	private BigDecimal amount(Date date1, Date nowTime, PayRules payRules) {
		double amount = 0f;
		Date date = nowTime == null ? new Date() : nowTime;
		double freeTime = payRules.getFreeMinutes();
		double m = payRules.getMinUnit();
		// Elapsed time is truncated to whole minutes before the tier checks.
		long min = (date.getTime() - date1.getTime()) / (60 * 1000);
		if (min <= freeTime) {
			amount = 0;
		} else if (min <= 60 + freeTime) {
			double first = payRules.getCostOfFirstHour() / (60 / m);
			amount = first * (int) ((min - freeTime) / m);

		} else if (min <= 120 + freeTime) {
			double second = payRules.getCostOfSecondHour() / (60 / m);
			amount = payRules.getCostOfFirstHour()
					+ (int) ((min - freeTime - 60) / m) * second;
		} else {
			double third = payRules.getCostOfThirdHour() / (60 / m);
			amount = payRules.getCostOfFirstHour()
					+ payRules.getCostOfSecondHour()
					+ (int) ((min - freeTime - 120) / m) * third;
		}
		// Latches the charging flag once any positive fee appears; a later zero does not clear it.
		if (amount > 0f) {
			isAmount = true;
		}
		// The double is rounded half-up to two decimals for display.
		BigDecimal price = new BigDecimal(amount).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return price;

	}

	public void initData() {
		// Clearing first keeps repeated calls from duplicating tiles; insertion order is the grid
		// order.
		mHomeDatas.clear();
		HomeData homeData = new HomeData();
		homeData.setResouceId(R.drawable.clock);
		homeData.setTitle("车辆预约");
		mHomeDatas.add(homeData);

		HomeData homeData1 = new HomeData();
		homeData1.setResouceId(R.drawable.luxian);
		homeData1.setTitle("骑行路线");
		mHomeDatas.add(homeData1);

		HomeData homeData2 = new HomeData();
		homeData2.setResouceId(R.drawable.didian);
		homeData2.setTitle("周边站点");
		mHomeDatas.add(homeData2);

		HomeData homeData3 = new HomeData();
		homeData3.setResouceId(R.drawable.zhinan);
		homeData3.setTitle("租车指南");
		mHomeDatas.add(homeData3);

		HomeData homeData4 = new HomeData();
		homeData4.setResouceId(R.drawable.jilu);
		homeData4.setTitle("租车记录");
		mHomeDatas.add(homeData4);

		HomeData homeData5 = new HomeData();
		homeData5.setResouceId(R.drawable.zhandian);
		homeData5.setTitle("办卡站点");
		mHomeDatas.add(homeData5);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("--" + TAG + "--onActivityCreated");
	}

	@Override
	public void onResume() {
		super.onResume();
			// Runs on every resume, so returning from the scanner, payment or other screens
			// re-syncs the panels with MainApp's order state.
			checkStatus();
	}
	
	private void checkStatus() {	
		// An "ing" order with a known sn reloads the ride. A "wait" order reloads the reservation
		// only when none was passed as an argument, since initView already showed that one.
		// "success" or an empty status resets to the scan view.
		if ("ing".equals(MainApp.orderStatus)&&!"".equals(MainApp.sn)) {
			getBikeIngSnData(MainApp.sn);
		}
		if ("wait".equals(MainApp.orderStatus)&&mBikeRentInfo==null&&!"".equals(MainApp.sn)) {
			getBikeWaitSnData(MainApp.sn);
			isRentBike=true;
		}
		if ("success".equals(MainApp.orderStatus)||"".equals(MainApp.orderStatus)) {
			scan_imageview.setVisibility(View.VISIBLE);
			bike_info_ll.setVisibility(View.GONE);
			bike_info_ll1.setVisibility(View.GONE);
		}
	}

	private void getBikeIngSnData(final String sn) {
		Map<String, String> params = HttpMapUtils.getMap(
				HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
					@Override
					public void addRequestParams(Map<String, String> map) {
						map.put("sn", sn);
					}
				});
		// resultCode is not checked here. Any non-null response is cast to BikeOrderInfoBean and
		// shown as a running ride.
		mBikeOrderDao = new BikeOrderImpl() {

			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null) {
					mBikeOrderInfo = ((BikeOrderInfoBean) request)
							.getResultContent();
					scan_imageview.setVisibility(View.GONE);
					bike_info_ll.setVisibility(View.VISIBLE);
					bike_info_ll1.setVisibility(View.GONE);
					showBikeInfo(mBikeOrderInfo.getGetTime(),
							mBikeOrderInfo.getPayRules());
					getPlace_textview.setText(mBikeOrderInfo.getGetPlace());
					// When the server reports the order finished, the ride ticker just started is
					// stopped. The status is copied to MainApp so later resumes show the scan
					// view, and the screen returns to it now.
					if (mBikeOrderInfo.getOrderStatus() != null
							&& "success".equals(mBikeOrderInfo
									.getOrderStatus())) {
						stepTimeHandler.removeCallbacks(mTicker);
						MainApp.orderStatus = mBikeOrderInfo.getOrderStatus();
						scan_imageview.setVisibility(View.VISIBLE);
						bike_info_ll.setVisibility(View.GONE);
						bike_info_ll1.setVisibility(View.GONE);
					}
				}
			}
		};
		mBikeOrderDao.bikeOrderInfo(getActivity(), params);
	}

	private void getBikeWaitSnData(final String sn) {
		Map<String, String> params = HttpMapUtils.getMap(
				HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
					@Override
					public void addRequestParams(Map<String, String> map) {
						map.put("sn", sn);
					}
				});
		// Any non-null response is cast to BikeRentInfoBean; showRentInfo then restarts the
		// reservation countdown on a fresh Handler.
		mBikeOrderDao = new BikeOrderImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null) {
					BikeRentInfo bikeRentInfo = ((BikeRentInfoBean) request)
							.getResultContent();
					scan_imageview.setVisibility(View.GONE);
					bike_info_ll1.setVisibility(View.VISIBLE);	
					bike_info_ll.setVisibility(View.GONE);
					showRentInfo(bikeRentInfo);
				}
			}
		};
		mBikeOrderDao.bikeRentOrderInfo(getActivity(), params);
	}
}
