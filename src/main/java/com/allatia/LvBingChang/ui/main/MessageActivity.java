/*
 * Shows the member's messages in a vertical list. onCreate installs an adapter over an empty list
 * and calls initData. initData builds a signed request carrying MainApp.userId and asks the user
 * DAO for the push list. The reply arrives in onDeliverResponse, which hands its list to the
 * adapter; until then the list stays empty.
 */
package com.allatia.LvBingChang.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.adapter.MessageAdapter;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.MessageInfo;
import com.allatia.LvBingChang.entity.model.MessageInfoBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息: the member's push messages.
 */
@ContentView(R.layout.message)
public class MessageActivity extends InitHeadBaseActivity {
	public static final String TAG = MessageActivity.class.getSimpleName();

	@ViewInject(R.id.message_recyclerview)
	private RecyclerView message_recyclerview;
	/**
	 * Starts empty so the view can be laid out before the reply; refrash receives the reply's list
	 * later.
	 */
	private MessageAdapter mMessageAdapter;
	private UserDao mUserDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initHead("消息");
		mMessageAdapter = new MessageAdapter(this, new ArrayList<MessageInfo>());
		message_recyclerview.setLayoutManager(new LinearLayoutManager(this));
		message_recyclerview.setAdapter(mMessageAdapter);
		initData();
	}

	private void initData() {
		// userId is put in by the callback before the timestamp and sign are added, so the
		// signature covers it.
		Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, new HttpMapUtils.HttpMap() {
			@Override
			public void addRequestParams(Map<String, String> map) {
				map.put("userId", MainApp.userId);
			}
		});
		mUserDao = new UserImpl() {
			@Override
			public void onDeliverResponse(BaseBean request) {
				// A null response or a null list leaves the adapter showing what it already had.
				if (request != null) {
					List<MessageInfo> list = ((MessageInfoBean) request).getResultContent();
					if (list != null) {
						mMessageAdapter.refrash(list);
					}
				}
			}
		};
		mUserDao.pushList(this, params);
	}
}
