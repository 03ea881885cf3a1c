/*
 * Exercises ReservationActivity: nearby stations in the bottom list and as clustered map markers,
 * search and its saved history, and picking a bike in RentChooseBikeActivity. It then follows the
 * reserved state on the home fragment of MainActivity. A scan built with HomeTest's helpers
 * confirms the reservation and starts the ride, while cancelling frees the bike so that a later
 * scan starts a new ride. The clustering test moves the camera to fixed zooms and checks marker
 * titles, a mean position and the count icon's size. The steps are followed through MainApp's
 * static fields orderStatus, sn and mLatLng.
 */
package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.LvBingChang.entity.BikeRentInfo;
import com.allatia.LvBingChang.entity.Website;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.main.ReservationActivity;
import com.allatia.LvBingChang.ui.main.RentChooseBikeActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stations on the map and in the list, search with history, reserve, confirm by scan, cancel. */
public class ReservationTest extends AppTestBase {

    @Test
    public void searchReserveAndConfirmByScan() throws Exception {
        logIn(MEMBER_PHONE);
        ReservationActivity res = start(ReservationActivity.class, null);
        ListView bottom = (ListView) res.findViewById(R.id.search_bottom_result_lv);
        waitFor(() -> bottom.getAdapter().getCount() == 5);
        List<Marker> markers = map(res).getMapScreenMarkers(); // those on screen, clustered
        // Fewer than six markers means not every point got its own marker at the first camera
        // position.
        assertTrue(!markers.isEmpty() && markers.size() < 6);

        // Typing alone runs the search, and exactly one match is expected.
        type(res, R.id.search_content_edittext, "武林");
        ListView results = (ListView) res.findViewById(R.id.search_result_lv);
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, res.findViewById(R.id.search_result_frame).getVisibility());
        // Picking a result shows the map and narrows the bottom list to that one station.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(View.VISIBLE, res.findViewById(R.id.map_frame).getVisibility());
        assertEquals(1, bottom.getAdapter().getCount());
        assertEquals("1.武林广场站", text(row(bottom, 0), R.id.name));
        idle(); // re-clustered after the camera move: the result's own marker stays
        // resultMarkerShown looks for the untitled marker at the result's latitude.
        assertTrue(resultMarkerShown(res));
        res.onLocationChanged(MainApp.location); // a new fix reloads the nearby stations
        waitFor(() -> bottom.getAdapter().getCount() == 5);
        // Picking the result again after the reload narrows the list back to that station.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals("1.武林广场站", text(row(bottom, 0), R.id.name));
        // A fresh ReservationActivity reads the saved history and holds the query once.
        ListView history = (ListView) start(ReservationActivity.class, null).findViewById(R.id.search_history_lv);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("武林", history.getAdapter().getItem(0));

