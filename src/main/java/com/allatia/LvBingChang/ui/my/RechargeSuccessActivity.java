/*
 * Fills a receipt screen from two serialized extras. The subject and amount come from mRecharge
 * when present; otherwise they come from the trip's own amount, labelled as a balance payment.
 * With neither extra those two labels keep their layout text. The trip block is filled only when
 * mReturnBikeInfo is present.
 */
package com.allatia.LvBingChang.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.entity.my.Recharge;
import com.allatia.LvBingChang.entity.notify.ReturnBikeInfo;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付成功: what was paid ("mRecharge", absent after a balance payment) and the trip
 * ("mReturnBikeInfo"), both from NotifyActivity.
 */
@ContentView(R.layout.recharge_success)
public class RechargeSuccessActivity extends InitHeadBaseActivity {
	public static final String TAG = RechargeSuccessActivity.class.getSimpleName();

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@ViewInject(R.id.subject_textview)
	private TextView subject_textview;
	@ViewInject(R.id.total_fee_textview)
	private TextView total_fee_textview;
	@ViewInject(R.id.getTime_textview)
	private TextView getTime_textview;
	@ViewInject(R.id.getPlace_textview)
	private TextView getPlace_textview;
	@ViewInject(R.id.returnTime_textview)
	private TextView returnTime_textview;
	@ViewInject(R.id.returnPlace_textview)
	private TextView returnPlace_textview;
	@ViewInject(R.id.length_textview)
	private TextView length_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("支付成功");
		Recharge mRecharge = (Recharge) getIntent().getSerializableExtra("mRecharge");
		ReturnBikeInfo mReturnBikeInfo = (ReturnBikeInfo) getIntent().getSerializableExtra("mReturnBikeInfo");
		// mRecharge wins when both extras are present, so a paid top-up shows its own subject and
		// fee rather than the trip amount.
		if (mRecharge != null) {
			subject_textview.setText(mRecharge.getSubject());
			total_fee_textview.setText("支付金额  " + mRecharge.getTotal_fee() + "元");
		} else if (mReturnBikeInfo != null) {
			subject_textview.setText("余额支付");
			total_fee_textview.setText("支付金额  " + mReturnBikeInfo.getAmount() + "元");
		}
		if (mReturnBikeInfo != null) {
			// Each time is checked separately, since either may be missing and a missing one
			// leaves its label unchanged; a present value is read as epoch milliseconds.
			if (mReturnBikeInfo.getGetTime() != null) {
				getTime_textview.setText("取车   " + mDateFormat.format(new Date(mReturnBikeInfo.getGetTime())));
			}
			if (mReturnBikeInfo.getReturnTime() != null) {
				returnTime_textview.setText("还车   " + mDateFormat.format(new Date(mReturnBikeInfo.getReturnTime())));
			}
			getPlace_textview.setText(mReturnBikeInfo.getGetPlace());
			returnPlace_textview.setText(mReturnBikeInfo.getReturnPlace());
			// The length is joined as is, so 2.5 shows as 本次行程2.5公里 with no rounding.
			length_textview.setText("本次行程" + mReturnBikeInfo.getLength() + "公里");
		}
	}
}
