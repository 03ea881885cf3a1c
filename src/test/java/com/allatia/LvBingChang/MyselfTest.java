/*
 * Drives the tab that MainActivity's setting button opens. Each row of that tab sends a logged-out
 * user to LoginActivity and opens its member screen once a member is logged in. The tests also
 * report a fault at a station picked from FailureSiteActivity's list, handing that screen's result
 * back to MainActivity. Last, a member with no card binds one, going through the empty, unknown
 * and valid card number cases.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.main.LoginActivity;
import com.allatia.LvBingChang.ui.my.AccountAuthenticateActivity;
import com.allatia.LvBingChang.ui.my.BikeRechargeListActivity;
import com.allatia.LvBingChang.ui.my.BindJieCheKaActivity;
import com.allatia.LvBingChang.ui.my.FailureSiteActivity;
import com.allatia.LvBingChang.ui.my.GetBikeInfoActivity;
import com.allatia.LvBingChang.ui.my.PaymentActivity;
import com.allatia.LvBingChang.ui.my.PersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The "设置" tab of MainActivity and binding a bike card from it. */
public class MyselfTest extends AppTestBase {

    /**
     * Every test starts here on the same tab, and later clicks and started-activity checks use the
     * returned activity.
     */
    private static MainActivity myTab() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.setting);
        return main;
    }

    /**
     * The check compares class names because the shadow records only the Intent.
     * getNextStartedActivity removes that entry, so successive calls check successive launches in
     * order.
     */
    private static void assertNext(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheMembersScreens() {
        MainActivity main = myTab();
        // Before logIn, the recharge row must route to LoginActivity, which shows the rows check
        // for a logged-in member.
        click(main, R.id.recharge_textview);
        assertNext(main, LoginActivity.class);

        // The activity was created before this login and is reused, so the rows must read the
        // login state when clicked, not when the screen was built.
        logIn(MEMBER_PHONE);
        click(main, R.id.person_info_textview);
        View person = follow(main, PersonActivity.class).getWindow().getDecorView();
        assertEquals("张三", text(person, R.id.user_name_textview));
        assertEquals("330106199001010011", text(person, R.id.id_card_number_textview));
        assertEquals(MEMBER_PHONE, text(person, R.id.phone_textview));

        click(main, R.id.my_bike_card_textview);
        View card = follow(main, GetBikeInfoActivity.class).getWindow().getDecorView();
        // The balance appears after the screen opens, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> text(card, R.id.bike_card_balance_textview).equals("50元"));
        assertEquals("NO:88000001", text(card, R.id.bike_card_number));

        click(main, R.id.account_authenticate_textview);
        assertNext(main, AccountAuthenticateActivity.class);
        // The same recharge row now opens PaymentActivity, the logged-in counterpart of the
        // LoginActivity check above.
        click(main, R.id.recharge_textview);
        assertNext(main, PaymentActivity.class);
        click(main, R.id.recharge_record_textview);
        assertNext(main, BikeRechargeListActivity.class);
    }

    @Test
    public void faultReportSendsTheChosenStation() {
        logIn(MEMBER_PHONE);
        MainActivity main = myTab();
        MainApp.mLatLng = null; // the station list relocates first, then fills
        click(main, R.id.fault_report_textview);
        // Peeking leaves the request queued so follow can still start it. The same Intent is kept
        // to deliver the result back to MainActivity later.
        Intent request = shadowOf(main).peekNextStartedActivity();
        FailureSiteActivity sites = follow(main, FailureSiteActivity.class);
        ListView list = sites.findViewById(R.id.around_site_lv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        Website chosen = (Website) list.getAdapter().getItem(0);
        // Clicking row 0 must finish with RESULT_OK and put the chosen Website under "mWebsite",
        // which the lines below compare by name.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(sites).getResultCode());
        Intent result = shadowOf(sites).getResultIntent();
        assertEquals(chosen.getName(), ((Website) result.getSerializableExtra("mWebsite")).getName());
        // Robolectric does not pass results between activities by itself, so the result is handed
        // to MainActivity here. Its handling ends in the toast waited on below.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        waitForToast("故障已上报");
    }

    @Test
    public void newMemberBindsAFreeCard() {
        // This number is a member who has no card, so the card row opens BindJieCheKaActivity
        // instead of GetBikeInfoActivity.
        logIn("13900000002");
        MainActivity main = myTab();
        click(main, R.id.my_bike_card_textview);
        BindJieCheKaActivity bind = follow(main, BindJieCheKaActivity.class);

        click(bind, R.id.bind_textview);
        // The empty-field toast is shown at once and read directly. The unknown-number toast comes
        // later, so it needs waitForToast.
        assertEquals("借车卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bike_number_edittext, "99999999");
        click(bind, R.id.bind_textview);
        waitForToast("卡号不存在");

        // A valid number leads from the bind screen straight to the card info screen, which shows
        // the new card's balance.
        type(bind, R.id.bike_number_edittext, "88000002");
        click(bind, R.id.bind_textview);
        View card = follow(bind, GetBikeInfoActivity.class).getWindow().getDecorView();
        waitFor(() -> text(card, R.id.bike_card_balance_textview).equals("30元"));
        assertEquals("NO:88000002", text(card, R.id.bike_card_number));
    }
}