        RentChooseBikeActivity rent = rent(res, 0);
        GridView bikes = (GridView) rent.findViewById(R.id.bike_list_gridview);
        assertEquals(2, bikes.getAdapter().getCount()); // 10103 is taken
        View first = bikes.getAdapter().getView(0, null, bikes), second = bikes.getAdapter().getView(1, null, bikes);
        // Selecting a bike marks it xuanzhong, and selecting another puts the first back to kezu,
        // so only one bike is chosen at a time.
        first.performClick();
        assertEquals(R.drawable.xuanzhong, image(first));
        second.performClick();
        assertEquals(R.drawable.kezu, image(first));
        assertEquals(R.drawable.xuanzhong, image(second));
        click(rent, R.id.torent_textview);
        // orderStatus "wait" marks the reservation as made; then MainActivity is started with the
        // BikeRentInfo in its Intent.
        waitFor(() -> "wait".equals(MainApp.orderStatus));
        MainActivity main = follow(rent, MainActivity.class);
        BikeRentInfo info = (BikeRentInfo) main.getIntent().getSerializableExtra("mBikeRentInfo");
        assertEquals(info.getSn(), MainApp.sn);
        // fragments[0] is the home fragment whose views show the reservation.
        View home = main.fragments[0].getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bike_info_ll1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.scan_imageview).getVisibility());
        assertTrue(info.getVerify().length() == 4 && info.getVerify().equals(text(home, R.id.verify_textview)));
        assertEquals("10102", text(home, R.id.kneeId_textview));
        assertEquals("1", text(home, R.id.stationId_textview));
        // The appointment timer shows the seconds since reserving, still under ten at this point.
        assertTrue(text(home, R.id.appointedTime_textview).matches("00:00:0\\d"));

        // The QR payload names knee 10102 at station 1, the reserved bike, so the scan confirms it
        // and orderStatus moves to "ing".
        HomeTest.scan(main, R.id.scan_get_bike_textview,
                HomeTest.qr("{\"kneeSn\":10102,\"bnum\":2,\"cityNumber\":\"330106\",\"websiteId\":\"1\"}"));
        waitFor(() -> "ing".equals(MainApp.orderStatus));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bike_info_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bike_info_ll1).getVisibility());
        assertEquals("武林广场站", text(home, R.id.getPlace_textview));
        HomeTest.assertTimerStopped((TextView) home.findViewById(R.id.appointedTime_textview));

        // once that ride has ended, the next scan on this home starts a ride of its own (sconCode)
        String reserved = MainApp.sn;
        // dockReturn on the test base's server ends the ride for that sn. onResume makes the home
        // fragment read the state again, so the scan button returns.
        server.dockReturn(reserved, "3");
        main.fragments[0].onResume();
        waitFor(() -> home.findViewById(R.id.scan_imageview).getVisibility() == View.VISIBLE);
        HomeTest.scan(main, R.id.scan_imageview, HomeTest.qr(HomeTest.BIKE_10101));
        // A new sn shows the scan made its own order instead of reusing the reserved one.
        waitFor(() -> !reserved.equals(MainApp.sn));
    }

    @Test
    public void cancelFreesTheReservedBike() throws Exception {
        logIn(MEMBER_PHONE);
        ReservationActivity res = start(ReservationActivity.class, null);
        ListView bottom = (ListView) res.findViewById(R.id.search_bottom_result_lv);
        waitFor(() -> bottom.getAdapter().getCount() == 5);
        // The row for 武林广场站 is found by name, because the row order is not fixed.
        int wulin = 0;
        while (!"武林广场站".equals(((Website) bottom.getAdapter().getItem(wulin)).getName())) {
            wulin++;
        }
        RentChooseBikeActivity rent = rent(res, wulin);
        GridView bikes = (GridView) rent.findViewById(R.id.bike_list_gridview);
        // The second grid entry is chosen, which the comment below identifies as 10102.
        bikes.getAdapter().getView(1, null, bikes).performClick();
        click(rent, R.id.torent_textview);
        waitFor(() -> "wait".equals(MainApp.orderStatus));
        MainActivity main = follow(rent, MainActivity.class);
        // bikes 10101 free, 10102 reserved, 10103 taken: both taken ones in a row are dropped
        GridView left = (GridView) rent(res, wulin).findViewById(R.id.bike_list_gridview);
        assertEquals(1, left.getAdapter().getCount());
        // The one remaining entry shows pic_num 1.
        assertEquals("1", text(left.getAdapter().getView(0, null, left), R.id.pic_num));

        View home = main.fragments[0].getView();
        home.findViewById(R.id.cancel_rent_textview).performClick();
        // button1 is the dialog's positive button, which confirms the cancel.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> home.findViewById(R.id.scan_imageview).getVisibility() == View.VISIBLE);
        // The success message appears in a dialog whose content's first child is a TextView.
        ViewGroup hud = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("取消成功", ((TextView) hud.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.bike_info_ll1).getVisibility());
        // Cancelling clears orderStatus to "", and the next rent screen shows two bikes available
        // again.
        assertEquals("", MainApp.orderStatus);
        GridView again = (GridView) rent(res, wulin).findViewById(R.id.bike_list_gridview);
        assertEquals(2, again.getAdapter().getCount());
        // a scan on the same home now starts a ride (sconCode), not the cancelled reservation
        HomeTest.scan(main, R.id.scan_imageview, HomeTest.qr(HomeTest.BIKE_10101));
        waitFor(() -> "ing".equals(MainApp.orderStatus));
    }

    @Test
    public void nearStationsClusterWithTheirCount() {
        // mLatLng and the property are both cleared so the failed-fix path runs; the finally block
        // restores them so the rest of the test has a fix.
        LatLng here = MainApp.mLatLng;
        MainApp.mLatLng = null;
        System.clearProperty("amap.location"); // the fix fails
        try {
            start(ReservationActivity.class, null);
            idle();
            assertNull(MainApp.mLatLng);
        } finally {
            System.setProperty("amap.location", HANGZHOU);
            MainApp.mLatLng = here;
        }
        ReservationActivity res = start(ReservationActivity.class, null);
        ListView bottom = (ListView) res.findViewById(R.id.search_bottom_result_lv);
        waitFor(() -> bottom.getAdapter().getCount() == 5);
        AMap map = map(res);
        View view = res.findViewById(R.id.map);
        for (int i = 0; i < 5; i++) { // the camera shows every station
            Website site = (Website) bottom.getAdapter().getItem(i);
            // Each station's projected screen point must fall inside the map view's bounds.
            Point p = map.getProjection().toScreenLocation(new LatLng(site.getLatitude(), site.getLongitude()));
            assertTrue(site.getName(), p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight());
        }
        // at zoom 12 a 60 px cell is about 0.02 degrees: all but 浙大玉泉站 merge around 断桥站 with me
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MainApp.mLatLng, 12));
        idle();
        // The cluster's title is its count ("5个") and comes first, followed by the one station
        // left on its own.
        assertEquals(Arrays.asList("5个", "浙大玉泉站"), titles(map));
        Marker five = map.getMapScreenMarkers().get(0);
        assertEquals(30.26532, five.getPosition().latitude, 1e-6); // the mean of the five
        // The count icon is 36 dp converted to pixels, so at density 2 it is 72 px wide.
        int countIcon = (int) (36 * res.getResources().getDisplayMetrics().density);
        assertEquals(countIcon, five.getIcons().get(0).getBitmap().getWidth());
        // at zoom 13 the cell is about 0.01 degrees: only 断桥站 and me share one; 浙大玉泉站 is off screen
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MainApp.mLatLng, 13));
        idle();
        // At zoom 13 only one pair merges into "2个"; the other three stations keep their own
        // titled markers.
        assertEquals(Arrays.asList("2个", "湖滨路站", "武林广场站", "黄龙体育中心站"), titles(map));
    }

    private static boolean resultMarkerShown(ReservationActivity res) {
        for (Marker m : map(res).getMapScreenMarkers()) {
            // The search result marker has no title, and its latitude 30.2741 tells it apart from
            // the station markers.
            if (m.getTitle() == null && m.getPosition().latitude == 30.2741) {
                return true;
            }
        }
        return false;
    }

    private static List<String> titles(AMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    private static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private static int image(View bike) {
        // getCreatedFromResId lets the row image be compared with drawable ids such as xuanzhong
        // and kezu.
        return shadowOf(((ImageView) bike.findViewById(R.id.pic_item_img)).getDrawable()).getCreatedFromResId();
    }

    /** The row's rent button, then the bike choice screen with the station's bikes loaded. */
    private static RentChooseBikeActivity rent(ReservationActivity res, int position) {
        ListView bottom = (ListView) res.findViewById(R.id.search_bottom_result_lv);
        row(bottom, position).findViewById(R.id.rent_bike_textview).performClick();
        RentChooseBikeActivity rent = follow(res, RentChooseBikeActivity.class);
        // The grid's adapter is set only after the station's bikes load, so a non-null adapter
        // means the grid is ready to read.
        waitFor(() -> ((GridView) rent.findViewById(R.id.bike_list_gridview)).getAdapter() != null);
        return rent;
    }
}
