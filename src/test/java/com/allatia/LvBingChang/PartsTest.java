/*
 * Calls helper classes directly, with the arguments their callers pass: CustomProgressDialog,
 * PhotoViewDialog, list adapters, FontTextView, SecondCounter, JsonParserHandler,
 * SharedPreferencesHelper and ToastUtils. Activities come from the test base's start helper, and
 * the application context comes from Robolectric. The photo test runs a loopback HttpServer and
 * points the bike.server property at it, and the dialog's image requests reach that server. The
 * counter test steps the main looper by fixed durations to follow the time left across stop and
 * restart.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.allatia.LvBingChang.adapter.HomeAdapter;
import com.allatia.LvBingChang.adapter.MessageAdapter;
import com.allatia.LvBingChang.adapter.SearchBottomResultAdapter;
import com.allatia.LvBingChang.adapter.SearchResultAdapter;
import com.allatia.LvBingChang.adapter.SearchRouteResultAdapter;
import com.allatia.LvBingChang.entity.HomeData;
import com.allatia.LvBingChang.entity.MessageInfo;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.handler.JsonParserHandler;
import com.allatia.LvBingChang.ui.main.ReservationActivity;
import com.allatia.LvBingChang.ui.my.AccountAuthenticateActivity;
import com.allatia.LvBingChang.utils.SecondCounter;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.Util;
import com.allatia.LvBingChang.widget.CustomProgressDialog;
import com.allatia.LvBingChang.widget.FontTextView;
import com.allatia.LvBingChang.widget.PhotoViewDialog;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.xcommon.lib.utils.ToastUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** The parts made for callers, each called the way its callers call it. */
public class PartsTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void progressDialogShowsOnceAndBackClosesIt() {
        Activity a = start(AccountAuthenticateActivity.class, null);
        // With these flags, back leaves the dialog up and the activity running, as the next lines
        // check.
        CustomProgressDialog.createDialog(a, "正在加载...", true, false);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown.isShowing()); // not cancelable: back changes nothing
        assertFalse(a.isFinishing());
        assertEquals("正在加载...", text(shown.getWindow().getDecorView(), R.id.id_tv_loadingmsg));
        shown.onWindowFocusChanged(true); // starts both loading animations
        // A second createDialog while one is showing makes no new dialog and keeps the first
        // message; only stopProgressDialog ends it.
        CustomProgressDialog.createDialog(a, "别的", true, false);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals("正在加载...", text(shown.getWindow().getDecorView(), R.id.id_tv_loadingmsg));
        CustomProgressDialog.stopProgressDialog();
        assertFalse(shown.isShowing());

        // This overload takes a string resource. The dialog is a new object, since the earlier one
        // was stopped.
        CustomProgressDialog.createDialog(a, R.string.string_loading, false);
        Dialog back = ShadowDialog.getLatestDialog();
        assertNotEquals(shown, back);
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(back.isShowing());
        assertTrue(a.isFinishing()); // finishActivity false closes the screen too
        CustomProgressDialog.stopProgressDialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoDialogLoadsClosesSavesAndReloads() throws Exception {
        // The 6 by 4 size lets the loaded bitmap's width be checked exactly against 6.
        BufferedImage img = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(0, 0, 6, 4); // white on the dialog's black
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        // Counts requests, so the test can show that each open fetches the image again.
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is then read back from getAddress for the
        // bike.server property.
        HttpServer pics = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to /pic.png gets 200 with the PNG bytes and their exact length.
        pics.createContext("/pic.png", x -> {
            hits.incrementAndGet();
            x.sendResponseHeaders(200, png.size());
            try (OutputStream out = x.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        pics.start();
        try {
            // The dialog is given another host, yet the hit count below shows its requests arrive
            // at this local server.
            System.setProperty("bike.server", "http://127.0.0.1:" + pics.getAddress().getPort());
            Activity a = start(AccountAuthenticateActivity.class, null);
            PhotoViewDialog dialog = new PhotoViewDialog(a, "http://img.example/pic.png", "bike.png");
            dialog.open();
            View save = dialog.findViewById(R.id.phote_downLoad_txt);
            // The save button turning visible is taken as the sign that loading has finished.
            waitFor(() -> save.getVisibility() == View.VISIBLE);
            View photo = dialog.findViewById(R.id.photo_img);
            assertEquals(6, ((BitmapDrawable) ((android.widget.ImageView) photo).getDrawable()).getBitmap().getWidth());
            // The bitmap matches the view's size, so its centre pixel maps to the middle of the
            // photo.
            Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            ((View) photo.getParent()).draw(new Canvas(shown)); // drawn scaled to the view, as the window draws it
            // A white centre shows the image actually covers the view's middle, not just that the
            // ImageView holds it.
            assertEquals(Color.WHITE, shown.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
            assertEquals(View.GONE, dialog.findViewById(R.id.photo_loading).getVisibility());

            // The first save writes lvBingChang/bike.png under the public Pictures folder. The
            // second save finds that file and only toasts that it exists.
            save.performClick();
            assertEquals("文件保存成功~", ShadowToast.getTextOfLatestToast());
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "lvBingChang/bike.png");
            assertTrue(saved.length() > 0);
            save.performClick();
            assertEquals("文件已存在~", ShadowToast.getTextOfLatestToast());

            // A tap on the photo itself dismisses the dialog.
            photo.performClick();
            assertFalse(dialog.isShowing());
            for (int open = 2; open <= 3; open++) { // after a tap, then after close()
                dialog.open();
                View again = dialog.findViewById(R.id.phote_downLoad_txt);
                waitFor(() -> again.getVisibility() == View.VISIBLE);
                // Open 2 and open 3 each bring the hit count up to the loop value, because the
                // first open made hit 1 and every open refetches.
                assertEquals(open, hits.get());
                dialog.close();
                assertFalse(dialog.isShowing());
            }
            new PhotoViewDialog(a, "", "none.png").close(); // nothing was loaded
        } finally {
            // Stopping with zero delay releases the port even when an assertion above failed.
            pics.stop(0);
        }
    }

    @Test
    public void adaptersBuiltWithoutContextDrawRows() {
        Activity a = start(AccountAuthenticateActivity.class, null);
        android.widget.ListView parent = new android.widget.ListView(a);
        // Gson sets only the name; every other field stays at its default.
        Website site = new Gson().fromJson("{\"name\":\"站\"}", Website.class);
        HomeData card = new HomeData();
        card.setResouceId(R.drawable.empty_photo);
        // No context is passed in, yet the click is recorded as a start from a, the activity that
        // owns the parent ListView.
        View home = new HomeAdapter(Arrays.asList(card)).getView(0, null, parent);
        home.performClick();
        assertEquals(ReservationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Bottom result rows prefix the name with its 1-based position, so row 0 holding 站 reads
        // "1.站".
        assertEquals("1.站", text(new SearchBottomResultAdapter(Arrays.asList(site)).getView(0, null, parent), R.id.name));
        new SearchResultAdapter(Arrays.asList(site)).getView(0, null, parent);
        new SearchRouteResultAdapter(Arrays.asList(new Tip("地点", "西湖区", null))).getView(0, null, parent);
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(a);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(a));
        // An empty list is enough here, because only the creation of a view holder against a
        // laid-out RecyclerView is exercised.
        new MessageAdapter(new ArrayList<MessageInfo>()).onCreateViewHolder(list, 0);
    }

    @Test
    public void fontTextViewTakesItsFontFromAssets() {
        FontTextView plain = new FontTextView(app(), Robolectric.buildAttributeSet().build());
        // With no attributes, the view keeps the default TextView typeface.
        assertEquals(new android.widget.TextView(app()).getTypeface(), plain.getTypeface());
        try {
            plain.setTypefaceName("digital");
            fail("the app ships no fonts");
        } catch (RuntimeException e) {
            // The message must name the asset path built from the name, font/digital.ttf, so the
            // lookup is checked without any font file.
            assertTrue(e.getMessage(), e.getMessage().contains("font/digital.ttf"));
        }
    }

    @Test
    public void secondCounterContinuesWhereItStopped() throws Exception {
        // counts collects every onCount value. startsAndFinishes[0] counts onStart and [1] counts
        // onFinish; they are arrays so the anonymous listener can change them.
        List<Long> counts = new ArrayList<>();
        int[] startsAndFinishes = new int[2];
        SecondCounter.CounterListener listener = new SecondCounter.CounterListener() {
            public void onStart() {
                startsAndFinishes[0]++;
            }

            public void onCount(long millis) {
                counts.add(millis);
            }

            public void onFinish() {
                startsAndFinishes[1]++;
            }
        };
        // The counter runs 10000 ms under the key "ride". After 3000 ms of looper time, the last
        // tick reports 7000 left.
        SecondCounter counter = new SecondCounter(app(), "ride", 10000, listener);
        counter.startNewCounter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Long.valueOf(7000), counts.get(counts.size() - 1));
        // After onCountStop with the same key, 5000 more ms of looper time add no ticks.
        counter.onCountStop("ride");
        int stoppedAt = counts.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(stoppedAt, counts.size());

        counter.startNewCounter(); // the same counter resumes from its time left
        idle();
        // On resume the first tick reports 7000, the time that was left when it stopped.
        assertEquals(Long.valueOf(7000), counts.get(counts.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Stopped after 2000 more ms, at about 5000 left. The 50 ms real sleep then passes before
        // a new counter under the same key reads that state back.
        counter.onCountStop("ride");
        Thread.sleep(50);
        new SecondCounter(app(), "ride", 10000, listener).startCounterWithTimeLeft(); // less the pause
        idle();
        long resumed = counts.get(counts.size() - 1);
        // The resumed value must be at most 5000 - 50 = 4950 and above 4000, which leaves room for
        // tick timing.
        assertTrue(resumed + "", resumed <= 5000 - 50 && resumed > 4000);
        // 6000 ms is more than the roughly 4950 ms left, so the count runs out and onFinish fires
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, startsAndFinishes[1]);
        new SecondCounter(app(), "ride", 10000, listener).startCounterWithTimeLeft(); // nothing left
        // The three starts come from the first start, the resume and the restored counter; the
        // counter with no time left adds no onStart.
        assertEquals(3, startsAndFinishes[0]);
    }

    @Test
    public void jsonParserReadsAnAsset() throws Exception {
        // getJson returns the asset's text, and the first city in it is 杭州市.
        JSONArray cities = new JSONArray(JsonParserHandler.getJson(app(), "city.json"));
        assertEquals("杭州市", cities.getJSONObject(0).getString("name"));
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", JsonParserHandler.getJson(app(), "missing.json"));
    }

    @Test
    public void preferencesCheckArgumentsAndKeepSearchHistory() throws Exception {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(app());
        // The three bad pairs are null keys, null values, and two keys for one value; each must
        // throw IllegalArgumentException.
        for (String[][] bad : new String[][][] {{null, {"v"}}, {{"k"}, null}, {{"k", "j"}, {"v"}}}) {
            try {
                prefs.putValues(bad[0], bad[1]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // deleteByKeys rejects both a null and an empty array with NullPointerException, and
        // deleteByKey does the same below for a null or empty key.
        for (String[] keys : new String[][] {null, {}}) {
            try {
                prefs.deleteByKeys(keys);
                fail();
            } catch (NullPointerException expected) {
            }
        }
        for (String key : new String[] {null, ""}) {
            try {
                prefs.deleteByKey(key);
                fail();
            } catch (NullPointerException expected) {
            }
        }
        prefs.putValues(new String[] {"a", "b"}, new String[] {"1", "2"});
        prefs.deleteByKeys(new String[] {"a"});
        // A deleted key reads back as an empty string, while the other key keeps its value.
        assertEquals("", prefs.getValue("a"));
        assertEquals("2", prefs.getValue("b"));

        // The history is stored as one string; SceneList2String and String2SceneList round-trip
        // the list in order.
        prefs.putSearchHistoryKey(Util.SceneList2String(new ArrayList<>(Arrays.asList("断桥", "武林"))));
        assertEquals(Arrays.asList("断桥", "武林"), Util.String2SceneList(prefs.getSearchHistoryKey()));
        prefs.clearSearchHistory();
        // After clearSearchHistory the stored string parses to an empty list.
        assertEquals(0, Util.String2SceneList(prefs.getSearchHistoryKey()).size());
    }

    @Test
    public void toastsShowTheirText() {
        // Both overloads are used: one takes plain text and one takes a string resource.
        ToastUtils.shortToast(app(), "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        ToastUtils.shortToast(app(), R.string.string_load_error);
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
