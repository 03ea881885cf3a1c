/*
 * Displays a user's name, ID card number and username, taken from the UserBean passed in the
 * "info" extra. onCreate injects the views, sets the header and fills the three text views once;
 * nothing is requested from the network.
 */
package com.allatia.LvBingChang.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.entity.UserBean;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.personal)
public class PersonActivity extends InitHeadBaseActivity {
	/** log tag */
	public static final String TAG = PersonActivity.class.getSimpleName();
	
	@ViewInject(R.id.user_name_textview)private TextView user_name_textview;
	@ViewInject(R.id.id_card_number_textview)private TextView id_card_number_textview;
	@ViewInject(R.id.phone_textview)private TextView phone_textview;
	private UserBean mUserBen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The bean arrives serialized under the key "info". When the extra is absent, the result
		// is null.
		mUserBen = (UserBean) getIntent().getSerializableExtra("info");
		initHead("个人资料");
		initListViewData(mUserBen);
		
	}
	
	private void initListViewData(UserBean mUserInfoBean) {
		// With a null bean, all three views keep whatever text the layout defines.
		if(mUserInfoBean!=null){
			user_name_textview.setText(mUserInfoBean.getName());
			id_card_number_textview.setText(mUserInfoBean.getIdentityNumber());
			// The phone field displays getUsername, not a separate phone value.
			phone_textview.setText(mUserInfoBean.getUsername());
		}
	}
	
	
}
