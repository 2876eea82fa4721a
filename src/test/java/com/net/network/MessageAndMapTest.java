/*
 * Exercises the message list, the nearby-companies map and place search under Robolectric, with a
 * fresh local backend for each test. setUp signs in, sets a location fix through "amap.location"
 * and grants fine location, so every screen starts located and authorised unless a test undoes one
 * of these. Lists are read through their adapters, and gestures are delivered as raw MotionEvent
 * sequences followed by await. This is how pull-to-refresh is driven and how map markers are
 * tapped. Tests that stop the server start a new one when they need it again, because tearDown
 * stops whichever instance is current.
 */
package com.net.network;

import static com.net.network.TestSupport.app;
import static com.net.network.TestSupport.await;
import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.net.network.ui.activity.home.MessageActivity;
import com.net.network.ui.activity.home.NearCompanyActivity;
import com.net.network.ui.activity.home.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.BackendServer;

/** Messages, nearby companies, place search. */
@RunWith(RobolectricTestRunner.class)
public class MessageAndMapTest {

    /**
     * Matches the first two fields of the fix set in setUp, and the map camera is expected to
     * centre on it.
     */
    private static final LatLng HERE = new LatLng(30.2741, 120.1551);
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("13800000001");
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,0571");
        // Granted for every test. nearbyWithoutPermissionFixOrServer denies it again.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("amap.location");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row i of a ListView as the user sees it. */
    private static View row(Activity activity, int i) {
        ListView list = activity.findViewById(R.id.list);
        // Passing a null convertView makes the adapter build a fresh row, so rows off screen can
        // be read as well.
        return list.getAdapter().getView(i, null, list);
    }

    private static int count(Activity activity) {
        return ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount();
    }

