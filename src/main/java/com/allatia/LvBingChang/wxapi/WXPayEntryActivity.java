package com.allatia.LvBingChang.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.entity.my.Recharge;
import com.allatia.LvBingChang.entity.notify.ReturnBikeInfo;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.ui.my.RechargeSuccessActivity;
import com.allatia.LvBingChang.utils.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 用 NotifyActivity 传来的订单(mRecharge)拉起微信, 微信的结果回到 onNewIntent
 */
public class WXPayEntryActivity extends InitHeadBaseActivity implements IWXAPIEventHandler {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;
	private Recharge mRecharge;
	private ReturnBikeInfo mReturnBikeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		initHead("微信支付");
		mRecharge = (Recharge) getIntent().getSerializableExtra("mRecharge");
		mReturnBikeInfo = (ReturnBikeInfo) getIntent().getSerializableExtra("mReturnBikeInfo");
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		if (!api.handleIntent(getIntent(), this)) {
			pay();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	private void pay() {
		if (mRecharge == null) {
			Util.getTip(getApplicationContext(), "获取订单失败");
			finish();
			return;
		}
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = mRecharge.getPartner();
		req.prepayId = mRecharge.getOut_trade_no();
		req.packageValue = "Sign=WXPay";
		if (!api.sendReq(req)) {
			Util.getTip(getApplicationContext(), "支付失败");
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Intent mIntent = new Intent(this, RechargeSuccessActivity.class);
			mIntent.putExtra("mRecharge", mRecharge);
			mIntent.putExtra("mReturnBikeInfo", mReturnBikeInfo);
			startActivity(mIntent);
		} else {
			Util.getTip(getApplicationContext(), "支付失败");
		}
		finish();
	}
}
