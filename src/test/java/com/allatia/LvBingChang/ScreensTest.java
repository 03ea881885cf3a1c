package com.allatia.LvBingChang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;

import com.allatia.LvBingChang.dao.bikeOrder.bikeOrderImpl.BikeOrderImpl;
import com.allatia.LvBingChang.entity.BaseBean;
import com.allatia.LvBingChang.ui.MainApp;
import com.allatia.LvBingChang.ui.home.AroundSiteActivity;
import com.allatia.LvBingChang.ui.home.BikeGuideActivity;
import com.allatia.LvBingChang.ui.home.BikeRentListActivity;
import com.allatia.LvBingChang.ui.home.RouteActivity;
import com.allatia.LvBingChang.ui.home.RoutePlanActivity;
import com.allatia.LvBingChang.ui.main.CityListActivity;
import com.allatia.LvBingChang.ui.main.MessageActivity;
import com.allatia.LvBingChang.ui.main.SearchActivity;
import com.allatia.LvBingChang.ui.my.AccountAuthenticateActivity;
import com.allatia.LvBingChang.ui.my.BikeRechargeListActivity;
import com.allatia.LvBingChang.ui.my.UserAuthenticateActivity;
import com.allatia.LvBingChang.utils.HttpMapUtils;
import com.allatia.LvBingChang.utils.SharedPreferencesHelper;
import com.allatia.LvBingChang.utils.Util;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The secondary screens, each from where the app opens it. */
public class ScreensTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id is not a ListView.
     */
    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /**
     * Passes pos as both position and id. idle then runs whatever the click posted, so callers can
     * check the result straight after tap returns.
     */
    private static void tap(ListView lv, int pos) {
        lv.performItemClick(row(lv, pos), pos, pos);
        idle();
    }

    /** A place's tips, one tapped -> kept in the route history and planned from my position. */
    @Test
    public void routeSearchPlansFromMyPosition() throws Exception {
        RouteActivity route = start(RouteActivity.class, null);
        type(route, R.id.route_search_edittext, "杭州");
        idle();
        ListView tips = list(route, R.id.route_tips_lv);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(3, tips.getAdapter().getCount());
        // Tip labels are numbered from 1, so position 1 shows "2.".
        assertEquals("2.杭州东站", text(row(tips, 1), R.id.name));
        tap(tips, 1);
        // peek leaves the intent in place so that follow can open RoutePlanActivity from it later.
        Intent plan = shadowOf(route).peekNextStartedActivity();
        // The route starts at MainApp.mLatLng, the current position, and ends at the tapped tip's
        // coordinates.
        assertEquals(MainApp.mLatLng, plan.getParcelableExtra("startLatLng"));
        assertEquals(new LatLng(30.2910, 120.2130), plan.getParcelableExtra("endLatLng"));
        // The history keeps the tip's name without its number prefix.
        assertEquals(Arrays.asList("杭州东站"), Util.String2SceneList(
                SharedPreferencesHelper.getInstance(route).getSearchRouteHistoryKey()));

        RoutePlanActivity planned = follow(route, RoutePlanActivity.class);
        View root = planned.getWindow().getDecorView();
        // The plan loads asynchronously, so this waits for the distance before it reads the time
        // and counts the two markers.
        waitFor(() -> text(root, R.id.route_plan_distance_txt).endsWith("公里"));
        assertTrue(text(root, R.id.route_plan_time_txt).matches("约 \\d+ 分钟"));
        assertEquals(2, ((MapView) planned.findViewById(R.id.route_plan_map)).getMap().getMapScreenMarkers().size());

        // A new RouteActivity reads the saved history back.
        RouteActivity again = start(RouteActivity.class, null);
        ListView history = list(again, R.id.route_history_lv);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("杭州东站", history.getAdapter().getItem(0));
        click(again, R.id.route_clear_history_txt);
        assertEquals("无历史记录", text(again.getWindow().getDecorView(), R.id.route_clear_history_txt));
        // Clearing also empties the stored history string.
        assertEquals("", SharedPreferencesHelper.getInstance(again).getSearchRouteHistoryKey());
    }

    /** Stations nearest first; without a position it relocates, then lists them. */
    @Test
    public void aroundSitesNearestFirstOrRelocate() {
        AroundSiteActivity sites = start(AroundSiteActivity.class, null);
        ListView lv = list(sites, R.id.around_site_lv);
        // The station list arrives asynchronously, so this waits until all five rows are present.
        waitFor(() -> lv.getAdapter().getCount() == 5);
        String[] order = {"断桥站", "湖滨路站", "武林广场站", "黄龙体育中心站", "浙大玉泉站"};
        // Starting at -1 lets a 0 m first station pass, and the strict greater-than means two
        // stations at the same distance fail the check.
        int last = -1;
        for (int i = 0; i < order.length; i++) {
            View r = row(lv, i);
            assertEquals((i + 1) + "." + order[i], text(r, R.id.around_site_name));
            // The distance text is a whole number of metres followed by "m".
            int metres = Integer.parseInt(text(r, R.id.around_site_distance).replace("m", ""));
            assertTrue(metres > last);
            last = metres;
        }

        // Clearing every location field leaves AroundSiteActivity with no position, so it
        // announces a relocation.
        MainApp.mLatLng = null;
        MainApp.location = null;
        MainApp.cityName = MainApp.areaCode = "";
        AroundSiteActivity relocating = start(AroundSiteActivity.class, null);
        assertEquals("重新定位中", ShadowToast.getTextOfLatestToast());
        // idle lets the posted location fix arrive, which refills the city, area code and
        // location.
        idle();
        assertEquals("杭州市", MainApp.cityName);
        assertEquals("330106", MainApp.areaCode);
        assertNotNull(MainApp.location);
        ListView relocated = list(relocating, R.id.around_site_lv);
        // After relocating, the same five stations are listed again.
        waitFor(() -> relocated.getAdapter().getCount() == 5);
    }

    /** Each web page loads its URL (with the user id where the code adds it), JavaScript on. */
    @Test
    public void webPagesLoadTheirUrls() {
        logIn(MEMBER_PHONE);
        AccountAuthenticateActivity auth = start(AccountAuthenticateActivity.class, null);
        click(auth, R.id.online_authenticate_ll);
        Activity[] pages = {start(BikeGuideActivity.class, null), start(BikeRentListActivity.class, null),
                start(BikeRechargeListActivity.class, null), follow(auth, UserAuthenticateActivity.class)};
        String[] paths = {"/mobile/article/list/1.jhtml", "/mobile/bikeOrder/pageList.jhtml?userId=1001",
                "/mobile/payment/getRechargePage.jhtml?userId=1001", "/mobile/member/authenticate.jhtml?userId=1001"};
        for (int i = 0; i < pages.length; i++) {
            // All four screens use the same WebView id.
            WebView web = (WebView) pages[i].findViewById(R.id.brand_introduce_webView);
            String url = shadowOf(web).getLastLoadedUrl();
            // The URL is the failure message, so a mismatch shows what actually loaded.
            assertTrue(url, url.endsWith(paths[i]));
            assertTrue(web.getSettings().getJavaScriptEnabled());
        }
    }

    /** Home's message button -> the member's messages from the server. */
    @Test
    public void messagesListTheMembersPushes() {
        logIn(MEMBER_PHONE);
        MainActivity main = start(MainActivity.class, null);
        // A one-slot array lets the anonymous callback hand its response back to the test.
        BaseBean[] reserved = new BaseBean[1];
        Map<String, String> params = HttpMapUtils.getMap(HttpMapUtils.MapType.SIGN, map -> {
            map.put("userId", MainApp.userId);
            map.put("stationId", "1");
            map.put("kneeId", "10101");
        });
        // Placing a reservation at station 1 gives the member one message to list. The response is
        // captured by overriding onDeliverResponse.
        new BikeOrderImpl() {
            @Override
            public void onDeliverResponse(BaseBean response) {
                reserved[0] = response;
            }
        }.reservation(main, params);
        waitFor(() -> reserved[0] != null);
        assertEquals(200, reserved[0].getResultCode());

        click(main, R.id.right_txt);
        MessageActivity messages = follow(main, MessageActivity.class);
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.message_recyclerview);
        // Waiting on both the adapter count and the laid-out children makes sure getChildAt(0)
        // exists.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertTrue(text(rv.getChildAt(0), R.id.item_content_tv).startsWith("您已预约武林广场站"));
        assertEquals("预约", text(rv.getChildAt(0), R.id.item_type_tv));
    }

    /** Home header -> the city list from assets; a tap makes that city current. */
    @Test
    public void cityListSetsTheCity() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.home_header_location_txt);
        CityListActivity cities = follow(main, CityListActivity.class);
        ListView lv = list(cities, R.id.city_lv);
        // The city list comes from assets and holds four cities, with 杭州市 first.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("杭州市", lv.getAdapter().getItem(0));
        // Tapping row 1 sets the city name and area code together and closes the list.
        tap(lv, 1);
        assertEquals("北京市", MainApp.cityName);
        assertEquals("110101", MainApp.areaCode);
        assertTrue(cities.isFinishing());
    }

    /** Each non-blank search is kept, newest first and repeats included, and shown next time. */
    @Test
    public void searchKeepsHistory() throws Exception {
        SearchActivity search = start(SearchActivity.class, null);
        // The four queries are a padded one, a blank one, and two plain ones, the last repeating
        // the first.
        for (String q : new String[] {" 武林 ", "   ", "断桥", "武林"}) {
            type(search, R.id.search_content_edittext, q);
            click(search, R.id.search_textview);
        }
        // The box is cleared after each search.
        assertEquals("", text(search.getWindow().getDecorView(), R.id.search_content_edittext));
        // The blank query is dropped and the padding is trimmed, which leaves three entries.
        assertEquals(3, list(search, R.id.search_history_lv).getCount());
        // Newest comes first and the repeat is kept as its own entry.
        assertEquals(Arrays.asList("武林", "断桥", "武林"), Util.String2SceneList(
                SharedPreferencesHelper.getInstance(search).getSearchHistoryKey()));
        // A fresh SearchActivity shows the saved history in the same order.
        Adapter shown = list(start(SearchActivity.class, null), R.id.search_history_lv).getAdapter();
        assertEquals(3, shown.getCount());
        assertEquals("武林", shown.getItem(0));
        assertEquals("断桥", shown.getItem(1));
    }
}
