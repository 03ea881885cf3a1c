/*
 * Hosts the main screen: a five-tab ViewPager whose bottom CheckedTextView tabs and pages are kept
 * in step both ways. onCreate turns on Umeng push, reports the device token to the server through
 * UserImpl.uPushInit, then builds the tabs, shows a payment prompt when MainApp.paymentStatus is
 * set, and asks the server for the area's service URL, storing the result in MainApp.areaUrl and
 * MainApp.areaId. The launching intent's BikeRentInfo is passed on to the first tab. Activity
 * results go to MyselfFragment, and Back must be pressed twice within three seconds to finish.
 */
package com.allatia.LvBingChang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.allatia.LvBingChang.Service.MyPushIntentService;
import com.allatia.LvBingChang.dao.user.UserImpl.UserDao;
import com.allatia.LvBingChang.dao.user.UserImpl.UserImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.BikeRentInfo;
import com.allatia.LvBingChang.entity.ServiceUrl;
import com.allatia.LvBingChang.entity.UrlBean;
import com.allatia.LvBingChang.fragment.CommunityFragment;
import com.allatia.LvBingChang.fragment.HomeFragment;
import com.allatia.LvBingChang.fragment.MyselfFragment;
import com.allatia.LvBingChang.fragment.TourFragment;
import com.allatia.LvBingChang.fragment.TrafficFragment;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.base.BaseFragmentActivity;
import com.allatia.LvBingChang.ui.my.PaymentActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.LogUtil;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.XLog;
import com.allatia.LvBingChang.widget.CustomDialog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.xcommon.lib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 主页
 */
