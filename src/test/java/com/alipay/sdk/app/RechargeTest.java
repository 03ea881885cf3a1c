package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.allatia.LvBingChang.AppTestBase;
import com.allatia.LvBingChang.R;
import com.allatia.LvBingChang.ui.my.PaymentActivity;

import org.junit.After;
import org.junit.Test;

/** Recharge by Alipay: recharge order, sign, PayTask on a thread, the result handler. */
public class RechargeTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.paidForTests = false;
    }

    @Test
    public void alipayRechargeShowsTheWalletsAnswer() {
        logIn(MEMBER_PHONE);
        PaymentActivity pay = start(PaymentActivity.class, null);
        click(pay, R.id.alipay_ll);
        waitForToast("支付失败");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.Pay_LL).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.Pay_Success_LL).getVisibility());

        PayTask.paidForTests = true;
        click(pay, R.id.alipay_ll);
        waitForToast("支付成功");
        assertEquals(View.GONE, pay.findViewById(R.id.Pay_LL).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.Pay_Success_LL).getVisibility());
        assertEquals("支付结果", text(pay.getWindow().getDecorView(), R.id.actionbar_name_textview));
    }
}
