/*
 * Tests the data tab of the main screen and the screens it opens, against a local BackendServer
 * that is started before each test and stopped after it, with a user logged in first. Helpers open
 * the tab, flatten the station list into comparable strings and simulate a pull-down drag. The
 * tests cover picking a unit, refreshing after the field choice changes on the server, and the
 * intents for details and trend. They also cover the details list and its refusal for a user
 * without scope, the seven-day trend chart, and saving field choices, which the tab then shows on
 * resume.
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

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.data.DataDetailsActivity;
import com.net.network.ui.activity.data.DataTrendActivity;
import com.net.network.ui.activity.mine.SetDataActivity;
import com.net.network.widget.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Data tab, data details, data trend, indicator settings. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Each test gets its own server, and `tearDown` stops it so the next `setUp` can start a fresh
     * one.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Login runs after the server is up so screens load as this user. The details test later
        // logs in again as a different user partway through.
        TestSupport.login("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity dataTab(ActivityController<MainActivity> controller) {
        // `setup` creates and resumes MainActivity, and `await` runs before the tab click so the
        // tab click happens only after that call returns.
        MainActivity main = controller.setup().get();
        await();
        // The second tab button shows the data tab. Callers read its views from the activity that
        // is returned.
        click(main.findViewById(R.id.main_tab2));
        return main;
    }

    /** Lays the list out as on screen; each row as "station|field value|field value...". */
    private static List<String> rows(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.recyclerview);
        // A tall exact height makes the RecyclerView create and bind a child for every row, since
        // it only lays out rows that fit. 3000 pixels is ample for the two rows expected here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row string is the station title followed, for each field view, by a bar, the
            // field name, a space and the value. Values come from the server, so tests match them
            // with patterns rather than exact text.
            StringBuilder row = new StringBuilder(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText());
            ViewGroup fields = rv.getChildAt(i).findViewById(R.id.ll_fields);
            for (int j = 0; j < fields.getChildCount(); j++)
                row.append('|').append(((TextView) fields.getChildAt(j).findViewById(R.id.tv_name)).getText())
                        .append(' ').append(((TextView) fields.getChildAt(j).findViewById(R.id.tv_value)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    private static void drag(View v, float y) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The gesture is a down at y 10, a short move to 40, a move to the target y and an up
        // there. All events use x 100 and one timestamp.
        float[] ys = {10, 40, y, y};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        await();
    }

    @Test
    public void dataTabShowsUnitPicksAnotherRefreshesAndOpensDetailsAndTrend() throws Exception {
        MainActivity main = dataTab(Robolectric.buildActivity(MainActivity.class));
        // 城东一所 is the unit selected when the tab first loads for this user.
        assertEquals("城东一所", ((TextView) main.findViewById(R.id.tv_group)).getText().toString());
        List<String> rows = rows(main);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("凤起路热力站\\|一次供水温度 [\\d.]+℃\\|一次回水温度 [\\d.]+℃\\|瞬时流量 [\\d.]+t/h\\|瞬时热量 [\\d.]+GJ/h"));
        assertTrue(rows.get(1).startsWith("艮山门热力站|"));

        click(main.findViewById(R.id.tv_group));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView units = TestSupport.dialogList();
        assertEquals(5, units.getAdapter().getCount());
        // Position 2 of the five units is 城西一所. Picking it must close the dialog and reload the
        // list with that unit's stations.
        units.performItemClick(null, 2, 2);
        await();
        assertFalse(dialog.isShowing());
        assertEquals("城西一所", ((TextView) main.findViewById(R.id.tv_group)).getText().toString());
        rows = rows(main);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("文三路热力站|一次供水温度 "));
        assertTrue(rows.get(1).startsWith("古荡热力站|"));

        // the choice changed elsewhere shows after a pull down
        TestSupport.ask("/v1/data/setMyDataField", "field_ids", "5");
        // A 400-pixel pull on the refresh layout reloads the list. Afterwards the first row must
        // show only field 5, 一次供水压力.
        drag(main.findViewById(R.id.smartRefreshLayout), 400);
        rows = rows(main);
        assertTrue(rows.get(0), rows.get(0).matches("文三路热力站\\|一次供水压力 [\\d.]+MPa"));

        RecyclerView rv = main.findViewById(R.id.recyclerview);
        // This intent is read and discarded before the click, so the intent checked next is the
        // one the click started.
        nextStarted();
        click(rv.getChildAt(1));
        Intent details = nextStarted();
        assertEquals(DataDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("古荡热力站", details.getStringExtra("title"));
        assertEquals("202", details.getStringExtra("mid"));
        // Tapping a field inside a row opens the trend for that field and station, not the station
        // details. Field 5 and station 201 match the first row after the refresh.
        click(((ViewGroup) rv.getChildAt(0).findViewById(R.id.ll_fields)).getChildAt(0));
        Intent trend = nextStarted();
        assertEquals(DataTrendActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("5", trend.getStringExtra("field_id"));
        assertEquals("201", trend.getStringExtra("heat_id"));
    }

    @Test
    public void detailsListEveryFieldOfStationAndRetryOnRefusal() throws Exception {
        // The title extra is shown as the screen title, and mid picks the station whose fields are
        // listed.
        Intent intent = new Intent(app(), DataDetailsActivity.class).putExtra("title", "凤起路热力站").putExtra("mid", "101");
        DataDetailsActivity details = launch(DataDetailsActivity.class, intent);
        assertEquals("凤起路热力站", ((TextView) details.findViewById(R.id.title)).getText().toString());
        ListView list = details.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Eight fields are expected, and the row built at position 4 is 一次供水压力 with a value in
        // MPa.
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("一次供水压力", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_value)).getText().toString().matches("[\\d.]+MPa"));

        // a station outside the user's scope is refused: the retry view shows
        TestSupport.login("13800000003");
        // The same intent is relaunched for the second user. The list must be hidden and the
        // container around the retry text shown.
        details = launch(DataDetailsActivity.class, intent);
        assertEquals(View.GONE, details.findViewById(R.id.listview).getVisibility());
        assertEquals(View.VISIBLE, ((View) details.findViewById(R.id.tv_retry).getParent()).getVisibility());
    }

    @Test
    public void trendDrawsSevenDailyMeansToToday() {
        // Field 7 of station 102 is expected to be titled as 艮山门热力站 followed by 瞬时流量.
        Intent intent = new Intent(app(), DataTrendActivity.class).putExtra("field_id", "7").putExtra("heat_id", "102");
        DataTrendActivity trend = launch(DataTrendActivity.class, intent);
        assertEquals("艮山门热力站瞬时流量", ((TextView) trend.findViewById(R.id.title)).getText().toString());
        LineChartView chart = trend.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // Seven points cover seven days. The last, at index 6, must be positive and labelled with
        // today's date in MM-dd form.
        assertEquals(7, chart.getLineChartData().getLines().get(0).getValues().size());
        assertTrue(chart.getLineChartData().getLines().get(0).getValues().get(6).getY() > 0);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")),
                new String(chart.getLineChartData().getAxisXBottom().getValues().get(6).getLabelAsChars()));
        // The y axis is named with the field's unit.
        assertEquals("t/h", chart.getLineChartData().getAxisYLeft().getName());
    }

    @Test
    public void savedChoiceIsWhatDataTabThenShowsAndEmptyChoiceIsRefused() {
        // The controller is kept so the test can pause and later resume this MainActivity around
        // the settings screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = dataTab(controller);
        nextStarted();
        click(main.findViewById(R.id.tv_set));
        Intent intent = nextStarted();
        assertEquals(SetDataActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is paused while SetDataActivity is launched from the captured intent and
        // resumed further down, so only the resume path can bring in the saved choice.
        controller.pause();
        SetDataActivity set = launch(SetDataActivity.class, intent);
        ListView list = set.findViewById(R.id.listview);
        assertEquals(8, list.getAdapter().getCount());
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < 8; i++) if (list.isItemChecked(i)) checked.add(i);
        // Positions 0, 1, 6 and 7 start checked, which is the user's saved choice as loaded from
        // the server.
        assertEquals("[0, 1, 6, 7]", checked.toString());

        // Clicking each checked item unchecks all of them. Saving then sends no field_ids, so the
        // server's missing-parameter message is toasted and the screen stays open.
        for (int i : checked) list.performItemClick(null, i, i);
        click(set.findViewById(R.id.tv_title_right));
        assertEquals("缺少参数：field_ids", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());

        // With positions 2 and 5 checked, the save succeeds and the screen finishes.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 5, 5);
        click(set.findViewById(R.id.tv_title_right));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        controller.resume();
        await();
        // After resume, every row must show exactly the two saved fields, 二次供水温度 then 二次供水压力.
        for (String row : rows(main)) assertTrue(row, row.matches(".+热力站\\|二次供水温度 [\\d.]+℃\\|二次供水压力 [\\d.]+MPa"));
    }
}
