/*
 * Shows the number and balance of a bike card. onCreate reads a UserBean and a bikeNumber from the
 * intent. initData sends a signed balance request, and the response is stored in mBikeBalance
 * before initView fills the two text views. The card number is chosen by the same rule in both the
 * request and the display: the card bound in UserBean when it is non-empty, otherwise the
 * bikeNumber extra.
 */
package com.allatia.LvBingChang.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.dao.Service.ServiceDao;
import com.allatia.LvBingChang.dao.Service.ServiceImpl.ServiceImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeBalance;
import com.allatia.LvBingChang.entity.BikeBalanceBean;
import com.allatia.LvBingChang.entity.UserBean;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

@ContentView(R.layout.mybikeinfo)
public class GetBikeInfoActivity extends InitHeadBaseActivity{
	/**打印日志*/
	public static final String TAG = UserAuthenticateActivity.class.getSimpleName();
	
	
	@ViewInject(R.id.bike_card_number)private TextView bike_card_number;
	@ViewInject(R.id.bike_card_balance_textview)private TextView bike_card_balance_textview;
	/**
	 * This is the fallback card number, used when the passed UserBean has no non-empty bound card
	 * number.
	 */
	private String bikeNumber;//实体卡号
	private UserBean mUserBean;
	private ServiceDao mServiceDao;
	private BikeBalance  mBikeBalance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("账户认证");
		mUserBean=(UserBean) getIntent().getSerializableExtra("mUserBean");
		bikeNumber = getIntent().getStringExtra("bikeNumber");
		initData();
	}
	
	private void initData() {
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				// The check must match the one in initView, so the number shown is the one that
				// was queried. A null or empty bound number falls back to bikeNumber.
				if(mUserBean!=null&&mUserBean.getBinInfo().getCardNumber()!=null&&!"".equals(mUserBean.getBinInfo().getCardNumber())){
					map.put("bikeNumber",mUserBean.getBinInfo().getCardNumber());
				}else{
					map.put("bikeNumber",bikeNumber);
				}
			}
		});
		mServiceDao = new ServiceImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				if(request!=null){
					try {
						// initView runs only after the balance has arrived. A failed cast is
						// caught and leaves both text views untouched.
						mBikeBalance = ((BikeBalanceBean)request).getResultContent();
						initView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}
		};
		mServiceDao.getMemberBalance(this,params);
		
	}


	private void initView() {
		// Without a balance, nothing is written to the views. With one, a balance of 12.5 is shown
		// as "12.5元" under "NO:" plus the chosen card number.
		if(mBikeBalance!=null){
			if(mUserBean!=null&&mUserBean.getBinInfo().getCardNumber()!=null&&!"".equals(mUserBean.getBinInfo().getCardNumber())){
				bike_card_number.setText("NO:"+mUserBean.getBinInfo().getCardNumber());
			}else{
				bike_card_number.setText("NO:"+bikeNumber);
			}
			bike_card_balance_textview.setText(mBikeBalance.getBalance()+"元");
		}
	}
	
	
}
