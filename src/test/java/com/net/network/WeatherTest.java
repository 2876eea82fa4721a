/*
 * Each test gets a new server with the sample data and a signed-in user, then drives the weather
 * details, city selection, city adding and home screens under Robolectric. Expected values are
 * never hard-coded: the test sends the same request as the screen through ask() and compares its
 * answer with the text shown. The server's saved list, read through savedCities(), is checked
 * after each pick or delete. Robolectric does not run the activity a screen asks to start, so
 * results are handed back by hand with receiveResult(), followed by await() so the reload the
 * result triggers can finish.
 */
package com.net.network;

import static com.net.network.TestSupport.app;
import static com.net.network.TestSupport.ask;
import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.home.AddCityActivity;
import com.net.network.ui.activity.home.SelectCityActivity;
import com.net.network.ui.activity.home.WeatherDetailsActivity;
import com.net.network.widget.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import server.BackendServer;

/** Weather details, choose city, add city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * The retry test replaces this with a restarted server, so tearDown() stops whichever server
     * is current.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps city additions and deletions from carrying over into the
        // next test.
        server = TestSupport.startServer();
        TestSupport.login("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> savedCities() throws Exception {
        List<String> r = new ArrayList<>();
        // Names come back in the server's list order, which the assertions on this list rely on.
        for (Object o : ask("/v1/user/getWeatherCity").getAsJsonObject("data").getAsJsonArray("list"))
            r.add(((JsonObject) o).get("area").getAsString());
        return r;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text j of the week strip's day i (0 week, 1 date, 4 high). */
    private static String day(Activity a, int i, int j) {
        // The first child of weather_view holds one group per day; the count is asserted so that a
        // short strip fails here and not as an index error below.
        ViewGroup days = (ViewGroup) ((ViewGroup) a.findViewById(R.id.weather_view)).getChildAt(0);
        assertEquals(7, days.getChildCount());
        return ((TextView) ((ViewGroup) days.getChildAt(i)).getChildAt(j)).getText().toString();
    }

    private static String at(JsonArray array, int i, String key) {
        return array.get(i).getAsJsonObject().get(key).getAsString();
    }

    private static void assertShows(WeatherDetailsActivity details, String city) throws Exception {
        assertEquals(city, text(details, R.id.tv_city));
        // The same endpoint the screen calls, so every expected value below is the server's
        // current answer.
        JsonObject result = ask("/v1/weather/getWeatherByCity", "city", city).getAsJsonObject("data").getAsJsonObject("result");
        assertEquals(result.getAsJsonObject("today").get("weather").getAsString(), text(details, R.id.tv_weather_detail));
        JsonArray future = result.getAsJsonArray("future");
        // The screen shows the range with "/" where the server sends "~": "10~20" is expected as
        // "10/20".
        assertEquals(at(future, 0, "temperature").replace("~", "/"), text(details, R.id.tv_next_temp_range));
        // tv_last_weather shows the second forecast day, index 1, not today.
        assertEquals(at(future, 1, "weather"), text(details, R.id.tv_last_weather));

        JsonArray tmp = ask("/v1/weather/getWeather24", "areaid", city).getAsJsonObject("data").getAsJsonObject("weather24").getAsJsonArray("series");
        List<PointValue> points = ((LineChartView) details.findViewById(R.id.lineView)).getLineChartData().getLines().get(0).getValues();
        assertEquals(24, points.size());
        // A delta of 0 demands exact equality between the parsed "tmp" string and each chart
        // point's y.
        for (int i = 0; i < 24; i++) assertEquals(Float.parseFloat(at(tmp, i, "tmp")), points.get(i).getY(), 0);

        JsonArray week = ask("/v1/weather/getWeather7Days", "areaid", city).getAsJsonObject("data").getAsJsonObject("weather").getAsJsonArray("series");
        for (int i = 0; i < 7; i++) {
            assertEquals(at(week, i, "date"), day(details, i, 1));
            // Child 4 of a day group shows that day's high with a degree sign appended.
            assertEquals(at(week, i, "tmp_max") + "°", day(details, i, 4));
        }
    }

    /** Opened as the home weather rows do: shown city 北京, located city 杭州. */
    private static WeatherDetailsActivity details() {
        // The "loc" extra is what SelectCityActivity later receives as its "city" extra.
        return launch(WeatherDetailsActivity.class, new Intent(app(), WeatherDetailsActivity.class).putExtra("city", "北京").putExtra("loc", "杭州"));
    }

    @Test
    public void detailsShowCurrentWeather24HoursAndSevenDaysAndChangeCity() throws Exception {
        WeatherDetailsActivity details = details();
        assertShows(details, "北京");
        assertFalse(text(details, R.id.tv_temp).isEmpty());
        assertFalse(text(details, R.id.tv_dress).equals("---"));
        // the server's seven days start with yesterday
        assertEquals("昨天", day(details, 0, 0));
        assertEquals("今天", day(details, 1, 0));
        // Child 1 of the first day is yesterday's date as MM-dd; if today is 01-01 this expects
        // 12-31.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM-dd")), day(details, 0, 1));

        click(details.findViewById(R.id.tv_change_city));
        Intent pick = nextStarted();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("杭州", pick.getStringExtra("city"));
        // Stands in for SelectCityActivity returning 上海, the way that screen reports a pick.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        // Lets the three weather requests for the new city finish before the screen is compared
        // with the server.
        TestSupport.await();
        assertShows(details, "上海");
    }

    private static RecyclerView rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // A RecyclerView has no row children until it is measured and laid out, so every call
        // forces a 480x800 pass that picks up adapter changes. Only rows that fit in the 800 px
        // are created as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static List<String> rowTexts(Activity a) {
        List<String> r = new ArrayList<>();
        RecyclerView list = rows(a);
        for (int i = 0; i < list.getChildCount(); i++) r.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_city)).getText().toString());
        return r;
    }

    private static SelectCityActivity selectCity() {
        return launch(SelectCityActivity.class, new Intent(app(), SelectCityActivity.class).putExtra("city", "杭州"));
    }

    @Test
    public void selectCityListsReturnsAPickAndDeletesInEditMode() throws Exception {
        SelectCityActivity select = selectCity();
        // Row order: the city passed in the extra (the located city), then the saved cities, then
        // the add-city row.
        assertEquals(List.of("杭州", "北京", "添加城市"), rowTexts(select));
        // Outside edit mode, tapping a city row finishes the screen with RESULT_OK and that city.
        click(rows(select).getChildAt(1));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("北京", shadowOf(select).getResultIntent().getStringExtra("city"));

        select = selectCity();
        click(rows(select).getChildAt(0));
        assertEquals("杭州", shadowOf(select).getResultIntent().getStringExtra("city"));

        select = selectCity();
        click(rows(select).getChildAt(2));
        Intent add = nextStarted();
        assertEquals(AddCityActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("杭州", add.getStringExtra("city"));
        // AddCityActivity is not run here, so the city is added on the server directly before the
        // screen is told the add succeeded.
        ask("/v1/user/addMyWeatherCity", "city_id", "8", "area", "广州", "areaid", "101280101", "is_location", "0");
        // A null data intent is enough: the screen reloads the list from the server when it gets
        // the result.
        shadowOf(select).receiveResult(add, Activity.RESULT_OK, null);
        TestSupport.await();
        assertEquals(List.of("杭州", "北京", "广州", "添加城市"), rowTexts(select));

        // The title's right text switches edit mode on and changes its label; in edit mode a tap
        // on a row deletes the city instead of returning it.
        click(select.findViewById(R.id.tv_title_right));
        assertEquals("完成", text(select, R.id.tv_title_right));
        click(rows(select).getChildAt(1));
        // Deleting leaves the screen open. The located city's row stays because only saved cities
        // are removed, and 北京 is gone from both the server and the list.
        assertFalse(select.isFinishing());
        assertEquals(List.of("广州"), savedCities());
        assertEquals(List.of("杭州", "广州", "添加城市"), rowTexts(select));

        // refused: the city is gone on the server
        ask("/v1/user/delMyWeatherCity", "id", at(ask("/v1/user/getWeatherCity").getAsJsonObject("data").getAsJsonArray("list"), 0, "id"));
        // Row 1 now points at a city the server no longer has, so the delete is refused with the
        // data_error toast and the rows stay unchanged.
        click(rows(select).getChildAt(1));
        assertEquals(app().getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("杭州", "广州", "添加城市"), rowTexts(select));
    }

    private static AddCityActivity addCity() {
        return launch(AddCityActivity.class, new Intent(app(), AddCityActivity.class).putExtra("city", "杭州"));
    }

    /**
     * Rows are built through the adapter's getView() rather than read from laid-out children, so
     * every row is counted whatever the screen size.
     */
    private static List<String> shown(AbsListView list, int textId) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        return r;
    }

    @Test
    public void addCityFiltersAndSavesAPickButNotTheCurrentCity() throws Exception {
        AddCityActivity add = addCity();
        AbsListView grid = add.findViewById(R.id.gridview);
        AbsListView list = add.findViewById(R.id.list);
        assertEquals(List.of("杭州", "北京", "上海", "宁波", "温州", "南京", "哈尔滨", "广州"), shown(grid, R.id.text));
        EditText search = add.findViewById(R.id.et_search);
        // setText fires the search field's watcher at once: the hot-city block is hidden and the
        // list shows only the names that contain the typed text.
        search.setText("州");
        assertEquals(View.GONE, add.findViewById(R.id.linear_hot_city).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(List.of("杭州", "温州", "广州"), shown(list, R.id.tv_city));
        // Row 0 is 杭州, the city the screen was opened with. The screen still finishes with
        // RESULT_OK, but the saved list stays at 北京 alone, so the current city is not stored.
        list.performItemClick(null, 0, 0);
        TestSupport.await();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(List.of("北京"), savedCities());

        add = addCity();
        list = add.findViewById(R.id.list);
        search = add.findViewById(R.id.et_search);
        search.setText("州");
        // Clearing the search brings the hot-city block back.
        search.setText("");
        assertEquals(View.VISIBLE, add.findViewById(R.id.linear_hot_city).getVisibility());
        search.setText("温");
        // Searching 温 leaves only 温州, which is added after the existing saved city.
        list.performItemClick(null, 0, 0);
        TestSupport.await();
        assertTrue(add.isFinishing());
        assertEquals(List.of("北京", "温州"), savedCities());

        add = addCity();
        ((AbsListView) add.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        TestSupport.await();
        assertTrue(add.isFinishing());
        assertEquals(List.of("北京", "温州", "上海"), savedCities());
    }

    @Test
    public void withNoLocationFixAPickFromHomeIsSaved() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Tapping the location text on the home screen starts SelectCityActivity; that intent is
        // launched by hand on the next line.
        click(main.findViewById(R.id.tv_location));
        SelectCityActivity select = launch(SelectCityActivity.class, nextStarted());
        // The list is located city, 北京, then the add-city row, so position 2 opens
        // AddCityActivity.
        click(rows(select).getChildAt(2));
        Intent toAdd = nextStarted();
        AddCityActivity add = launch(AddCityActivity.class, toAdd);
        ((AbsListView) add.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        TestSupport.await();
        assertTrue(add.isFinishing());
        assertEquals(List.of("北京", "上海"), savedCities());
        shadowOf(select).receiveResult(toAdd, Activity.RESULT_OK, null);
        TestSupport.await();
        // The located city's row is empty because there was no location fix, while the city added
        // meanwhile now appears.
        assertEquals(List.of("", "北京", "上海", "添加城市"), rowTexts(select));
    }

    @Test
    public void failedWeatherShowsRetryAndRetryReloads() throws Exception {
        // Keeping the port means the address already saved in UserUtils still reaches the
        // restarted server.
        int port = server.getPort();
        // With the server stopped before launch, the first weather load fails and the retry view
        // must be showing.
        server.stop();
        WeatherDetailsActivity details = details();
        assertTrue(details.findViewById(R.id.tv_retry).isShown());
        assertFalse(details.findViewById(R.id.scroll_view).isShown());

        server = BackendServer.start(port, "stubs/server/data.json");
        // A restarted server does not know the earlier token, so the user signs in again before
        // retrying.
        TestSupport.login("13800000001");
        click(details.findViewById(R.id.tv_retry));
        assertFalse(details.findViewById(R.id.tv_retry).isShown());
        assertShows(details, "北京");
    }
}
