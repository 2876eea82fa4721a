/*
 * Drives the home tab of the main screen under Robolectric against a local backend that is started
 * before each test and stopped after it. Expected values come from asking that same server
 * directly, so the tests follow the fixture data instead of hard-coding it. Each test signs in
 * with a fixture mobile number before it launches MainActivity, and the view helpers read from
 * that launched activity. The "amap.location" system property gives the location fix for the
 * weather tests. started() takes the next started intent, so screen openings are checked in the
 * order they happened.
 */
package com.net.network;

import static com.net.network.TestSupport.app;
import static com.net.network.TestSupport.await;
import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.net.network.ui.activity.CommWebActivity;
import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.data.DataDetailsActivity;
import com.net.network.ui.activity.data.DataTrendActivity;
import com.net.network.ui.activity.home.MessageActivity;
import com.net.network.ui.activity.home.NearCompanyActivity;
import com.net.network.ui.activity.home.SelectCityActivity;
import com.net.network.ui.activity.home.WeatherDetailsActivity;
import com.net.network.utils.CommonUtils;
import com.net.network.widget.BannerTextView;
import com.net.network.widget.hellocharts.view.ColumnChartView;
import com.net.network.widget.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Home tab, web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Some tests replace this with a restarted server, and tearDown stops whichever instance is
     * current at the end.
     */
    private BackendServer server;
    /**
     * Set by openHome, and every view helper reads through it, so none of them may run before
     * openHome.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Cleared after every test, even one that never set it, so a fix from one test cannot
        // reach the next.
        System.clearProperty("amap.location");
        server.stop();
    }

    /** The server's own answer. */
    private static JsonObject api(String path, String... kv) throws Exception {
        // Unwraps "data", so the paths given to at() start below it, as in
        // "data4.data.heat_consumption.value".
        return TestSupport.ask(path, kv).getAsJsonObject("data");
    }

    private static JsonElement at(JsonObject o, String path) {
        JsonElement e = o;
        // A segment indexes into an array when the current element is one and is a member name
        // otherwise. "data1.data.0.name" reads member data1, then data, then element 0, then name.
        // A missing member gives null and the next segment throws, and a non-numeric segment on an
        // array throws NumberFormatException.
        for (String k : path.split("\\.")) e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(k)) : e.getAsJsonObject().get(k);
        return e;
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int imageRes(int id) {
        // Reads the resource id the drawable was created from, so a test can compare it with an
        // R.drawable constant.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private String started(Class<?> screen) {
        Intent intent = nextStarted();
        // Fails when the next started screen is a different activity, and throws when nothing was
        // started at all.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The Bundle's string form lists key=value pairs, which is why callers look for substrings
        // such as "heat_id=101". An intent without extras gives "".
        return intent.getExtras() == null ? "" : intent.getExtras().toString();
    }

    private static PackageInfo packageInfo() {
        // The internal mutable record is returned, so assigning its requestedPermissions changes
        // what the app is treated as having declared.
        return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
    }

    private void openHome(String mobile) throws Exception {
        // Signing in comes first, so the screen launches with a stored session.
        TestSupport.login(mobile);
        main = launch(MainActivity.class);
    }

    @Test
    public void homeShowsTheServersDataAndOpensItsScreens() throws Exception {
        // A branch-level user whose home answer is fetched once and reused for every value the
        // screen should show.
        openHome("13800000002");
        JsonObject home = api("/v1/home/getdata");
        assertEquals("当前用户：李经理", text(R.id.tv_name));
        assertEquals(R.drawable.icon_message, imageRes(R.id.img_message));
        // Reads the ticker's current child, so only the announcement shown first is checked.
        assertEquals("关于2024年供热季启动的通知", ((TextView) ((BannerTextView) view(R.id.banner)).getCurrentView()).getText().toString());
        assertEquals("热力站实时数据", text(R.id.tv_title1));
        // The label is the fixed prefix plus the server's raw string, so any rounding or unit the
        // screen added would fail this check.
        assertEquals("耗热量：" + at(home, "data4.data.heat_consumption.value").getAsString(), text(R.id.tv_heat_consumption));

        ColumnChartView column = view(R.id.chart);
        assertEquals(4, column.getColumnChartData().getColumns().size());
        // The first value of the first column must match data2's hot actual value to within 0.001,
        // because the chart holds floats.
        assertEquals(at(home, "data2.data.hot.actual_value").getAsFloat(), column.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0.001);
        LineChartView line = view(R.id.lineView);
        assertEquals(4, line.getLineChartData().getLines().size());
        // Each of the four lines has seven points.
        assertEquals(7, line.getLineChartData().getLines().get(0).getValues().size());

        // one page per station of branch 1
        ViewPager pager = (ViewPager) ((ViewGroup) view(R.id.banner_top)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        String name = at(home, "data1.data.0.name").getAsString();
        assertEquals(name, ((TextView) page.findViewById(R.id.tv_branch_company)).getText().toString());
        // Tapping the page's first button and tapping the page itself must open different screens
        // with different extras.
        page.findViewById(R.id.tv_one).performClick();
        String extras = started(DataTrendActivity.class);
        // The extras string is passed as the failure message, so a failed check prints the whole
        // bundle.
        assertTrue(extras, extras.contains("field_id=1") && extras.contains("heat_id=101"));
        page.performClick();
        extras = started(DataDetailsActivity.class);
        assertTrue(extras, extras.contains("mid=101") && extras.contains("title=" + name));

        // The message icon and the map each open their own screen.
        click(view(R.id.img_message));
        started(MessageActivity.class);
        click(view(R.id.map));
        started(NearCompanyActivity.class);
    }

    @Test
    public void tickerTapOpensTheAnnouncementPage() throws Exception {
        openHome("13800000001");
        String url = at(api("/v1/announce/getlist"), "lists.0.url").getAsString();
        view(R.id.banner).performClick();
        Intent intent = nextStarted();
        assertEquals(CommWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));

        // Launched with the very intent the ticker started, so the web screen gets the same "url"
        // extra.
        CommWebActivity web = launch(CommWebActivity.class, intent);
        assertEquals("详情", ((TextView) web.findViewById(R.id.title)).getText().toString());
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View progress = web.findViewById(R.id.progressBar);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The chrome client is called directly: at 40 the bar must still be showing, and at 100 it
        // must be gone.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void locatedCityShowsItsWeatherAndAPickedCityReplacesIt() throws Exception {
        // The fields are latitude, longitude, city name and city code. The located "杭州市" is
        // expected to show as "杭州".
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,0571");
        openHome("13800000003");
        assertEquals("杭州", text(R.id.tv_location));
        assertTrue(shown(R.id.linear_weather));
        assertFalse(shown(R.id.linear_set_location));
        // Once a city is known and its weather has loaded, the location prompt and the progress
        // bar are both hidden.
        assertFalse(shown(R.id.progressBar));
        JsonObject result = api("/v1/weather/getWeatherByCity", "city", "杭州");
        assertEquals(at(result, "result.sk.temp").getAsString(), text(R.id.tv_temp));
        JsonObject next = at(result, "result.future.0").getAsJsonObject();
        // The forecast range is shown with "~" replaced by "/", so a server range of "10~20" must
        // read "10/20".
        assertEquals(next.get("temperature").getAsString().replace("~", "/"), text(R.id.tv_next_temp_range));
        // The expected icon is looked up by the name "weather_" plus the first forecast's
        // weather_id.fa.
        assertEquals(CommonUtils.getDrawableId(app(), "weather_" + at(next, "weather_id.fa").getAsString()),
                imageRes(R.id.tv_next_weather_icon));

        click(view(R.id.tv_location));
        Intent pick = nextStarted();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        // The city picker is started with the city that is currently shown.
        assertEquals("杭州", pick.getStringExtra("city"));
        // Returning RESULT_OK with a new city must replace the label and the weather. The test
        // waits before it reads them.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        await();
        assertEquals("北京", text(R.id.tv_location));
        result = api("/v1/weather/getWeatherByCity", "city", "北京");
        assertEquals(at(result, "result.sk.temp").getAsString(), text(R.id.tv_temp));

        click(view(R.id.rl_tomorrow_weather));
        String extras = started(WeatherDetailsActivity.class);
        // The weather details get both the picked city, as "city", and the located one, as "loc".
        assertTrue(extras, extras.contains("city=北京") && extras.contains("loc=杭州"));
    }

    @Test
    public void deniedOrFailedLocationShowsThePrompt() throws Exception {
        // Robolectric grants what the manifest asks for: a denial is a manifest without it
        String[] asked = packageInfo().requestedPermissions;
        // The original array is kept in asked so the second half of the test can restore it.
        packageInfo().requestedPermissions = new String[]{Manifest.permission.INTERNET};
        openHome("13800000003");
        var request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The result handler is called directly with PERMISSION_DENIED, as the user's refusal
        // would be delivered.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shown(R.id.linear_set_location));
        assertFalse(shown(R.id.linear_weather));
        assertEquals(app().getString(R.string.location_notify), text(R.id.tv_location_notify));
        assertEquals("去设置", text(R.id.tv_set_location));
        click(view(R.id.tv_set_location));
        // The prompt's button opens this app's system settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // permission given but no fix: "刷新定位" retries, and a fix then shows the city
        packageInfo().requestedPermissions = asked;
        // With permission declared again but no amap.location property set, the location attempt
        // gets no fix and the button offers a retry.
        main = launch(MainActivity.class);
        assertEquals("刷新定位", text(R.id.tv_set_location));
        assertTrue(shown(R.id.linear_set_location));
        // The fix is set before the tap, so the retry finds a location and shows the weather.
        System.setProperty("amap.location", "39.9042,116.4074,北京市,010");
        click(view(R.id.tv_set_location));
        assertEquals("北京", text(R.id.tv_location));
        assertTrue(shown(R.id.linear_weather));
    }

    @Test
    public void refusedAnswerShowsRetryAndRetryReloads() throws Exception {
        // a data file whose supply factor is no number: the server refuses the home data with code 100
        server.stop();
        server = TestSupport.startServer(data -> data.getAsJsonArray("supply").get(0).getAsJsonObject().addProperty("factor", "x"));
        openHome("13800000001");
        View retry = view(R.id.tv_retry);
        // The retry view's parent is the error container, and its visibility tells whether the
        // error state is up.
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());

        server.stop();
        server = TestSupport.startServer();
        // The client signs in again against the restarted server before the retry.
        TestSupport.login("13800000001");
        click(retry);
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        // After the retry the error container is hidden and the user's name comes from the
        // reloaded data.
        assertEquals("当前用户：张总", text(R.id.tv_name));
    }
}