    private static void touch(View view, int x, int[][] moves) {
        // Each entry is {action, y}, all at the same x, with event times and meta state of 0.
        // {DOWN,100}, {MOVE,400}, {MOVE,700}, {UP,700} is a 600-pixel drag downward.
        for (int[] e : moves) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x, e[1], 0));
        await();
    }

    @Test
    public void messagesPageLoadMoreAndRefresh() {
        MessageActivity activity = launch(MessageActivity.class);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        ViewGroup refresh = activity.findViewById(R.id.smartRefreshLayout);
        // The first page holds 10 messages.
        assertEquals(10, rv.getAdapter().getItemCount());
        String newest = text(rv.getChildAt(0), R.id.tv_title);
        // Each scroll to the end loads one more page: 10 becomes 20, then 27, and the fourth
        // scroll stays at 27. A short page of 7 leaves nothing more to load.
        for (int count : new int[]{20, 27, 27}) {
            rv.scrollBy(0, 100000);
            await();
            assertEquals(count, rv.getAdapter().getItemCount());
        }
        // The footer is the refresh layout's third child, so this index depends on the layout's
        // child order.
        TextView footer = (TextView) refresh.getChildAt(2);
        assertEquals("全部加载完成", footer.getText().toString());
        rv.scrollToPosition(0);
        await();
        // A downward drag from y 100 to y 700 at the top of the list triggers refresh.
        touch(refresh, 100, new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}});
        assertEquals(10, rv.getAdapter().getItemCount());
        // Refresh replaces the list instead of adding to it: it goes back to 10 items with the
        // same newest title, and the footer text returns to load-more.
        assertEquals(newest, text(rv.getChildAt(0), R.id.tv_title));
        assertEquals("上拉加载更多", footer.getText().toString());
    }

    @Test
    public void messagesFailRetryAndEmpty() throws Exception {
        server.stop();
        MessageActivity activity = launch(MessageActivity.class);
        // With no server running at launch, the first load fails and the retry view shows.
        assertTrue(activity.findViewById(R.id.tv_retry).isShown());
        server = TestSupport.startServer();
        TestSupport.login("13800000001");
        // The client signs in again against the new server before the retry is tapped.
        click(activity.findViewById(R.id.tv_retry));
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        assertTrue(rv.isShown());
        assertEquals(10, rv.getAdapter().getItemCount());
        server.stop();
        // A failed load-more shows the network error toast and keeps the 10 items already shown.
        rv.scrollBy(0, 100000);
        await();
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(10, rv.getAdapter().getItemCount());
        // the page that failed is asked for again
        server = TestSupport.startServer();
        TestSupport.login("13800000001");
        // Scrolling back a little and then to the end again triggers another load-more. Reaching
        // 20 rather than 30 shows that the failed second page is asked for again, not skipped.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        await();
        assertEquals(20, rv.getAdapter().getItemCount());
        server.stop();

        // The fixture's message array is emptied, so the very first page is empty.
        server = TestSupport.startServer(data -> data.add("messages", new JsonArray()));
        TestSupport.login("13800000001");
        // The state views share the refresh layout's parent. For an empty list the first child
        // must be hidden and the fourth shown.
        ViewGroup states = (ViewGroup) launch(MessageActivity.class).findViewById(R.id.smartRefreshLayout).getParent();
        assertEquals(View.GONE, states.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, states.getChildAt(3).getVisibility());
    }

    /** Taps the first marker of the type on the map and returns the info window shown. */
    private static View infoWindow(TextureMapView view, String type) {
        for (Marker m : view.getMap().getMapScreenMarkers()) {
            // Marker titles hold JSON, matched by the substring "type":"<type>".
            if (m.getTitle() != null && m.getTitle().contains("\"type\":\"" + type + "\"")) {
                // The marker's map position is projected to screen pixels, so the tap lands on it.
                Point p = view.getMap().getProjection().toScreenLocation(m.getPosition());
                touch(view, p.x, new int[][]{{MotionEvent.ACTION_DOWN, p.y}, {MotionEvent.ACTION_UP, p.y}});
                // The opened info window is expected to be the map view's first child.
                return view.getChildAt(0);
            }
        }
        // When no marker has that type, the test fails with the type as its message.
        throw new AssertionError(type);
    }

    @Test
    public void nearbyCompaniesOnMapAndListWithInfoWindows() {
        NearCompanyActivity near = launch(NearCompanyActivity.class);
        TextureMapView mapView = near.findViewById(R.id.map);
        // The list has 15 rows while the map has 16 markers. The extra marker is the single one
        // left when the server is down, as nearbyWithoutPermissionFixOrServer shows.
        assertEquals(15, count(near));
        assertEquals("杭城能源集团总部", text(row(near, 0), R.id.tv_name));
        assertEquals(16, mapView.getMap().getMapScreenMarkers().size());
        assertEquals(HERE, mapView.getMap().getCameraPosition().target);

        TextView name = infoWindow(mapView, "1").findViewById(R.id.tv_name);
        assertEquals("杭城能源集团总部", name.getText().toString());
        // Type 1 names are drawn in #2682FF and type 2 names in color_FFB018.
        assertEquals(Color.parseColor("#2682FF"), name.getCurrentTextColor());
        name = infoWindow(mapView, "2").findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().endsWith("分公司"));
        assertEquals(app().getResources().getColor(R.color.color_FFB018), name.getCurrentTextColor());
        // A type "10" window lists 8 field rows.
        ListView fields = infoWindow(mapView, "10").findViewById(R.id.list);
        assertEquals(8, fields.getAdapter().getCount());
        String field = ((TextView) fields.getAdapter().getView(0, null, fields)).getText().toString();
        // Each field row reads as a label, a colon, a decimal number and ℃.
        assertTrue(field, field.matches("一次供水温度:[0-9.]+℃"));
        // A tap at (1,1), away from every marker, must close the info window, which leaves the map
        // view with no children.
        touch(mapView, 1, new int[][]{{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_UP, 1}});
        assertEquals(0, mapView.getChildCount());
    }

    @Test
    public void searchKeepsThreePicksAndMapReloadsThere() {
        NearCompanyActivity near = launch(NearCompanyActivity.class);
        click(near.findViewById(R.id.tv_search));
        Intent toSearch = nextStarted();
        // The city code is the fourth field of the location fix, handed on to the search screen.
        assertEquals("0571", toSearch.getStringExtra("city_code"));
        // Each pick is {query, expected first title, expected result count}, and the tower is
        // picked twice.
        String[][] picks = {{"西湖", "西湖风景名胜区", "13"}, {"热电", "杭州高新区热电厂", "3"}, {"塔", "雷峰塔", "2"},
                {"区政府", "滨江区政府", "2"}, {"塔", "雷峰塔", "2"}};
        Intent result = null;
        for (String[] pick : picks) {
            SearchActivity search = launch(SearchActivity.class, toSearch);
            ((EditText) search.findViewById(R.id.et_search)).setText(pick[0]);
            await();
            assertEquals(Integer.parseInt(pick[2]), count(search));
            View row = row(search, 0);
            assertEquals(pick[1], text(row, R.id.tv_title));
            assertTrue(row.findViewById(R.id.tv_distance).getVisibility() == View.VISIBLE);
            ((ListView) search.findViewById(R.id.list)).performItemClick(row, 0, 0);
            // Choosing a row must finish the search with RESULT_OK, and the last pick's result
            // intent is kept.
            assertTrue(search.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            result = shadowOf(search).getResultIntent();
        }
        SearchActivity history = launch(SearchActivity.class, toSearch);
        // History keeps the three most recent distinct picks, newest first. Five picks with one
        // repeat give tower, district government, power plant, and the first pick drops out.
        assertEquals(3, count(history));
        String[] expected = {"雷峰塔", "滨江区政府", "杭州高新区热电厂"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], text(row(history, i), R.id.tv_title));
            // History rows hide the distance that live results show.
            assertTrue(row(history, i).findViewById(R.id.tv_distance).getVisibility() == View.GONE);
        }
        LatLng tower = result.getParcelableExtra("latlng");
        assertEquals(new LatLng(30.231, 120.1489), tower);
        // Handing the result back moves the camera to the picked point and reloads the list around
        // it.
        shadowOf(near).receiveResult(toSearch, Activity.RESULT_OK, result);
        await();
        AMap map = ((TextureMapView) near.findViewById(R.id.map)).getMap();
        assertEquals(tower, map.getCameraPosition().target);
        assertEquals("西湖热电有限公司", text(row(near, 0), R.id.tv_name));
        // The current-location button puts the camera back on the fix.
        click(near.findViewById(R.id.img_cur_location));
        assertEquals(HERE, map.getCameraPosition().target);
    }

    @Test
    public void nearbyWithoutPermissionFixOrServer() {
        // Undoes the grant from setUp.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The controller is kept so the same activity can be paused and resumed after permission
        // is granted.
        ActivityController<NearCompanyActivity> controller = Robolectric.buildActivity(NearCompanyActivity.class).setup();
        await();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button opens this app's system settings page.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertEquals(0, count(controller.get()));
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Resuming after the grant loads the 15 companies, as happens when the user comes back
        // from settings.
        controller.pause().resume();
        await();
        assertEquals(15, count(controller.get()));

        // Without a fix, a fresh screen shows no rows.
        System.clearProperty("amap.location");
        assertEquals(0, count(launch(NearCompanyActivity.class)));

        System.setProperty("amap.location", "30.2741,120.1551,杭州市,0571");
        server.stop();
        NearCompanyActivity near = launch(NearCompanyActivity.class);
        // With the fix back but the server down, the screen shows the network error toast and only
        // one marker.
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((TextureMapView) near.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
    }
}
