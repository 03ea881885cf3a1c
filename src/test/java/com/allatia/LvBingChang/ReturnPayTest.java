package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.main.MipcaActivityCapture;
import com.allatia.LvBingChang.ui.my.RechargeSuccessActivity;
import com.allatia.LvBingChang.wxapi.WXPayEntryActivity;
import com.umeng.message.PushAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.BikeServer;

/** Return and pay: the dock's return reaches the app as a push and opens NotifyActivity. */
public class ReturnPayTest extends AppTestBase {
    /**
     * The scan result handed back to MainActivity as if the capture screen had produced it.
     */
    private static final String QR = "{\"kneeSn\":10101,\"bnum\":1,\"cityNumber\":\"330106\",\"websiteId\":\"1\"}";

    /** Rides from station 1 (scanned on the home tab), returns at station 3, delivers the push. */
    public static NotifyActivity returnRide(BikeServer server, boolean paid) throws Exception {
        logIn(MEMBER_PHONE);
        MainActivity main = start(MainActivity.class, null);
        // Asserting the started activity's class before faking its result makes sure the result
        // answers the scan request.
        click(main, R.id.scan_imageview);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", QR));
        // The return below needs MainApp.sn, so this waits until the scan has filled it.
        waitFor(() -> !"".equals(MainApp.sn));

        // Station "3" is the return station, which the tests later expect to be named 断桥站.
        Map<String, String> push = server.dockReturn(MainApp.sn, "3");
        // Adding status=true in the push marks the ride as already paid, so NotifyActivity shows
        // the trip instead of the pay methods.
        if (paid) {
            push.put("status", "true");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The fields are nested under "extra" in the push message, and the assertion requires that
        // the agent accepted the delivery.
        assertTrue(PushAgent.deliver(app, new JSONObject().put("extra", new JSONObject(push)).toString()));
        return follow(main, NotifyActivity.class);
    }

    /** WeChat: the order, then the stand-in's answer comes back to WXPayEntryActivity (single top). */
    public static ActivityController<WXPayEntryActivity> payByWechat(NotifyActivity notify) {
        click(notify, R.id.select_weixin_pay_method);
        click(notify, R.id.to_recharge_textview);
        // The order request is asynchronous, so this polls with peek, which leaves the intent in
        // place for getNextStartedActivity to take.
        waitFor(() -> shadowOf(notify).peekNextStartedActivity() != null);
        Intent wxIntent = shadowOf(notify).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wxIntent.getComponent().getClassName());
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, wxIntent).setup();
        // The answer is the intent WXPayEntryActivity itself started, and newIntent feeds it back
        // into the same instance.
        wx.newIntent(shadowOf(wx.get()).getNextStartedActivity());
        return wx;
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidRideIsPaidByWechatAlipayOrBalance() throws Exception {
        NotifyActivity notify = returnRide(server, false);
        View root = notify.getWindow().getDecorView();
        // This waits for the price to load before the exact text is compared.
        waitFor(() -> text(root, R.id.to_recharge_textview).startsWith("确定支付("));
        assertEquals("确定支付(0.0元)", text(root, R.id.to_recharge_textview));
        assertTrue(shown(notify, R.id.pay_method_view_ll));
        assertTrue(!shown(notify, R.id.ok_textview));

        // Resetting first makes the latest toast come from this attempt alone.
        ShadowToast.reset();
        ActivityController<WXPayEntryActivity> wx = payByWechat(notify);
        // With WXAPIFactory.paidForTests unset, the WeChat answer is a failure and the entry
        // activity finishes.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.get().isFinishing());

        ShadowToast.reset();
        click(notify, R.id.select_zhifubao_pay_method);
        click(notify, R.id.to_recharge_textview);
        waitForToast("支付失败");
        assertTrue(!notify.isFinishing());

        click(notify, R.id.select_balance_pay_method);
        click(notify, R.id.to_recharge_textview);
        // A balance payment finishes NotifyActivity and opens RechargeSuccessActivity with the
        // pickup and return stations.
        waitFor(notify::isFinishing);
        View done = follow(notify, RechargeSuccessActivity.class).getWindow().getDecorView();
        assertEquals("武林广场站", text(done, R.id.getPlace_textview));
        assertEquals("断桥站", text(done, R.id.returnPlace_textview));
        assertTrue(text(done, R.id.length_textview).matches("本次行程[0-9.]+公里"));
    }

    @Test
    public void paidRideShowsTheTrip() throws Exception {
        NotifyActivity notify = returnRide(server, true);
        View root = notify.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.line_2_textview).startsWith("本次行程"));
        assertTrue(text(root, R.id.line_2_textview).matches("本次行程[0-9.]+公里,减少碳排放1吨"));
        assertEquals("断桥站", text(root, R.id.returnPlace_textview));
        assertTrue(shown(notify, R.id.status_view_ll));
        assertTrue(shown(notify, R.id.ok_textview));
        assertTrue(!shown(notify, R.id.pay_method_view_ll));
        // On a paid ride, the ok button is the only way out, and it finishes the screen at once.
        click(notify, R.id.ok_textview);
        assertTrue(notify.isFinishing());
    }
}
