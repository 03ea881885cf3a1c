/*
 * Opens NaviActivity from the navi button in the first row of ReservationActivity's station list,
 * with my position as start and the station as end. Swapping the ends and choosing bus starts
 * RoutePlanActivity with the station as startLatLng and MainApp.mLatLng as endLatLng. Swapping
 * back and choosing foot shows the walking route inside NaviActivity and starts no activity.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.home.RoutePlanActivity;
import com.allatia.LvBingChang.ui.main.NaviActivity;
import com.allatia.LvBingChang.ui.main.ReservationActivity;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;

/** Navigation to a station from ReservationActivity's bottom row. */
public class NaviTest extends AppTestBase {

    @Test
    public void swapEndsThenBusOrWalk() {
        ReservationActivity res = start(ReservationActivity.class, null);
        ListView bottom = (ListView) res.findViewById(R.id.search_bottom_result_lv);
        // The list fills after the screen starts, so the test waits for all five rows before
        // reading row 0.
        waitFor(() -> bottom.getAdapter().getCount() == 5);
        Website station = (Website) bottom.getAdapter().getItem(0);
        LatLng there = new LatLng(station.getLatitude(), station.getLongitude());
        // The navi button sits inside the row view, so a row is built from the adapter and its
        // button is clicked directly.
        bottom.getAdapter().getView(0, null, bottom).findViewById(R.id.navi_textview).performClick();
        NaviActivity navi = follow(res, NaviActivity.class);
        View root = navi.getWindow().getDecorView();
        assertEquals("我的位置", text(root, R.id.start_position_eidttext));
        assertEquals(station.getName(), text(root, R.id.end_position_edittext));

        click(navi, R.id.change_position_ll);
        assertEquals(station.getName(), text(root, R.id.start_position_eidttext));
        assertEquals("我的位置", text(root, R.id.end_position_edittext));
        // right_txt confirms the chosen mode, and the started Intent is checked next.
        click(navi, R.id.navi_bus_ll);
        click(navi, R.id.right_txt);
        Intent bus = shadowOf(navi).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), bus.getComponent().getClassName());
        assertEquals(there, bus.getParcelableExtra("startLatLng"));
        assertEquals(MainApp.mLatLng, bus.getParcelableExtra("endLatLng"));

        click(navi, R.id.change_position_ll);
        assertEquals("我的位置", text(root, R.id.start_position_eidttext));
        // With the ends back in order, foot is chosen; confirming it toggles views in place
        // instead of launching a screen, as the final three checks show.
        click(navi, R.id.navi_foot_ll);
        click(navi, R.id.right_txt);
        assertEquals(View.VISIBLE, navi.findViewById(R.id.foot_route_framel).getVisibility());
        assertEquals(View.GONE, navi.findViewById(R.id.navi_condition).getVisibility());
        assertEquals(null, shadowOf(navi).getNextStartedActivity());
    }
}
