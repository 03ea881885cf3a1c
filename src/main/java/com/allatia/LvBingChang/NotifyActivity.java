/*
 * Shows the trip summary after a bike is returned and, when the order is unpaid, takes payment for
 * it. onCreate reads the order values passed in the intent, initData fetches the return details by
 * order number, and the async response fills the views through initView, which also wires the
 * payment buttons. payMethodClick records the chosen method in pay_mothed; the confirm button then
 * calls balancePay or toPay. toPay's response stores mRecharge and either opens WXPayEntryActivity
 * or builds a signed order string and runs the Alipay PayTask on a background thread, whose result
 * comes back to the main thread through mHandler.
 */
package com.allatia.LvBingChang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.Util.PayResult;
import com.alipay.sdk.pay.Util.SignUtils;
import com.allatia.LvBingChang.dao.bikeOrder.BikeOrderDao;
import com.allatia.LvBingChang.dao.bikeOrder.bikeOrderImpl.BikeOrderImpl;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.model.ReturnBikeInfoBean;
import com.allatia.LvBingChang.entity.my.Recharge;
import com.allatia.LvBingChang.entity.my.model.RechargeBean;
import com.allatia.LvBingChang.entity.notify.ReturnBikeInfo;
import com.allatia.LvBingChang.entity.notify.SerializableMap;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.ui.my.RechargeSuccessActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.Util;
import com.allatia.LvBingChang.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xcommon.lib.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 最后还车
 */

@ContentView(R.layout.notify)
public class NotifyActivity extends InitHeadBaseActivity {

	/**
	 * Key handed to SignUtils.sign by sign(); every Alipay order string is signed with it.
	 */
	private static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	public static String TAG = NotifyActivity.class.getSimpleName();
	
	/**
	 * Message.what codes that let mHandler tell a payment result from an account-check result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
	 * still points at the instance being destroyed, so a newer instance is not wiped by an older
	 * one.
	 */
	public static NotifyActivity instance = null;

	@ViewInject(R.id.info_view_ll)
	private LinearLayout info_view_ll;

	@ViewInject(R.id.status_view_ll)
	private LinearLayout status_view_ll;

	@ViewInject(R.id.pay_method_view_ll)
	private LinearLayout pay_method_view_ll;

	/**
	 * Formats as month-day hour:minute, e.g. 03-07 14:05; the return-info times are passed to new
	 * Date, so they are read as milliseconds since the epoch.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@ViewInject(R.id.sn_textView)
	private TextView sn_textView;

	@ViewInject(R.id.appointedTime_textview)
	private TextView appointedTime_textview;

	@ViewInject(R.id.appointedPlace_textview)
	private TextView appointedPlace_textview;

	@ViewInject(R.id.getTime_textview)
	private TextView getTime_textview;

	@ViewInject(R.id.returnTime_textview)
	private TextView returnTime_textview;

	@ViewInject(R.id.getPlace_textview)
	private TextView getPlace_textview;

	@ViewInject(R.id.returnPlace_textview)
	private TextView returnPlace_textview;

	@ViewInject(R.id.ok_textview)
	private TextView ok_textview;

	@ViewInject(R.id.yuyuedian_imageview)
	private ImageView yuyuedian_imageview;

	@ViewInject(R.id.yuyuedian_line_imageview)
	private View yuyuedian_line_imageview;

	@ViewInject(R.id.select_zhifubao_pay_method)
	private RelativeLayout select_zhifubao_pay_method;

	@ViewInject(R.id.select_weixin_pay_method)
	private RelativeLayout select_weixin_pay_method;

	@ViewInject(R.id.select_balance_pay_method)
	private RelativeLayout select_balance_pay_method;

	@ViewInject(R.id.to_recharge_textview)
	private TextView to_recharge_textview;

	@ViewInject(R.id.pay_zhifubao_selected)
	private ImageView pay_zhifubao_selected;

	@ViewInject(R.id.pay_weixin_selected)
	private ImageView pay_weixin_selected;

	@ViewInject(R.id.pay_balance_selected)
	private ImageView pay_balance_selected;

	@ViewInject(R.id.line_2_textview)
	private TextView line_2_textview;

	private BikeOrderDao mBikeOrderDao;
	private Recharge mRecharge;
	private ReturnBikeInfo mReturnBikeInfo;

	/**
	 * Starts as an empty map so the size check in onCreate still works when no map arrives in the
	 * intent.
	 */
	private Map<String,String> orderValues = new HashMap<String,String>();
	private Boolean isload = false;//判断用户是否在线！
	private String userId = "-1";
	private String sn;//订单编号

