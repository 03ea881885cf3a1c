/*
 * Logs a user in with a phone number and an SMS code. The get-code button stores the phone number,
 * sends the code request through getCode and a UserImpl, starts a 30-second MyCount countdown and
 * locks the button. A non-200 reply or the end of the countdown unlocks it again. The login button
 * locks itself and calls login, which posts the stored phone number and the typed code with
 * KJHttp. On resultCode "200" the reply is parsed into LoginInfo and the session is cached in
 * MainApp static fields and in preferences, then MainActivity opens and this screen finishes. Any
 * other reply, a parse error or a network failure unlocks the login button.
 */
package com.allatia.LvBingChang.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allatia.LvBingChang.MainActivity;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.CodeBean;
import com.allatia.LvBingChang.entity.LoginInfo;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.util.ParseUtil;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.LogUtil;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 登录页面
 */
@ContentView(R.layout.login)
public class LoginActivity extends InitHeadBaseActivity {

	public static final String TAG = LoginActivity.class.getSimpleName();

	/** 输入的手机号 */
	private String phone;
	/** 输入的验证码 */
	private String code;
	/** 输入手机号的编辑框 */
	@ViewInject(R.id.phone_number_edittext)
	private EditText phone_number_edittext;
	/** 输入验证码的编辑框 */
	@ViewInject(R.id.codes_number_edittext)
	private EditText codes_number_edittext;
	/** 获取验证码按钮 */
	@ViewInject(R.id.get_codes_textview)
	private TextView get_codes_textview;
	/** 登录按钮 */
	@ViewInject(R.id.login_textview)
	private TextView login_textview;
	/** 获取验证码的倒计时 */
	private MyCount mc;

	private UserDao mUserDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		initHead("登录");
		
		// The countdown lasts 30000 ms and ticks every 1000 ms; onTick shows whole seconds left
		// and onFinish restores the button.
		mc = new MyCount(30000, 1000);

