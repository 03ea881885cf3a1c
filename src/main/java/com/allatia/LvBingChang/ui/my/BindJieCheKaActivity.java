/*
 * Binds a typed bike card number to the member. The button checks the number, and bindBikeCard
 * sends it with MainApp.userId as a signed request through the user DAO. A non-null reply opens
 * GetBikeInfoActivity with the same number and closes this screen. A null reply leaves the user
 * here with the number still typed.
 */
package com.allatia.LvBingChang.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/**
 * 现场认证: binds a bike card to the member, then shows the card and its balance.
 */
@ContentView(R.layout.bind_card)
public class BindJieCheKaActivity extends InitHeadBaseActivity {
	public static final String TAG = BindJieCheKaActivity.class.getSimpleName();

	@ViewInject(R.id.bike_number_edittext)
	private EditText bike_number_edittext;
	@ViewInject(R.id.bind_textview)
	private TextView bind_textview;
	private UserDao mUserDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("绑定借车卡");
		bind_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a number of only spaces counts as empty and is rejected with a tip
				// instead of being sent.
				String bikeNumber = bike_number_edittext.getText().toString().trim();
				if ("".equals(bikeNumber)) {
					Util.getTip(getApplicationContext(), "借车卡号不能为空");
				} else {
					bindBikeCard(bikeNumber);
				}
			}
		});
	}

	/**
	 * bikeNumber is final because both the parameter callback and the response callback capture
	 * it.
	 */
	private void bindBikeCard(final String bikeNumber) {
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("userId", MainApp.userId);
				map.put("bikeNumber", bikeNumber);
			}
		});
		mUserDao = new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				// Only a non-null reply moves on; the next screen gets the typed number, not
				// anything read from the reply.
				if (request != null) {
					Intent mIntent = new Intent(BindJieCheKaActivity.this, GetBikeInfoActivity.class);
					mIntent.putExtra("bikeNumber", bikeNumber);
					startActivity(mIntent);
					// Finishing here removes this screen, so going back from the card screen skips
					// it.
					finish();
				}
			}
		};
		mUserDao.BindBikeCard(this, params);
	}
}
