/*
 * Checks MainActivity as the first screen, on a start without a fix, since locatedBeforeTest
 * returns false. It covers the area lookup when the fix comes after the start, push token upload,
 * tab switching, double-back exit, and the pay dialog for a member who must pay. TABS lists the
 * five tab buttons in pager order. assertTab checks the pager index and that only the matching tab
 * is checked.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.my.PaymentActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Start and tabs: MainActivity from a located start. */
public class StartTest extends AppTestBase {
    /**
     * The index in this array equals the pager page index that assertTab compares.
     */
    private static final int[] TABS = {R.id.home, R.id.traffic, R.id.tour, R.id.community, R.id.setting};

    @Override
    protected boolean locatedBeforeTest() {
        return false;
    }

    @Test
    public void areaIsFetchedWhenTheFixComesAfterStart() {
        start(MainActivity.class, null);
        assertTrue(ShadowToast.showedToast("定位失败")); // created before the fix
        // The area data fills in only after the late fix, so this waits for areaUrl before it
        // checks the code, URL and id.
        waitFor(() -> !"".equals(MainApp.areaUrl));
        assertEquals("330106", MainApp.areaCode);
        assertEquals(server.url(), MainApp.areaUrl);
        assertEquals("1", MainApp.areaId);
    }

    @Test
    public void startUploadsPushToken() throws Exception {
        logIn(MEMBER_PHONE);
        MainActivity main = start(MainActivity.class, null);
        String token = PushAgent.getInstance(main).getRegistrationId();
        // The registration id must be non-empty, and the upload is asynchronous, so the stored
        // value is polled until it matches.
        assertFalse(token.isEmpty());
        waitFor(() -> token.equals(pushTokenOnServer("1001")));
    }

    @Test
    public void tabsSwitchByTapAndSwipe() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int i = 0; i < TABS.length; i++) {
            click(main, TABS[i]);
            assertTab(main, pager, i);
            if (i >= 1 && i <= 3) { // traffic, tour and community show their grid page
                View page = main.fragments[i].getView();
                assertTrue(page.isShown());
                assertNotNull((GridView) page.findViewById(R.id.pull_refresh_grid));
            }
        }
        // After all five tabs have been visited, the hint view is gone.
        assertEquals(View.GONE, main.findViewById(R.id.hint).getVisibility());
        // Swiping goes backwards through setCurrentItem. idle runs the page-change handling before
        // the checked states are read.
        for (int i = TABS.length - 1; i >= 0; i--) {
            pager.setCurrentItem(i);
            idle();
            assertTab(main, pager, i);
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start(MainActivity.class, null);
        // The first back only shows the toast, and the second back finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void memberWhoMustPayGetsThePayDialog() {
        // This member's login sets MainApp.paymentStatus, which makes MainActivity show the pay
        // dialog on start.
        logIn("13800000003");
        assertTrue(MainApp.paymentStatus);
        MainActivity main = start(MainActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.need_pay), text(dialog.getWindow().getDecorView(), android.R.id.message));
        // button1 is the positive button, which opens PaymentActivity and dismisses the dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        follow(main, PaymentActivity.class);
        assertFalse(dialog.isShowing());
    }

    private static void assertTab(MainActivity main, ViewPager pager, int index) {
        assertEquals(index, pager.getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == index, ((CheckedTextView) main.findViewById(TABS[i])).isChecked());
        }
    }

    /** The token the server stored for the member (the stand-in has no route that reads it back). */
    private String pushTokenOnServer(String userId) {
        try {
            Field members = server.getClass().getDeclaredField("members");
            members.setAccessible(true);
            Object member = ((Map<?, ?>) members.get(server)).get(userId);
            Field token = member.getClass().getDeclaredField("pushToken");
            token.setAccessible(true);
            return (String) token.get(member);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