	/**
	 * True means nothing is owed.
	 */
	private boolean isPay=true;//是否已支付
	/**
	 * Read when the confirm button is pressed: "balancePay" goes to balancePay, any other value is
	 * sent to the server as paymentPluginId. With this default, confirming without a choice pays
	 * through alipayMobilePlugin.
	 */
	private String pay_mothed = "alipayMobilePlugin";//支付方式

	private UserDao mUserDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("还车成功");
        backTxt.setVisibility(View.INVISIBLE);

        instance=this;
		SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra("mSerializableMap");
		if (serializableMap != null){
			orderValues = serializableMap.getMap();
			// Boolean.valueOf is true only for "true" in any letter case, so a missing or other
			// status (null, "1") counts as unpaid and shows the payment views.
			isPay=Boolean.valueOf(orderValues.get("status"));
			sn=orderValues.get("sn");

			if(!isPay){//需要支付
				status_view_ll.setVisibility(View.GONE);
				info_view_ll.setVisibility(View.VISIBLE);
				ok_textview.setVisibility(View.GONE);
				pay_method_view_ll.setVisibility(View.VISIBLE);
			}else{
				status_view_ll.setVisibility(View.VISIBLE);
				info_view_ll.setVisibility(View.VISIBLE);
				ok_textview.setVisibility(View.VISIBLE);
				pay_method_view_ll.setVisibility(View.GONE);
			}
		}else{
			ToastUtils.shortToast(this, "获取订单失败");
		}
		// Set whether or not the order map arrived.
		MainApp.orderStatus = "success";

