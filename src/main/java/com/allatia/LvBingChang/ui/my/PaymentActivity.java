/*
 * Shows an order number and amount taken from the intent and starts an Alipay payment when the
 * Alipay row is tapped. toAlipayPay asks the server for recharge parameters and turns them into a
 * quoted key=value order string. pay signs that string, URL-encodes the signature and runs the
 * SDK's PayTask on a worker thread. The result string comes back through mHandler on the main
 * thread, which switches the screen to the success panel on status 9000. onResume reloads the
 * login flag and user id from SharedPreferences each time the screen returns to the front.
 */
package com.allatia.LvBingChang.ui.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.Util.PayResult;
import com.alipay.sdk.pay.Util.SignUtils;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.my.Recharge;
import com.allatia.LvBingChang.entity.my.model.RechargeBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PaymentActivity extends InitHeadBaseActivity {
	/** log tag */
	public static final String TAG = PaymentActivity.class.getSimpleName();
	
	private Boolean isload = false;
	/**
	 * "-1" is the sentinel initStatus compares against to detect a missing stored user id.
	 */
	private String userId = "-1";
	//支付宝支付请求成功标志
	private static final int SDK_PAY_FLAG = 1;
	
	/**
	 * Messages with this code show msg.obj in a toast.
	 */
	private static final int SDK_CHECK_FLAG = 2;
	private LinearLayout Pay_LL;
	private LinearLayout Pay_Success_LL;
	private UserDao mUserDao;
	
	private ImageView backImageView;
	private TextView actionbar_name_textview;
	
	private TextView order_sn_textView;
	private TextView should_be_paid_textView;
	private LinearLayout alipay_ll;
	private ProgressBar actionbar_progress;
	private Button lesson_info_btn;
	private String orderSn;
	private Double price;
	private Boolean isPaid = false;
	
	private LinearLayout wechatPay_LL;

	/**
	 * The handler is created with the activity on the main thread, so handleMessage may touch
	 * views even though pay results are produced on a background thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj carries the raw result string that PayTask returned.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					actionbar_name_textview.setText("支付结果");
					backImageView.setVisibility(View.GONE);
					Pay_LL.setVisibility(View.GONE);
					Pay_Success_LL.setVisibility(View.VISIBLE);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		// price defaults to 0 when the extra is missing, so the label then reads "￥0.0". A price
		// of 12.5 reads "￥12.5".
		price = getIntent().getDoubleExtra("price", 0);
		orderSn = getIntent().getStringExtra("orderSn");
		isPaid = getIntent().getBooleanExtra("isPaid", false);
		initView();
		
	}


	private void initView() {
		Pay_Success_LL = (LinearLayout) findViewById(R.id.Pay_Success_LL);
		Pay_LL = (LinearLayout) findViewById(R.id.Pay_LL);
		
		actionbar_name_textview = (TextView) findViewById(R.id.actionbar_name_textview);
		actionbar_name_textview.setText("支付订单");
		backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		});
		order_sn_textView= (TextView) findViewById(R.id.order_sn_textView) ;
		order_sn_textView.setText(orderSn);
		should_be_paid_textView = (TextView) findViewById(R.id.should_be_paid_textView);
		should_be_paid_textView.setText("￥" + price);
		
		alipay_ll = (LinearLayout) findViewById(R.id.alipay_ll);
		alipay_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toAlipayPay();
			}
		});
		
		// WeChat payment only shows a notice; no request is made.
		wechatPay_LL = (LinearLayout) findViewById(R.id.wechatPay_LL);
		wechatPay_LL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.getTip(getApplicationContext(), "该功能正在开发中");
			}
		});
	}

	private void getDialog() {
	}
	
	
	/**
	 * 从sharePrefrece里读取用户登录信息
	 */
	private void initStatus() {
		// Login state lives in the "Mechine_ache" preferences file under the keys isload and
		// userId.
		SharedPreferences mySharedPreferences = getApplication().getSharedPreferences("Mechine_ache", MODE_PRIVATE); 
		isload = mySharedPreferences.getBoolean("isload", false);
		if(isload){
			
			// userId is re-read only when isload is true; otherwise it keeps its previous value.
			userId = mySharedPreferences.getString("userId", "-1");
			if("-1".equals(userId)){
				Util.getTip(getApplicationContext(), "获取用户名失败，请重新登录");
			}
		}
	}

	/**
	 * 调用支付宝支付
	 */
	private void toAlipayPay() {
		
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("userId", MainApp.userId);
				map.put("paymentPluginId", "alipayMobilePlugin");
				map.put("amount", "0.01");
				map.put("areaCode", MainApp.areaCode);
			}
		});
		mUserDao = new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null) {
					try {
						// pay starts only when the code is 200 and the message is exactly
						// "success". Other responses are dropped silently, and a failed cast is
						// caught and printed.
						int code = request.getResultCode();
						String msg = request.getResultMsg();
						if (code == 200) {
							if("success".equals(msg)){
								Recharge mRecharge = ((RechargeBean) request).getResultContent();
								// Every value is wrapped in double quotes and joined with &, for
								// example partner="P"&seller_id="S". The fixed service,
								// payment_type and _input_charset fields end the string, and this
								// exact text is what pay signs.
								pay("partner=\"" + mRecharge.getPartner() + "\"&seller_id=\"" + mRecharge.getSeller_id()
										+ "\"&out_trade_no=\"" + mRecharge.getOut_trade_no() + "\"&subject=\"" + mRecharge.getSubject()
										+ "\"&body=\"" + mRecharge.getBody() + "\"&total_fee=\"" + mRecharge.getTotal_fee()
										+ "\"&notify_url=\"" + mRecharge.getNotify_url()
										+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}
		};
		mUserDao.recharge(this, params);
	}

	public void pay(String orderInfo) {
		// The signature is computed over the unencoded order string, and only the signature itself
		// is URL-encoded. If encoding throws, the raw signature is used.
		String signs = sign(orderInfo);
		try {
			signs = URLEncoder.encode(signs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The final string is orderInfo, then &sign="<encoded signature>", then &sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + signs + "\"&" + getSignType();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow ends, so it runs on its own thread.
				// Its result is posted to mHandler with SDK_PAY_FLAG.
				String result = new PayTask(PaymentActivity.this).pay(payInfo);
				mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
			}
		}).start();
	}

	public void check(View v) {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	public void getSDKVersion() {
	}
	
	/**
     * 生成订单号, 按照需求生成
     */
    public String getOutTradeNo() {
        // The timestamp gives 10 characters. For example, 0315142530 plus a random int of
        // 123456789 becomes "0315142530123456789", which is cut to "031514253012345". nextInt may
        // be negative, so a "-" can appear inside the key.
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
		// This returns the signature that pay URL-encodes and appends as the sign field.
		return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// This names the signature algorithm. pay appends it as the last field of the payment
		// string.
		return "sign_type=\"RSA\"";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running initStatus here rather than in onCreate picks up a login made on another screen
		// while this one was paused.
		initStatus();
	}


}
