package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.allatia.LvBingChang.entity.PayRules;
import com.allatia.LvBingChang.fragment.HomeFragment;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.home.AroundSiteActivity;
import com.allatia.LvBingChang.ui.home.BikeGuideActivity;
import com.allatia.LvBingChang.ui.home.BikeRentListActivity;
import com.allatia.LvBingChang.ui.home.RouteActivity;
import com.allatia.LvBingChang.ui.main.MipcaActivityCapture;
import com.allatia.LvBingChang.ui.main.ReservationActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Date;

/** The home grid, scan to ride, and the fare and timer rules of HomeFragment. */
public class HomeTest extends AppTestBase {
    static final String BIKE_10101 = "{\"kneeSn\":10101,\"bnum\":1,\"cityNumber\":\"330106\",\"websiteId\":\"1\"}";

    @Test
    public void gridCardsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, null);
        GridView grid = (GridView) main.fragments[0].getView().findViewById(R.id.pull_refresh_grid);
        assertEquals(6, grid.getAdapter().getCount());
        Class<?>[] screens = {ReservationActivity.class, RouteActivity.class, AroundSiteActivity.class,
                BikeGuideActivity.class, BikeRentListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        grid.getChildAt(5).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanRidesAndTheReturnedRideIsHiddenOnResume() throws Exception {
        logIn(MEMBER_PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = main.fragments[0].getView();
        scan(main, R.id.scan_imageview, qr(BIKE_10101));
        waitFor(() -> home.findViewById(R.id.bike_info_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.scan_imageview).getVisibility());
        assertEquals("武林广场站", text(home, R.id.getPlace_textview));
        assertEquals("0.00 元", text(home, R.id.amout_textview));
        assertEquals("ing", MainApp.orderStatus);
        String riding = text(home, R.id.take_time_textview);
        Thread.sleep(1100); // the timer counts from the server's get time on the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(home, R.id.take_time_textview).matches("00:00:0[1-9]"));
        assertNotEquals(riding, text(home, R.id.take_time_textview));
        TextView time = (TextView) home.findViewById(R.id.take_time_textview);
        time.setText("");
        controller.pause().resume(); // reloaded while still riding
        waitFor(() -> time.length() > 0);

        server.dockReturn(MainApp.sn, "3"); // throws unless MainApp.sn is the ride's sn
        controller.pause().resume();
        waitFor(() -> "success".equals(MainApp.orderStatus));
        assertEquals(View.VISIBLE, home.findViewById(R.id.scan_imageview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bike_info_ll).getVisibility());
        assertTimerStopped(time);

        scan(main, R.id.scan_imageview, qr("{\"kneeSn\":10102,\"bnum\":2,\"cityNumber\":\"330106\",\"websiteId\":\"1\"}"));
        waitFor(() -> "ing".equals(MainApp.orderStatus));
        controller.pause().stop().destroy();
        assertTimerStopped(time);
    }

    /** No ticker is left to write the time again. */
    static void assertTimerStopped(TextView time) {
        time.setText("停");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("停", time.getText().toString());
    }

    @Test
    public void scanNeedsPaymentOrAReadableCode() throws Exception {
        logIn("13800000003");
        MainActivity main = start(MainActivity.class, null);
        Dialog startDialog = ShadowDialog.getLatestDialog(); // the payment dialog at start
        startDialog.dismiss();
        scan(main, R.id.scan_imageview, qr(BIKE_10101));
        waitFor(() -> ShadowDialog.getLatestDialog() != startDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals(main.getString(R.string.need_pay), text(pay.getWindow().getDecorView(), android.R.id.message));
        assertEquals("", MainApp.orderStatus);

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        MipcaActivityCapture capture = scan(main, R.id.scan_imageview, blank);
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertNull(shadowOf(capture).getResultIntent());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void fareTiers() throws Exception {
        // PayRules as seeded: 30 free minutes, 30-minute steps, hours cost 2, 2, 4
        double[][] minutesAndFare = {{30, 0}, {59, 0}, {60, 1}, {90, 2}, {119, 2}, {120, 3}, {150, 4},
                {151, 4}, {180, 6}, {210, 8}};
        for (double[] c : minutesAndFare) {
            assertEquals("at " + c[0] + " min", new BigDecimal(c[1]).setScale(2), fare(30, 30, (long) c[0]));
        }
        assertEquals(new BigDecimal("1.00"), fare(30, 15, 70)); // two whole 15-minute steps of 0.5
        assertEquals(new BigDecimal("2.50"), fare(0, 15, 75)); // first hour 2 + one step of 0.5
    }

    @Test
    public void timeCountPadsAndCutsAtAHundredHours() {
        HomeFragment home = new HomeFragment();
        assertEquals("00:00:00", home.showTimeCount(0));
        assertEquals("01:02:05", home.showTimeCount(3725000));
        assertEquals("10:10:10", home.showTimeCount(36610000));
        assertEquals("99:59:59", home.showTimeCount(359999999));
        assertEquals("00:00:00", home.showTimeCount(360000000));
    }

    private static BigDecimal fare(double freeMinutes, double minUnit, long minutes) throws Exception {
        PayRules rules = new PayRules();
        rules.setFreeMinutes(freeMinutes);
        rules.setMinUnit(minUnit);
        rules.setCostOfFirstHour(2.0);
        rules.setCostOfSecondHour(2.0);
        rules.setCostOfThirdHour(4.0);
        Method amount = HomeFragment.class.getDeclaredMethod("amount", Date.class, Date.class, PayRules.class);
        amount.setAccessible(true);
        return (BigDecimal) amount.invoke(new HomeFragment(), new Date(0), new Date(minutes * 60000), rules);
    }

    /** A photo of a QR code holding the text. */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = m.get(i % m.getWidth(), i / m.getWidth()) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Taps the home's scan view, lets MipcaActivityCapture take the picture through the camera app
     * and hands its answer back to MainActivity (and so to the home fragment) as Android would.
     */
    static MipcaActivityCapture scan(MainActivity main, int scanView, Bitmap picture) {
        main.fragments[0].getView().findViewById(scanView).performClick();
        IntentForResult forScan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), forScan.intent.getComponent().getClassName());
        assertEquals(100, forScan.requestCode & 0xffff);
        MipcaActivityCapture capture = start(MipcaActivityCapture.class, forScan.intent);
        IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        if (shadowOf(capture).getResultCode() == Activity.RESULT_OK) {
            shadowOf(main).receiveResult(forScan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        }
        idle();
        return capture;
    }
}