		ok_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Without a non-empty sn no request is sent, so initView never runs and the payment
		// buttons never get listeners.
		if (orderValues.size() != 0 && orderValues.get("sn") != null && !"".equals(orderValues.get("sn"))){
			sn_textView.setText("编号  "+orderValues.get("sn"));
			ToastUtils.shortToast(this,orderValues.get("sn"));
			initData(orderValues.get("sn"));
		}else {
			ToastUtils.shortToast(this, "获取订单编号失败");
		}
	}

	/**
	 * Sends a signed request holding the order number; the response is cast to ReturnBikeInfoBean
	 * and a null response leaves the views unfilled and unwired.
	 */
	private void initData(final String sn) {
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("sn",sn);
			}
		});
		mBikeOrderDao = new BikeOrderImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null){
					mReturnBikeInfo = ((ReturnBikeInfoBean)request).getResultContent();
					initView();
				}
			}
		};

		mBikeOrderDao.bikeReturnInfo(this, params);
	}

	/**
	 * The appointment row is optional: with no appointed time its four views are hidden. The
	 * listeners at the end are attached even when the return info is null.
	 */
	private void initView() {
		if (mReturnBikeInfo != null){
			if (mReturnBikeInfo.getAppointedTime() != null){
				appointedTime_textview.setText("预约   "+ mDateFormat.format(new Date(mReturnBikeInfo.getAppointedTime())));
				appointedPlace_textview.setText(mReturnBikeInfo.getAppointedPlace());
			}else {
				yuyuedian_line_imageview.setVisibility(View.GONE);
				yuyuedian_imageview.setVisibility(View.GONE);
				appointedPlace_textview.setVisibility(View.GONE);
				appointedTime_textview.setVisibility(View.GONE);
			}

			getTime_textview.setText("取车   "+ mDateFormat.format(new Date(mReturnBikeInfo.getGetTime())));
			returnTime_textview.setText("还车   " + mDateFormat.format(new Date(mReturnBikeInfo.getReturnTime())));
			getPlace_textview.setText(mReturnBikeInfo.getGetPlace());
			returnPlace_textview.setText(mReturnBikeInfo.getReturnPlace());
			if(!isPay){
				// The amount goes straight into the label, e.g. 3.5 gives 确定支付(3.5元).
				to_recharge_textview.setText("确定支付("+mReturnBikeInfo.getAmount()+"元)");
			}else{
				line_2_textview.setText("本次行程"+mReturnBikeInfo.getLength()+"公里,减少碳排放1吨");
			}
		}

		select_balance_pay_method.setOnClickListener(new payMethodClick());
		select_weixin_pay_method.setOnClickListener(new payMethodClick());
		select_zhifubao_pay_method.setOnClickListener(new payMethodClick());
		to_recharge_textview.setOnClickListener(new payMethodClick());
	}

	/**
	 * Pays from the account balance using MainApp.userId and MainApp.sn rather than this screen's
	 * sn. A result code of 200 opens RechargeSuccessActivity and closes this screen; other codes
	 * show the server's message and leave the screen open for another try.
	 */
	private void balancePay(){
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("userId",MainApp.userId);
				map.put("sn", MainApp.sn);
			}
		});

		mUserDao = new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null){
					try {
						request.getResultCode();
						if (request.getResultCode() == 200){
							Intent mIntent = new Intent(NotifyActivity.this,RechargeSuccessActivity.class);
							mIntent.putExtra("mRecharge",mRecharge);
							mIntent.putExtra("mReturnBikeInfo",mReturnBikeInfo);
							startActivity(mIntent);
							finish();
						}else {
							ToastUtils.shortToast(NotifyActivity.this,request.getResultMsg());
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		};
		mUserDao.balancePay(this,params);
	}

	/**
	 * Asks the server to prepare a payment for this order with the chosen plugin; the RechargeBean
	 * content it returns holds the fields the later payment steps use.
	 */
	private void toPay(){
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("userId",MainApp.userId);
				map.put("paymentPluginId", pay_mothed);
				map.put("sn", sn);
			}
		});
		mUserDao = new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null){
					try {
						request.getResultCode();
						mRecharge = ((RechargeBean)request).getResultContent();
						// pay_mothed is read when the response arrives, so a choice changed after
						// pressing confirm decides the path; a value matching neither branch does
						// nothing.
						if ("wechatAppPayPlugin".equals(pay_mothed)){

							wechatPay();
						}else if ("alipayMobilePlugin".equals(pay_mothed)){
							Alipay(getOrderInfo());
						}


					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		};
		//通知返回支付
		mUserDao.returnBikePay(this,params);
	}
	//微信支付
	private void wechatPay(){
		// This screen stays open behind the started activity, unlike the balance and Alipay
		// success paths, which finish it.
		Intent mIntent = new Intent(this,WXPayEntryActivity.class);
		mIntent.putExtra("mRecharge",mRecharge);
		mIntent.putExtra("mReturnBikeInfo",mReturnBikeInfo);
		startActivity(mIntent);
	}
	//支付宝支付
	private String getOrderInfo() {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\""+ mRecharge.getPartner()+"\"";
		// Each field is appended as key="value" joined by &, with values taken from mRecharge
		// unescaped, e.g. a total_fee of 3.5 adds &total_fee="3.5".
		orderInfo +="&seller_id="+"\""+ mRecharge.getSeller_id()+"\"";
		orderInfo +="&out_trade_no="+"\""+ mRecharge.getOut_trade_no()+"\"";
		orderInfo +="&subject="+"\""+ mRecharge.getSubject()+"\"";
		orderInfo +="&body="+"\""+ mRecharge.getBody()+"\"";
		orderInfo +="&total_fee="+"\""+ mRecharge.getTotal_fee()+"\"";
		orderInfo +="&notify_url="+"\""+mRecharge.getNotify_url()+"\"";//服务器异步通知地址
		orderInfo += "&service=\"mobile.securitypay.pay\"";// 服务接口名称， 固定值
		orderInfo += "&payment_type=\"1\"";// 支付类型， 固定值


		orderInfo += "&_input_charset=\"utf-8\"";// 参数编码， 固定值

		return orderInfo;
	}


	/**
	 * Signs the whole order string, URL-encodes only the signature, then appends it and the sign
	 * type. PayTask.pay blocks, so it runs on a new thread and posts its result string to
	 * mHandler.
	 */
	public void Alipay(String orderInfo) {

		String signs = sign(orderInfo);
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			signs = URLEncoder.encode(signs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			e.printStackTrace();
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + signs + "\"&" + getSignType();

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(NotifyActivity.this);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}


	/**
	 * Takes a View so it can be bound as a click handler; checkAccountIfExist runs off the main
	 * thread and its boolean is posted with SDK_CHECK_FLAG.
	 */
	public void check(View v) {
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(NotifyActivity.this);
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}


	/**
	 * Runs on the calling thread and shows the SDK version in a toast.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Ten characters of MMddHHmmss followed by a random int, cut to 15 characters, e.g. 0307140512
	 * plus -123456789 gives 0307140512-1234.
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 *
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}


	/**
	 * Appended last in Alipay's payInfo.
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Created on the main thread during construction, so handleMessage runs there and may touch
	 * views and start activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Only status 9000 moves on to RechargeSuccessActivity and finishes; 8000 and
					// every other status just toast and leave the screen open for another attempt.
					Toast.makeText(NotifyActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					Intent mIntent = new Intent(NotifyActivity.this,RechargeSuccessActivity.class);
					mIntent.putExtra("mRecharge", mRecharge);
					mIntent.putExtra("mReturnBikeInfo",mReturnBikeInfo);
					startActivity(mIntent);
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(NotifyActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他值就判断为支付失败
						Toast.makeText(NotifyActivity.this, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// The posted boolean is shown as true or false.
				Toast.makeText(NotifyActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads login state each time the screen comes to the front, e.g. after returning from a
		// login screen.
		initStatus();
	}
	/**
	 * Reads the "Mechine_ache" preferences; the userId read here only drives the tip, since the
	 * payment requests use MainApp.userId.
	 */
	private void initStatus() {
		// 获取用户登录是状态，从标示符中判断用户是否处于登录状态
		SharedPreferences mySharedPreferences = getApplication().getSharedPreferences(
				"Mechine_ache", Activity.MODE_PRIVATE);
		isload = mySharedPreferences.getBoolean("isload", false);
		if(isload){
			userId = mySharedPreferences.getString("userId", "-1");

			if("-1".equals(userId)){
				Util.getTip(getApplicationContext(), "获取用户名失败，请重新登录");
			}
		}
	}

	/**
	 * One listener class serves all four buttons and shares state only through pay_mothed and the
	 * check icons.
	 */
	class payMethodClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clearing all three icons runs on every click, including the confirm button, which
			// leaves pay_mothed unchanged but shows no method selected.
			pay_balance_selected.setImageResource(R.drawable.zhifu_wei);
			pay_weixin_selected.setImageResource(R.drawable.zhifu_wei);
			pay_zhifubao_selected.setImageResource(R.drawable.zhifu_wei);
			switch (v.getId()){
				case R.id.select_balance_pay_method:
					pay_balance_selected.setImageResource(R.drawable.zhifu_yi);
					pay_mothed = "balancePay";
					break;
				case R.id.select_weixin_pay_method:
					pay_weixin_selected.setImageResource(R.drawable.zhifu_yi);

					pay_mothed = "wechatAppPayPlugin";
					break;
				case R.id.select_zhifubao_pay_method:
					pay_zhifubao_selected.setImageResource(R.drawable.zhifu_yi);
					pay_mothed = "alipayMobilePlugin";
					break;
				case R.id.to_recharge_textview:
					if ("balancePay".equals(pay_mothed)){
						balancePay();//余额支付
					}else {
						toPay();//其他支付方式
					}
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when a newer instance has already replaced the static handle.
		if (instance == this) {
			instance = null;
		}
	}
}