public class MainActivity extends BaseFragmentActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    public static final String CURRENT_INDEX_TAG = "current_index";
    /**
     * Actions that ReceiveMessageBroadcastReciver compares against: the first carries an unread
     * count in the msg_unreadCount extra, the second leads to a read of stored messages.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "action_receive_message";
    public static final String ACTION_RECEIVE_MESSAGE_MSGINFO = "action_receive_message_msginfo";

    /**
     * Null when the launching intent has no mBikeRentInfo extra; that null is still put into tab
     * 0's arguments.
     */
    private BikeRentInfo mBikeRentInfo;//找车信息
    public static MainActivity instance;//主页

    /**
     * One fragment per tab, created with the activity; array index must match the tab positions 0
     * to 4 used in initView, and getCount returns its length, 5.
     */
    Fragment[] fragments = new Fragment[]{new HomeFragment(),
            new TrafficFragment(),
            new TourFragment(),
            new CommunityFragment(), new MyselfFragment()};

    /**
     * Created on the thread that constructs the activity, so work posted from the push callback
     * runs there.
     */
    public Handler handler = new Handler();
    /**
     * Starts at 0, so the first Back press always sees a gap far above 3000 ms and only shows the
     * prompt.
     */
    private long exitTime;//返回时间
    private CustomDialog.Builder ibuilder;
    private PushAgent mPushAgent;
    /**
     * Reassigned by both updataToken and initData; each call replaces the previous reference.
     */
    private UserDao mUserDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static instance points at the most recently created MainActivity until it is destroyed.
        instance = this;

        mBikeRentInfo = (BikeRentInfo) getIntent().getSerializableExtra("mBikeRentInfo");

        //友盟推送初始化
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushCheck(true);
        mPushAgent.setNotificationPlaySound(1);
        //应用程序启动统计
        mPushAgent.onAppStart();
        // Incoming push messages are delivered to MyPushIntentService instead of default handling.
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);//自定义的消息接收机制

        // Registration finishes later and reports through mRegisterCallback.onRegistered.
        mPushAgent.enable(mRegisterCallback);
        mPushAgent.setDebugMode(true);

        //推送已开启时上报device_token
        if (mPushAgent.isEnabled()) {
            ToastUtils.shortToast(this, mPushAgent.isRegistered() + "");
            ToastUtils.shortToast(this, mPushAgent.getRegistrationId() + "");
            String device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
            ToastUtils.shortToast(this, device_token);
            updataToken(device_token);//调用接口将device_token 发到服务器
        }

        // Tabs and pager are set up first, then the payment prompt, then the area request.
        initView();
        // 初始化数据
        initStatus();
        initData();

    }

    // 初始化状态(判断是否需要显示支付dialog)
    public void initStatus() {
        // Static flag held in MainApp; while true, every creation of this activity shows the
        // prompt.
        if (MainApp.paymentStatus) {
            paymentDialog();
        }
    }

    // 支付dialog
    public void paymentDialog() {
        // The positive button opens PaymentActivity and dismisses the dialog; the negative button
        // gets no listener.
        ibuilder = new CustomDialog.Builder(this);
        ibuilder.setMessage(R.string.need_pay);
        ibuilder.setPositiveButton(R.string.to_pay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转支付
                startActivity(new Intent(MainActivity.this, PaymentActivity.class));
                dialog.dismiss();
            }
        });
        ibuilder.setNegativeButton(R.string.know, null);
        ibuilder.create().show();
    }

    private void updataToken(final String registrationId) {
        // The anonymous HttpMap adds userId, phoneType and the token to the map that HttpMapUtils
        // builds for the SIGN type.
        Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN,
                new HttpMapUtils.HttpMap() {
                    @Override
                    public void addRequestParams(Map<String, String> map) {
                        map.put("userId", MainApp.userId);
                        map.put("phoneType", "Android");
                        map.put("uPushToken", registrationId);
                    }
                });
        // The response is ignored, so a failed upload leaves no trace here.
        mUserDao = new UserImpl() {
            @Override
            public void onDeliverResponse(BaseBean response) {

            }
        };
        mUserDao.uPushInit(this, params);
    }


    /**
     * 初始化数据,获取区域的路由
     */
    public void initData() {

        // An empty areaCode only shows a toast; a null areaCode is not equal to "" and still goes
        // on to the request.
        if ("".equals(MainApp.areaCode)) {
            ToastUtils.shortToast(this, "定位失败");
        } else {
            mUserDao = new UserImpl() {
                @Override
                public void onDeliverResponse(BaseBean response) {
                    if (response != null) {
                        // If the response is not a UrlBean, the cast throws, the exception is
                        // printed and MainApp.areaUrl and areaId keep their old values.
                        try {
                            ServiceUrl mServiceUrl = ((UrlBean) response).getResultContent();
                            MainApp.areaUrl = mServiceUrl.getServiceUrl();
                            // Concatenating with "" turns the area id into the String that
                            // MainApp.areaId holds.
                            MainApp.areaId = mServiceUrl.getAreaId() + "";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mUserDao.getAreaUrl(this, getInitParams());
        }

    }

    private Map<String, String> getInitParams() {
        Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN,
                new HttpMapUtils.HttpMap() {
                    @Override
                    public void addRequestParams(Map<String, String> map) {
                        map.put("userId", MainApp.userId);
                        map.put("areaCode", MainApp.areaCode);
                    }
                });
        return params;
    }

    private void initView() {
        // The five tabs in page order: 0 home, 1 traffic, 2 tour, 3 community, 4 setting.
        final CheckedTextView home = (CheckedTextView) findViewById(R.id.home);//首页
        final CheckedTextView traffic = (CheckedTextView) findViewById(R.id.traffic);//便民
        final CheckedTextView tour = (CheckedTextView) findViewById(R.id.tour);//游玩
        final CheckedTextView community = (CheckedTextView) findViewById(R.id.community);//社区
        final CheckedTextView setting = (CheckedTextView) findViewById(R.id.setting);//设置

        final ImageView hint = (ImageView) findViewById(R.id.hint);//提示图标
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager());
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Keeps the tabs right after a swipe: all five are cleared and the one for the new page is
        // checked, e.g. landing on page 2 checks tour.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 同步底部标签的选中状态
                home.setChecked(false);
                traffic.setChecked(false);
                tour.setChecked(false);
                community.setChecked(false);
                setting.setChecked(false);
                switch (position) {
                    case 0:
                        home.setChecked(true);
                        break;
                    case 1:
                        traffic.setChecked(true);
                        break;
                    case 2:
                        tour.setChecked(true);
                        break;
                    case 3:
                        community.setChecked(true);
                        break;
                    case 4:
                        setting.setChecked(true);
                        break;
                }

            }

        });
        // A tap clears every tab, checks the tapped one and scrolls the pager; if the page
        // actually changes, onPageSelected then applies the same checked state again.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.setChecked(false);
                traffic.setChecked(false);
                tour.setChecked(false);
                community.setChecked(false);
                setting.setChecked(false);
                ((CheckedTextView) v).setChecked(true);
                // Tapping the setting tab hides the hint icon; once GONE it is not shown again by
                // this code.
                if (v == setting) {
                    // 消除提示图标
                    if (hint.getVisibility() != View.GONE) {
                        hint.setVisibility(View.GONE);
                    }

                }
                if (v == home)
                    pager.setCurrentItem(0, true);
                if (v == traffic)
                    pager.setCurrentItem(1, true);
                if (v == tour)
                    pager.setCurrentItem(2, true);
                if (v == community)
                    pager.setCurrentItem(3, true);
                if (v == setting)
                    pager.setCurrentItem(4, true);
            }
        };
        home.setOnClickListener(listener);
        traffic.setOnClickListener(listener);
        tour.setOnClickListener(listener);
        community.setOnClickListener(listener);
        setting.setOnClickListener(listener);
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the first tab receives arguments, carrying mBikeRentInfo under the same key it
            // arrived with.
            if (position == 0) {
                Bundle data = new Bundle();
                data.putSerializable("mBikeRentInfo", mBikeRentInfo);
                fragments[position].setArguments(data);
            }
            // Returns the shared instance from the array rather than a new fragment.
            return fragments[position];
        }


        @Override
        public int getCount() {
            return fragments.length;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        XLog.i(TAG + "retuen result : ", requestCode + "---" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // The result goes only to the first MyselfFragment found among the manager's fragments;
        // break stops the search there.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof MyselfFragment) {
                fragmentList.get(i).onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    private void getNumberMessage(int unreadCount) {
    }

    private void getMyMessage() {
        SharedPreferencesHelper.getInstance(this).getValue("0");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this activity, so destroying an older instance does
        // not wipe a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first, non-repeated key-down of Back is handled; other keys and the key-up go
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Example: press at 10000 ms with exitTime 0 gives a gap above 3000, so the prompt
            // shows and exitTime becomes 10000; a press at 12000 (gap 2000) finishes, one at 14000
            // (gap 4000) prompts again.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The down event is consumed here and not passed to super.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    // 注册回调
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The token is read again from UmengRegistrar rather than taken from the
                    // registrationId argument.
                    String device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
                    LogUtil.i(TAG, "updateStatus:" + String.format("enabled:%s  isRegistered:%s", mPushAgent.isEnabled(), mPushAgent.isRegistered()));
                    LogUtil.i(TAG, "======得到device——token ==device_token=====================" + device_token);
                    ToastUtils.shortToast(MainActivity.this, mPushAgent.isRegistered() + "");
                    updataToken(device_token);
                }
            });
        }
    };


    /**
     * Sorts broadcasts by action; a missing msg_unreadCount extra is passed on as -1.
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_RECEIVE_MESSAGE)) {
                getNumberMessage(intent.getIntExtra("msg_unreadCount", -1));
            } else if (action.equals(ACTION_RECEIVE_MESSAGE_MSGINFO)) {//通知的接收
                getMyMessage();
            }
        }
    }

}
