/*
 * Tests the energy tab and the branch screens it opens, against a BackendServer that `setUp`
 * starts and `tearDown` stops, with a user logged in. `energyTab` launches MainActivity and
 * switches to the third tab. `open` taps a branch, picks one of three screens and returns the
 * intent the app starts, which the tests hand to `launch` to build that screen. YESTERDAY is the
 * default date these screens show and send. The tests cover branch listing and retry while the
 * server is down, station sorting and type, the date rule shared by the two history screens, and
 * building rows by date and type.
 */
package com.net.network;

import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static com.net.network.TestSupport.pick;
import static com.net.network.TestSupport.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.net.network.bean.EnergyData.DataBean.ListBean;
import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.energy.BranchBuildActivity;
import com.net.network.ui.activity.energy.BranchCompanyActivity;
import com.net.network.ui.activity.energy.BranchHistoryActivity;
import com.net.network.ui.activity.energy.HeatHistoryActivity;
import com.net.network.ui.fragment.maintab.EnergyFragment;
import com.net.network.widget.hellocharts.view.ColumnChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.BackendServer;

/** Energy tab, branch stations, station history, branch history, branch buildings. */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest {

    /**
     * Computed once when the class loads, as the day before today.
     */
    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);
    /**
     * The field is not final because one test restarts the server on the same port and another
     * replaces it with a server holding edited data.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView lv, int i, int id) {
        // A fresh row view is built from the adapter at position i, so rows can be read even when
        // the ListView was never laid out.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Counts the columns in the chart's data rather than drawn bars, so no layout is needed.
     */
    private static int columns(Activity a, int id) {
        return ((ColumnChartView) a.findViewById(id)).getColumnChartData().getColumns().size();
    }

    /**
     * An exact 480 by 800 layout makes RecyclerViews create their children. Callers lay out again
     * after each reload before counting rows.
     */
    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private EnergyFragment energyTab() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.main_tab3));
        // The fragment behind the third tab is registered under the tag tab2. The instanceof check
        // fails the test if that tag holds a different fragment.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(tab instanceof EnergyFragment);
        return (EnergyFragment) tab;
    }

    /** Taps a branch on the energy tab and picks one of its screens: the intent the app starts. */
    private static Intent open(EnergyFragment tab, int branch, int page) {
        ((ListView) tab.getView().findViewById(R.id.lv)).performItemClick(null, branch, branch);
        // Page indexes the menu the branch tap opens. The first test maps 0, 1 and 2 to the
        // company, history and buildings screens.
        pick(page);
        return nextStarted();
    }

    @Test
    public void energyTabListsBranchesAndOpensEachScreen() throws Exception {
        EnergyFragment tab = energyTab();
        ListView lv = tab.getView().findViewById(R.id.lv);
        TextView title = tab.getView().findViewById(R.id.tv_title);
        // The title joins the date, the type name and the type's unit.
        assertEquals(YESTERDAY + " 热耗(GJ)", title.getText().toString());
        assertEquals(3, lv.getCount());
        assertEquals("城东分公司", row(lv, 0, R.id.tv_title));
        assertEquals("滨江分公司", row(lv, 2, R.id.tv_title));

        // All three screens must receive the same extras for branch 0.
        Class<?>[] screens = {BranchCompanyActivity.class, BranchHistoryActivity.class, BranchBuildActivity.class};
        for (int page = 0; page < 3; page++) {
            Intent intent = open(tab, 0, page);
            assertEquals(screens[page].getName(), intent.getComponent().getClassName());
            assertEquals("1", intent.getStringExtra("id"));
            assertEquals("城东分公司", intent.getStringExtra("title"));
            assertEquals("1", intent.getStringExtra("type"));
            assertEquals("热耗", intent.getStringExtra("type_name"));
            assertEquals(YESTERDAY.toString(), intent.getStringExtra("date"));
            assertEquals("1", intent.getStringExtra("order"));
        }

        click(tab.getView().findViewById(R.id.tv_energy_type));
        // Type position 1 is K线, but the id sent as type is 4, so type ids do not follow menu
        // positions.
        pick(1);
        assertEquals(YESTERDAY + " K线(GJ)", title.getText().toString());
        Intent intent = open(tab, 2, 2);
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("4", intent.getStringExtra("type"));
        assertEquals("K线", intent.getStringExtra("type_name"));

        // 服务器不通时显示重试，重试键重新加载
        int port = server.getPort();
        server.stop();
        click(tab.getView().findViewById(R.id.tv_energy_type));
        pick(0);
        // With the server stopped, the type pick fails to load and the list is hidden.
        assertEquals(View.GONE, lv.getVisibility());
        server = BackendServer.start(port, "stubs/server/data.json");
        // Login is repeated against the new server before retry is tapped.
        TestSupport.login("13800000001");
        click(tab.getView().findViewById(R.id.tv_retry));
        assertEquals(View.VISIBLE, lv.getVisibility());
        // Retry reloads with the type picked while the server was down, 热耗, so the title shows it
        // again.
        assertEquals(YESTERDAY + " 热耗(GJ)", title.getText().toString());
    }

    @Test
    public void branchStationsSortAndTypeReload() {
        BranchCompanyActivity a = launch(BranchCompanyActivity.class, open(energyTab(), 0, 0));
        ListView lv = a.findViewById(R.id.lv);
        assertEquals("城东分公司", text(a, R.id.title));
        assertEquals(YESTERDAY.toString(), text(a, R.id.tv_time));
        assertEquals("默认排序", text(a, R.id.tv_sort));
        assertEquals("城东分公司 " + YESTERDAY + " 热耗(GJ)", text(a, R.id.tv_title));
        // In default order the branch has four stations, from 凤起路 to 景芳.
        assertEquals(4, lv.getCount());
        assertEquals("凤起路热力站", row(lv, 0, R.id.tv_title));
        assertEquals("景芳热力站", row(lv, 3, R.id.tv_title));

        // Order 1 is descending (从大到小) and order 2 ascending. Neighbours are compared as floats
        // parsed from actual_value, so 12.5 followed by 3.0 passes only for order 1.
        for (int order = 1; order <= 2; order++) {
            click(a.findViewById(R.id.tv_sort));
            pick(order);
            assertEquals(order == 1 ? "从大到小" : "从小到大", text(a, R.id.tv_sort));
            for (int i = 1; i < lv.getCount(); i++) {
                float before = Float.parseFloat(((ListBean) lv.getItemAtPosition(i - 1)).getActual_value());
                float next = Float.parseFloat(((ListBean) lv.getItemAtPosition(i)).getActual_value());
                assertTrue(order == 1 ? before >= next : before <= next);
            }
        }

        click(a.findViewById(R.id.tv_heat_consume));
        // Type position 2 is 水耗, and its unit is t.
        pick(2);
        assertEquals("水耗", text(a, R.id.tv_heat_consume));
        assertEquals("城东分公司 " + YESTERDAY + " 水耗(t)", text(a, R.id.tv_title));

        // Tapping the first station opens its history with the type picked on this screen, so type
        // is 2 and type_name is 水耗.
        lv.performItemClick(null, 0, 0);
        Intent intent = nextStarted();
        ListBean first = (ListBean) lv.getItemAtPosition(0);
        assertEquals(HeatHistoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getId(), intent.getStringExtra("id"));
        assertEquals(first.getName(), intent.getStringExtra("title"));
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("水耗", intent.getStringExtra("type_name"));
    }

    /** Station and branch history share the date rule: a start after the end or an end before the start is refused. */
    private static void dateRule(Activity a) {
        // Both history screens open on an eight-day span ending yesterday, so each chart has 8
        // columns.
        LocalDate start = YESTERDAY.minusDays(7);
        assertEquals(start.toString(), text(a, R.id.tv_start_time));
        assertEquals(YESTERDAY.toString(), text(a, R.id.tv_end_time));
        assertEquals(8, columns(a, R.id.chart_one));
        assertEquals(8, columns(a, R.id.chart_two));

        TestSupport.assertDatesKeepTheirOrder(a.getWindow().getDecorView(), start, YESTERDAY);

        click(a.findViewById(R.id.tv_start_time));
        // A start two days before yesterday leaves a three-day span, so chart_one drops to 3
        // columns.
        pickDate(YESTERDAY.minusDays(2));
        assertEquals(3, columns(a, R.id.chart_one));
        click(a.findViewById(R.id.tv_end_time));
        // An end on that same day leaves a one-day span, which chart_two shows as a single column.
        pickDate(YESTERDAY.minusDays(2));
        assertEquals(1, columns(a, R.id.chart_two));
    }

    @Test
    public void stationHistoryDateRuleItemAndType() {
        BranchCompanyActivity branch = launch(BranchCompanyActivity.class, open(energyTab(), 0, 0));
        ((ListView) branch.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        // The history screen is built from the intent started by tapping the first station.
        HeatHistoryActivity a = launch(HeatHistoryActivity.class, nextStarted());
        assertEquals("凤起路热力站", text(a, R.id.tv_title));
        assertEquals("热耗", text(a, R.id.tv_energy_type));
        assertEquals("凤起路热力站日热耗(GJ)", text(a, R.id.tv_title1));
        assertEquals("凤起路热力站单位面积热耗(GJ/万㎡)", text(a, R.id.tv_title2));
        dateRule(a);

        click(a.findViewById(R.id.tv_energy_type));
        pick(1);
        assertEquals("K线", text(a, R.id.tv_energy_type));
        assertEquals("凤起路热力站日K线(GJ)", text(a, R.id.tv_title1));
        // Tapping the title opens a station menu. Position 1, 艮山门热力站, retitles both the screen and
        // the chart while keeping K线.
        click(a.findViewById(R.id.tv_title));
        pick(1);
        assertEquals("艮山门热力站", text(a, R.id.tv_title));
        assertEquals("艮山门热力站日K线(GJ)", text(a, R.id.tv_title1));
    }

    @Test
    public void branchHistoryDateRuleAndType() {
        // Branch 1 is 城西分公司, and page 1 is its history screen.
        BranchHistoryActivity a = launch(BranchHistoryActivity.class, open(energyTab(), 1, 1));
        assertEquals("城西分公司", text(a, R.id.title));
        assertEquals("城西分公司日热耗(GJ)", text(a, R.id.tv_title1));
        dateRule(a);

        click(a.findViewById(R.id.tv_energy_type));
        // Type position 3 is 电耗, with kWh as unit. After the switch, chart_one holds one column.
        pick(3);
        assertEquals("电耗", text(a, R.id.tv_energy_type));
        assertEquals("城西分公司日电耗(kWh)", text(a, R.id.tv_title1));
        assertEquals(1, columns(a, R.id.chart_one));
    }

    @Test
    public void branchBuildingsRowsAndDateChange() throws Exception {
        BranchBuildActivity a = launch(BranchBuildActivity.class, open(energyTab(), 0, 2));
        RecyclerView rv = a.findViewById(R.id.rv);
        // Layout is needed before `getChildCount`, because RecyclerView has no children until it
        // is laid out.
        layout(a);
        assertEquals("城东分公司", text(a, R.id.title));
        assertEquals("热耗", text(a, R.id.tv_type));
        assertEquals(3, rv.getChildCount());
        TextView first = rv.getChildAt(0).findViewById(R.id.tv_title);
        // The row title is the building name, a line break and the date in parentheses.
        assertEquals("东站综合楼\n(" + YESTERDAY + ")", first.getText().toString());
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().endsWith("GJ"));

        click(a.findViewById(R.id.tv_time));
        // Picking a fixed past date must change both tv_time and the first row's title, which
        // shows the rows were reloaded for it.
        pickDate(LocalDate.of(2024, 1, 5));
        assertEquals("2024-01-05", text(a, R.id.tv_time));
        layout(a);
        first = rv.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("东站综合楼\n(2024-01-05)", first.getText().toString());

        // a branch that now has no buildings: the next choice clears the old rows
        server.stop();
        // The lambda replaces the first branch's buildings with an empty array in the data the new
        // server is given.
        server = TestSupport.startServer(d -> d.getAsJsonArray("branches").get(0).getAsJsonObject().add("buildings", new JsonArray()));
        TestSupport.login("13800000001");
        click(a.findViewById(R.id.tv_type));
        pick(1);
        layout(a);
        // No children after layout shows that the adapter was emptied rather than left showing the
        // earlier three rows.
        assertEquals(0, rv.getChildCount());
    }
}
