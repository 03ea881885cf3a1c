/*
 * Builds the settings page once and reuses it. Each row tap goes either straight to a screen or
 * through a server request first. Every tap is gated on the login restored into MainApp's static
 * fields; without one, the login screen opens instead. The person info and bike card rows fetch
 * user details through UserImpl, whose onDeliverResponse callback chooses the next screen. A fault
 * report returns a chosen Website in onActivityResult, which posts it to the server and shows a
 * tip.
 */
package com.allatia.LvBingChang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.UserBean;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.entity.model.UserInfoBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.InitHeadBaseFragment;
import com.allatia.LvBingChang.ui.main.LoginActivity;
import com.allatia.LvBingChang.ui.my.AccountAuthenticateActivity;
import com.allatia.LvBingChang.ui.my.BikeRechargeListActivity;
import com.allatia.LvBingChang.ui.my.BindJieCheKaActivity;
import com.allatia.LvBingChang.ui.my.FailureSiteActivity;
import com.allatia.LvBingChang.ui.my.GetBikeInfoActivity;
import com.allatia.LvBingChang.ui.my.PaymentActivity;
import com.allatia.LvBingChang.ui.my.PersonActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.Util;

import java.util.Map;

/**
 * 设置: the member's own rows. MainActivity hands its activity results to this fragment, so the
 * fault report is started through the activity with a plain request code.
 */
public class MyselfFragment extends InitHeadBaseFragment implements View.OnClickListener {
    public static final String TAG = MyselfFragment.class.getSimpleName();
    /**
     * This request code is matched in onActivityResult, so the same value must be used when
     * FailureSiteActivity is started through the activity.
     */
    private static final int REQUEST_FAILURE_SITE = 200;
    private View rootView;
    private UserDao mUserDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired only the first time. Later calls return the cached view,
        // so the row listeners are set only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.myself, null);
            initHead(rootView, "设置");
            backTxt.setVisibility(View.INVISIBLE);
            int[] ids = {R.id.person_info_textview, R.id.account_authenticate_textview,
                    R.id.my_bike_card_textview, R.id.recharge_textview,
                    R.id.recharge_record_textview, R.id.fault_report_textview};
            for (int id : ids) {
                rootView.findViewById(id).setOnClickListener(this);
            }
        }
        // A cached view may still be attached to its old container. Detaching it first avoids
        // giving one view two parents, which throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A login counts only when isload is true and a userId was restored. If either is missing,
        // the member goes to LoginActivity and the row action is skipped.
        if (!MainApp.isload || "".equals(MainApp.userId)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.person_info_textview:
            case R.id.my_bike_card_textview:
                getUserDetail(v.getId());
                break;
            case R.id.account_authenticate_textview:
                startActivity(new Intent(getActivity(), AccountAuthenticateActivity.class));
                break;
            case R.id.recharge_textview:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.recharge_record_textview:
                startActivity(new Intent(getActivity(), BikeRechargeListActivity.class));
                break;
            case R.id.fault_report_textview:
                // The result comes back as REQUEST_FAILURE_SITE and is checked in onActivityResult
                // below.
                getActivity().startActivityForResult(
                        new Intent(getActivity(), FailureSiteActivity.class), REQUEST_FAILURE_SITE);
                break;
        }
    }

    /**
     * Sends a signed request with the current userId. rowId is kept so the asynchronous callback
     * knows which of the two rows sharing this request was tapped.
     */
    private void getUserDetail(final int rowId) {
        Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN,
                new HttpMapUtils.HttpMap() {
                    @Override
                    public void addRequestParams(Map<String, String> map) {
                        map.put("userId", MainApp.userId);
                    }
                });
        mUserDao = new UserImpl() {
            @Override
            public void onDeliverResponse(BaseBean response) {
                // The response may arrive after the fragment has lost its activity; with no
                // activity there is nothing to start, so the callback returns.
                if (response == null || getActivity() == null) {
                    return;
                }
                UserBean mUserBean = ((UserInfoBean) response).getResultContent();
                Intent mIntent = new Intent();
                // Person info always opens PersonActivity with the bean. The card row opens
                // GetBikeInfoActivity only when the bean has a bound, non-empty card number.
                if (rowId == R.id.person_info_textview) {
                    mIntent.setClass(getActivity(), PersonActivity.class);
                    mIntent.putExtra("info", mUserBean);
                } else if (mUserBean != null && mUserBean.getBinInfo() != null
                        && mUserBean.getBinInfo().getCardNumber() != null
                        && !"".equals(mUserBean.getBinInfo().getCardNumber())) {
                    mIntent.setClass(getActivity(), GetBikeInfoActivity.class);
                    mIntent.putExtra("mUserBean", mUserBean);
                } else {
                    // GetBikeInfoActivity needs a bound card: without one the member binds it first.
                    Util.getTip(getActivity(), "请先绑定借车卡");
                    mIntent.setClass(getActivity(), BindJieCheKaActivity.class);
                }
                // Every branch sets a target class, so one startActivity call serves all three
                // outcomes.
                startActivity(mIntent);
            }
        };
        mUserDao.getUserDetail(getActivity(), params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and results without data are ignored, so only a
        // confirmed site choice is reported.
        if (requestCode != REQUEST_FAILURE_SITE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The chosen site comes back as the Serializable extra mWebsite; a missing extra ends
        // here.
        final Website mWebsite = (Website) data.getSerializableExtra("mWebsite");
        if (mWebsite == null) {
            return;
        }
        Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN,
                new HttpMapUtils.HttpMap() {
                    @Override
                    public void addRequestParams(Map<String, String> map) {
                        map.put("userId", MainApp.userId);
                        // getId returns a Long, so a null id becomes the text "null" through
                        // string concatenation.
                        map.put("stationId", mWebsite.getId() + "");
                        map.put("stationName", mWebsite.getName());
                    }
                });
        mUserDao = new UserImpl() {
            @Override
            public void onDeliverResponse(BaseBean response) {
                // Any non-null response counts as reported. The tip is skipped if the fragment has
                // lost its activity.
                if (response != null && getActivity() != null) {
                    Util.getTip(getActivity(), "故障已上报");
                }
            }
        };
        mUserDao.faultreReporting(getActivity(), params);
    }
}
