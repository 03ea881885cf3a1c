/*
 * Drives LoginActivity under Robolectric and checks the SMS-code countdown, the refusals for an
 * empty phone, an empty code and a wrong code, and what a successful login leaves in MainApp's
 * static fields and in the "Mechine_ache" preferences. The tests share state through MainApp's
 * statics, so some clear isload, sn, orderStatus, userId and token by hand before logging in again
 * or re-running the application's onCreate. reserve books a bike through BikeOrderImpl and returns
 * the new order's sn, which later logins are expected to bring back.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.allatia.LvBingChang.dao.bikeOrder.bikeOrderImpl.BikeOrderImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.entity.LoginInfo;
import com.allatia.LvBingChang.entity.model.BikeRentInfoBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.main.LoginActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Log in with an SMS code from LoginActivity. */
public class LoginTest extends AppTestBase {

    @Test
    public void codeCountdownThenLoginSavesTheMember() {
        LoginActivity login = start(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        type(login, R.id.phone_number_edittext, MEMBER_PHONE);
        click(login, R.id.get_codes_textview);
        View getCode = login.findViewById(R.id.get_codes_textview);
        // Right after the click the label holds only digits, the running countdown, and the view
        // stops taking clicks.
        assertTrue(text(root, R.id.get_codes_textview).matches("\\d+"));
        assertFalse(getCode.isClickable());
        // The code field is filled in asynchronously once the code request answers, so the test
        // polls instead of reading it at once.
        waitFor(() -> text(root, R.id.codes_number_edittext).length() > 0);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Idling the main looper 31 seconds lets the countdown run out, after which the label and
        // clickability must come back.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(root, R.id.get_codes_textview));
        assertTrue(getCode.isClickable());

        click(login, R.id.login_textview);
        // Login also answers asynchronously; MainApp.isload turning true marks the end.
        waitFor(() -> MainApp.isload);
        assertEquals("1001", MainApp.userId);
        assertFalse(MainApp.token.isEmpty());
        // The login must be saved twice: as raw keys in this preferences file and as the LoginInfo
        // read back through SharedPreferencesHelper.
        SharedPreferences prefs = login.getSharedPreferences("Mechine_ache", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isload", false));
        assertEquals(MainApp.token, prefs.getString("token", ""));
        assertEquals("1001", prefs.getString("userId", ""));
        assertEquals(MEMBER_PHONE, prefs.getString("username", ""));
        LoginInfo saved = SharedPreferencesHelper.getInstance(login).getLoginInfo();
        assertEquals(MainApp.token, saved.getToken());
        assertEquals("1001", saved.getUserId());
        // A successful login opens MainActivity and finishes LoginActivity.
        follow(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void memberWithAnOpenOrderLogsInWithIt() {
        logIn(MEMBER_PHONE);
        String sn = reserve();
        // Clearing these first means the asserts below can only pass if the second login itself
        // restores the open order.
        MainApp.isload = false;
        MainApp.sn = MainApp.orderStatus = "";
        logIn(MEMBER_PHONE);
        assertEquals(sn, MainApp.sn);
        assertEquals("wait", MainApp.orderStatus);
    }

    /** A restarted app restores the saved login, then refreshes it by token. */
    @Test
    public void restartRestoresTheLoginAndRefreshesItByToken() {
        logIn(MEMBER_PHONE);
        String token = MainApp.token;
        String sn = reserve(); // not in the saved login info yet
        // The chained assignment sets all four fields to "".
        MainApp.userId = MainApp.token = MainApp.sn = MainApp.orderStatus = "";
        MainApp.isload = false;
        // The saved login is restored synchronously, so userId and token are checked at once,
        // while sn stays "" until the token refresh answers.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(MainApp.isload);
        assertEquals("1001", MainApp.userId);
        assertEquals(token, MainApp.token);
        assertEquals("", MainApp.sn);
        waitFor(() -> sn.equals(MainApp.sn));
        assertEquals("wait", MainApp.orderStatus);
    }

    /**
     * The order response arrives through the onDeliverResponse callback, so it is collected into a
     * list and polled for; a response that is not a BikeRentInfoBean fails the cast.
     */
    private static String reserve() {
        List<BaseBean> got = new ArrayList<>();
        new BikeOrderImpl() {
            @Override
            public void onDeliverResponse(BaseBean response) {
                got.add(response);
            }
        }.reservation(RuntimeEnvironment.getApplication(), HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, map -> {
            // Uses the logged-in member's id, so reserve only works after logIn.
            map.put("userId", MainApp.userId);
            map.put("stationId", "1");
            map.put("kneeId", "10101");
        }));
        waitFor(() -> !got.isEmpty());
        return ((BikeRentInfoBean) got.get(0)).getResultContent().getSn();
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        // With no phone number the request is refused and the button stays clickable, with no
        // countdown started.
        click(login, R.id.get_codes_textview);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.get_codes_textview).isClickable());

        type(login, R.id.phone_number_edittext, MEMBER_PHONE);
        click(login, R.id.get_codes_textview);
        waitFor(() -> text(root, R.id.codes_number_edittext).length() > 0);
        String code = text(root, R.id.codes_number_edittext);
        type(login, R.id.codes_number_edittext, "");
        click(login, R.id.login_textview);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // Appending a digit to the delivered code guarantees a wrong one.
        type(login, R.id.codes_number_edittext, code + "1");
        click(login, R.id.login_textview);
        // The login button is disabled while the check is in flight and enabled again after the
        // error toast.
        assertFalse(login.findViewById(R.id.login_textview).isClickable());
        waitForToast("验证码错误");
        assertTrue(login.findViewById(R.id.login_textview).isClickable());
        assertFalse(MainApp.isload);
        // A refused login starts no activity and leaves isload false.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
