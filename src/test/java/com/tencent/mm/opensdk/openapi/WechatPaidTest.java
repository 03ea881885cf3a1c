package com.tencent.mm.opensdk.openapi;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.allatia.LvBingChang.AppTestBase;
import com.allatia.LvBingChang.NotifyActivity;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ReturnPayTest;
import com.allatia.LvBingChang.ui.my.RechargeSuccessActivity;
import com.allatia.LvBingChang.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;

/** WeChat's paid answer: WXPayEntryActivity opens RechargeSuccessActivity with the trade. */
public class WechatPaidTest extends AppTestBase {

    /**
     * The flag is static and shared, so it is reset after each test to keep the unpaid WeChat path
     * failing elsewhere.
     */
    @After
    public void unpaid() {
        WXAPIFactory.paidForTests = false;
    }

    @Test
    public void paidWechatOrderShowsWhatWasPaid() throws Exception {
        NotifyActivity notify = ReturnPayTest.returnRide(server, false);
        // The price must be shown before the flag is set and the pay button is tapped, as in the
        // unpaid test.
        waitFor(() -> text(notify.getWindow().getDecorView(), R.id.to_recharge_textview).startsWith("确定支付("));
        WXAPIFactory.paidForTests = true;
        WXPayEntryActivity wx = ReturnPayTest.payByWechat(notify).get();
        View done = follow(wx, RechargeSuccessActivity.class).getWindow().getDecorView();
        assertEquals("骑行费用", text(done, R.id.subject_textview));
        // The paid screen shows the fee with two decimals, while the pay button showed 0.0.
        assertEquals("支付金额  0.00元", text(done, R.id.total_fee_textview));
        assertEquals("断桥站", text(done, R.id.returnPlace_textview));
    }
}