		/**
		 * 获取验证码按钮
		 */
		get_codes_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				phone = phone_number_edittext.getText().toString();
				// getText().toString() does not return null here, so the empty-string test is the
				// check that matters.
				if (phone != null && !"".equals(phone)) {
					// The request is sent before the countdown starts. A non-200 reply cancels the
					// countdown and unlocks the button.
					getCode();
					mc.start();
					get_codes_textview.setClickable(false);
					get_codes_textview.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.get_codes_weit_bg));
				} else {
					Util.getTip(getApplicationContext(), "手机号不能为空");
				}
			}
		});

		/**
		 * 登录
		 */
		login_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code = codes_number_edittext.getText().toString();
				// phone is the value stored by the last get-code click, not the current text. If
				// the phone box was edited afterwards, the earlier number is sent, and if get-code
				// was never clicked, phone is null and the code-missing tip is shown.
				if (phone != null && !"".equals(phone) && code != null && !"".equals(code)) {
					// The button is locked before sending so repeated taps do not post twice. Each
					// path in the HTTP callbacks unlocks it again.
					login_textview.setClickable(false);
					login();// 登陆的方法
				} else {
					Util.getTip(getApplicationContext(), "验证码不能为空");
				}
			}
		});
	}

	/**
	 * 请求服务器发送验证码
	 * */

	protected void get_code() {
		KJHttp kjh = new KJHttp();
		List<String> data = new ArrayList<String>();

		data.add("username" + "=" + phone);
		HttpParams params = null;
		try {
			params = Util.prepareKJparams(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null params means building the parameters threw above, so the user sees a tip and
		// nothing is posted.
		if (params == null) {
			Util.getTip(getApplicationContext(), "构造参数失败");
			return;
		}

		// 使用异步请求

		kjh.post("http://bikerent.example/app/common/sendMsgCode.jhtml".trim(), params, false, new HttpCallBack() {

			@SuppressWarnings({ "static-access", "unused" })
			@Override
			public void onSuccess(Map<String, String> headers, byte[] t) {
				super.onSuccess(headers, t);

				KJLoger.debug("=== Set-Cookie present: " + (headers.get("Set-Cookie") != null));
				LogUtil.i(TAG + ":kymjs---Login", "response bytes: " + t.length);
				// The response bytes are decoded with the platform default charset and trimmed
				// before JSON parsing.
				String result = new String(t).trim();

				try {
					JSONObject resultJO = new JSONObject(result);

					String code = resultJO.getString("resultCode");

					// org.json's getString also turns a numeric 200 into "200", so either form of
					// the code matches.
					if ("200".equals(code)) {

						Util.getTip(getApplicationContext(), resultJO.getString("resultMsg"));

						codes_number_edittext.setText(resultJO.getString("resultContent"));

					} else {
						Util.getTip(getApplicationContext(), resultJO.getString("resultMsg"));
						// Cancelling the countdown and restoring the button lets the user ask
						// again at once, instead of waiting out the 30 seconds.
						mc.cancel();
						get_codes_textview.setText("获取验证码");
						get_codes_textview.setClickable(true);
						get_codes_textview.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.get_codes_bg));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}

		});

	}

	/**
	 * 提交手机号和验证码进行登录
	 * 
	 * @return void
	 */
	protected void login() {

		KJHttp kjh = new KJHttp();
		List<String> data = new ArrayList<String>();

		// Parameters are built as "key=value" strings; Util.prepareKJparams converts them and
		// returns null if that fails.
		data.add("username" + "=" + phone);
		data.add("code" + "=" + code);
		HttpParams params = null;
		try {
			params = Util.prepareKJparams(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (params == null) {
			
			Util.getTip(getApplicationContext(), "构造参数失败");
			return;
		}

		// 使用异步请求

		kjh.post("http://bikerent.example/app/member/login.jhtml", params, false, new HttpCallBack() {

			@SuppressWarnings({ "static-access", "unused" })
			@Override
			public void onSuccess(Map<String, String> headers, byte[] t) {
				super.onSuccess(headers, t);
				KJLoger.debug("=== Set-Cookie present: " + (headers.get("Set-Cookie") != null));
				LogUtil.i(TAG + ":kymjs---Login", "response bytes: " + t.length);
				String result = new String(t).trim();
				try {
					JSONObject resultJO = new JSONObject(result);

					String code = resultJO.getString("resultCode");

					if ("200".equals(code)) {

						Util.getTip(getApplicationContext(), resultJO.getString("resultMsg"));

						/**
						 * 解析后台返回的resultContent
						 */

						JSONObject resultContent = resultJO.getJSONObject("resultContent");

						// The resultContent object is mapped onto LoginInfo, whose fields feed
						// both MainApp and the preference stores below.
						LoginInfo loginInfo = ParseUtil.parseDataToEntity(resultContent,
								LoginInfo.class);
						/** 缓存数据 */
						MainApp.token=loginInfo.getToken();
						MainApp.userId=loginInfo.getUserId();
						// isload marks the session as logged in. It is also saved under "isload"
						// below, so the flag is kept beyond memory.
						MainApp.isload=true;
						MainApp.paymentStatus=loginInfo.getPaymentStatus();
						MainApp.orderStatus=loginInfo.getOrderStatus();
						MainApp.sn=loginInfo.getSn();
						
						// The "Mechine_ache" store keeps isload, token, userId and the phone as
						// username. commit writes synchronously, so the values are saved before
						// MainActivity starts.
						SharedPreferences.Editor mEditor = getSharedPreferences("Mechine_ache",
								MODE_PRIVATE).edit();
						
						mEditor.putBoolean("isload", true);
						mEditor.putString("token", loginInfo.getToken());
						mEditor.putString("userId", loginInfo.getUserId());
						mEditor.putString("username", phone);
						mEditor.commit();
						
						SharedPreferencesHelper.getInstance(LoginActivity.this).putLoginInfo(loginInfo);

						// login success
						Log.i(TAG, "----login success---");
						Intent miIntent=new Intent();
		    			miIntent.setClass(LoginActivity.this,MainActivity.class);
		    			startActivity(miIntent);
						
			    		// Finishing removes the login screen from the back stack, so going back
			    		// from MainActivity does not return here.
			    		finish();

					} else {

						Util.getTip(getApplicationContext(), resultJO.getString("resultMsg"));
						login_textview.setClickable(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					login_textview.setClickable(true);
				} catch (Exception e) {
					e.printStackTrace();
					login_textview.setClickable(true);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {

				// A network failure only unlocks the button; it shows no message.
				login_textview.setClickable(true);

				super.onFailure(errorNo, strMsg);
			}

		});
	}

	/** 请求获取验证码的方法 */
	private void getCode() {
		// A new UserImpl is made on each click. Its callback treats resultCode 200 as success and
		// fills the code box from the CodeBean. A null reply is ignored, so the countdown keeps
		// running until onFinish.
		mUserDao = new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if (request != null) {

					if (request.getResultCode() == 200) {

						Util.getTip(getApplicationContext(), request.getResultMsg());
						codes_number_edittext.setText(((CodeBean) request).getResultContent());

					} else {
						Util.getTip(getApplicationContext(), request.getResultMsg());
						mc.cancel();
						get_codes_textview.setText("获取验证码");
						get_codes_textview.setClickable(true);
						get_codes_textview.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.get_codes_bg));
					}

				}
			}
		};

		mUserDao.getCode(this, getListParams());
	}

	/** 获取接口定义的参数的集合 */
	private Map<String, String> getListParams() {
		// The SIGN map type builds the request map, and username is the only field added to it.
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {

			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("username", phone);
			}
		});

		return params;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching the views after the activity is
		// destroyed.
		mc.cancel();
	}

	/** 获取验证码的倒计时 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			get_codes_textview.setText("获取验证码");
			get_codes_textview.setClickable(true);
			get_codes_textview.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.get_codes_bg));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds; for example, 12500 ms left shows "12".
			get_codes_textview.setText(millisUntilFinished / 1000 + "");
		}
	}
}
