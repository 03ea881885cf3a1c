package com.allatia.LvBingChang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.main.LoginActivity;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.BikeServer;

/** Runs each test against a fresh bike-service stand-in, with the device located in Hangzhou. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String HANGZHOU = "30.2650,120.1550,杭州市,330106";
    /** A seeded member whose bound card holds enough for renting. */
    public static final String MEMBER_PHONE = "13800000001";
    protected BikeServer server;

    @BeforeClass
    public static void locate() {
        System.setProperty("amap.location", HANGZHOU);
    }

    @Before
    public void startServer() {
        server = BikeServer.start();
        System.setProperty("bike.server", server.url());
        if (locatedBeforeTest()) {
            idle(); // the start-up location fix
        }
    }

    /** False where the test starts a screen before the start-up location fix arrives, as a device does. */
    protected boolean locatedBeforeTest() {
        return true;
    }

    @After
    public void resetApp() throws Exception {
        server.stop();
        MainActivity.instance = null;
        MainApp.userId = MainApp.token = MainApp.orderStatus = MainApp.sn = "";
        MainApp.areaCode = MainApp.areaUrl = MainApp.areaId = MainApp.cityName = "";
        MainApp.isload = MainApp.paymentStatus = false;
        MainApp.location = null;
        MainApp.mLatLng = null;
        Field helper = SharedPreferencesHelper.class.getDeclaredField("mInstance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(activity)
                : Robolectric.buildActivity(activity, intent);
        return controller.setup().get();
    }

    /** The next screen the activity started (waiting for it if a reply starts it), started for real. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + next);
        }
        return start(expected, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A list row as the list's adapter draws it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen the way a user does: phone, code by SMS, login. */
    public static void logIn(String phone) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.phone_number_edittext, phone);
        click(login, R.id.get_codes_textview);
        waitFor(() -> text(login.getWindow().getDecorView(), R.id.codes_number_edittext).length() > 0);
        click(login, R.id.login_textview);
        waitFor(() -> MainApp.isload);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
