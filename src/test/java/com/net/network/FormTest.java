/*
 * Tests the form tab, its query page and the report table screen, against a BackendServer started
 * for each test with a user logged in. `find` walks a view tree depth first and collects visible
 * views of one type, skipping hidden branches, and `texts` turns that into visible strings in tree
 * order for list comparisons. `day` formats an offset from today with the app's own formatter, and
 * `query` builds a FormDetailsActivity intent with the extras a search would send. The tests check
 * one page per branch with retry, the extras a query sends, the date order rule, and how the table
 * shows server cells, empty results and refusals.
 */
package com.net.network;

import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static com.net.network.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.net.network.bean.FromDetailsData;
import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.form.FormDetailsActivity;
import com.net.network.ui.adapter.FragmentTabAdapter;
import com.net.network.ui.fragment.other.FormMainFragment;
import com.net.network.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.BackendServer;

/** Form tab, report query, report table. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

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

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        // A view counts only when it is VISIBLE itself. INVISIBLE or GONE views and everything
        // under them are skipped, so the lists match what is on screen.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) out.add(type.cast(view));
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        return out;
    }

    private static List<String> texts(View view) {
        List<String> r = new ArrayList<>();
        for (TextView tv : find(view, TextView.class, new ArrayList<TextView>())) r.add(tv.getText().toString());
        return r;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Formatting through `CommonUtils.formatDate` keeps expected strings in the same format
        // the app uses.
        return CommonUtils.formatDate(c.getTime(), "yyyy-MM-dd");
    }

    private static ViewPager openFormTab() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.main_tab4));
        return main.findViewById(R.id.viewpager);
    }

    private static Intent query(String grouping, String heat, String start, String end) {
        Intent intent = new Intent(TestSupport.app(), FormDetailsActivity.class);
        // The array holds flat key and value pairs, read two at a time. Branch, report type,
        // fields 1 and 7 and calculation 2 stay fixed, and only unit, station and dates vary
        // between calls.
        String[] kv = {"branch_id", "1", "grouping_id", grouping, "heat_id", heat, "start_date", start, "end_date", end,
                "report_type", "1", "field_ids", "1,7", "calculation", "2"};
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        return intent;
    }

    @Test
    public void formTabHasOnePagePerBranchAndRetries() throws Exception {
        // Stopping the server before the tab opens makes the first load fail, so the retry view is
        // shown.
        server.stop();
        ViewPager pager = openFormTab();
        // The retry view is looked up two levels above the pager, in the container that holds
        // both.
        View retry = ((View) pager.getParent().getParent()).findViewById(R.id.tv_retry);
        assertTrue(retry.isShown());

        server = TestSupport.startServer();
        TestSupport.login("13800000001");
        click(retry);
        // The tab strip's first child holds one view per branch, and `texts` yields their titles
        // in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) pager.getRootView().findViewById(R.id.tab)).getChildAt(0);
        assertEquals(Arrays.asList("城东分公司", "城西分公司", "滨江分公司"), texts(strip));
        click(strip.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());

        View page = ((FragmentTabAdapter) pager.getAdapter()).getItem(2).getView();
        // The first six visible texts are the start eight days back, 至, the end yesterday, 全天, and
        // then this branch's default unit and station.
        assertEquals(Arrays.asList(day(-8), "至", day(-1), "全天", "滨江一所", "江南大道热力站"), texts(page).subList(0, 6));
        GridView gv = page.findViewById(R.id.gv);
        assertEquals(8, gv.getCount());
        // Eight fields are listed with the first checked by default, and the third cell of gv_avg
        // reads 最小值.
        assertTrue(gv.isItemChecked(0));
        assertEquals("最小值", ((TextView) ((GridView) page.findViewById(R.id.gv_avg)).getChildAt(2)).getText());
    }

    @Test
    public void queryExtrasReachTheReport() {
        ViewPager pager = openFormTab();
        FormMainFragment form = (FormMainFragment) ((FragmentTabAdapter) pager.getAdapter()).getItem(0);
        View page = form.getView();

        click(page.findViewById(R.id.tv_start_time));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker()
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button of the date dialog is clicked, so the dialog's own listener applies
        // the date three days back.
        click(((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(page.findViewById(R.id.tv_form_type));
        // Worked mapping: report type position 1 is sent as report_type 2, unit position 1 as
        // grouping_id 12, and station position 1 as heat_id 104.
        pick(1);
        click(page.findViewById(R.id.tv_group));
        pick(1);
        assertEquals("东站热力站", ((TextView) page.findViewById(R.id.tv_heat_group)).getText());
        click(page.findViewById(R.id.tv_heat_group));
        pick(1);
        GridView gv = page.findViewById(R.id.gv), avg = page.findViewById(R.id.gv_avg);
        // Checking field 1 next to the default field 0 gives field_ids 1,2. Avg cells 2 and then 0
        // are tapped, the header below reads 最小值, and calculation is sent as 3.
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        avg.performItemClick(avg.getChildAt(2), 2, 2);
        avg.performItemClick(avg.getChildAt(0), 0, 0);
        click(page.findViewById(R.id.tv_search));

        Intent intent = nextStarted();
        String[] expected = {"branch_id", "1", "grouping_id", "12", "heat_id", "104", "start_date", day(-3),
                "end_date", day(-1), "report_type", "2", "field_ids", "1,2", "calculation", "3"};
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i + 1], intent.getStringExtra(expected[i]));

        FormDetailsActivity details = launch(FormDetailsActivity.class, intent);
        View table = details.findViewById(R.id.id_pl_root);
        assertEquals(Arrays.asList("日期", "名称", "一次供水温度最小值(℃)", "一次回水温度最小值(℃)"),
                texts(((ViewGroup) table).getChildAt(0)));
        List<ListView> lists = find(table, ListView.class, new ArrayList<ListView>());
        // Of the table's two ListViews, the one that is not id_lv_content is the left column
        // holding date and name.
        ListView side = lists.get(0) == details.findViewById(R.id.id_lv_content) ? lists.get(1) : lists.get(0);
        // The three-day span gives three rows, and the first and last carry the start and end
        // dates for 景芳热力站.
        assertEquals(3, side.getChildCount());
        assertEquals(Arrays.asList(day(-3), "景芳热力站"), texts(side.getChildAt(0)));
        assertEquals(Arrays.asList(day(-1), "景芳热力站"), texts(side.getChildAt(2)));
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        View page = ((FragmentTabAdapter) openFormTab().getAdapter()).getItem(0).getView();
        TestSupport.assertDatesKeepTheirOrder(page, LocalDate.now().minusDays(8), LocalDate.now().minusDays(1));
    }

    @Test
    public void reportTableShowsTheServersCellsAndEmptyOrRefusedReports() throws Exception {
        // field 1 named longer than a cell is wide
        server.stop();
        // Repeating field 1's name twenty times makes its header far wider than an ordinary cell.
        server = TestSupport.startServer(data -> data.getAsJsonArray("fields").get(0).getAsJsonObject().addProperty("name", "一次供水温度".repeat(20)));
        TestSupport.login("13800000001");
        Intent intent = query("11", "", day(-2), day(-1));
        FormDetailsActivity details = launch(FormDetailsActivity.class, intent);
        List<String> kv = new ArrayList<>();
        // The screen's own extras are sent straight to the report endpoint, so the table is
        // compared with the server's answer for the same query.
        for (String key : intent.getExtras().keySet()) kv.addAll(Arrays.asList(key, intent.getStringExtra(key)));
        List<List<String>> report = new Gson().fromJson(TestSupport.ask("/v1/report/getlist", kv.toArray(new String[0])), FromDetailsData.class).getData().getReport();
        // Five report rows are a header row plus four data rows. Columns 2 and 3 of each data row
        // must appear in the matching content row.
        assertEquals(5, report.size());
        ListView content = details.findViewById(R.id.id_lv_content);
        assertEquals(4, content.getChildCount());
        for (int i = 0; i < 4; i++) assertEquals(report.get(i + 1).subList(2, 4), texts(content.getChildAt(i)));
        // a header shows its whole text, in a column as wide as its cells
        TextView header = find(((ViewGroup) details.findViewById(R.id.id_pl_root)).getChildAt(0), TextView.class, new ArrayList<TextView>()).get(2);
        assertEquals(report.get(0).get(2), header.getText().toString());
        // No ellipsis and a first line no wider than the view mean the long header is shown whole.
        // The first content cell must be just as wide.
        assertTrue(header.getLayout().getEllipsisCount(0) == 0 && header.getLayout().getLineWidth(0) <= header.getWidth());
        assertEquals(header.getWidth(), ((ViewGroup) content.getChildAt(0)).getChildAt(0).getWidth());
        assertTrue(texts(details.findViewById(R.id.id_pl_root)).containsAll(Arrays.asList("凤起路热力站", "艮山门热力站")));
        assertEquals(View.GONE, details.findViewById(R.id.layout_empty).getVisibility());

        // Station 201 under unit 11 gives an empty report, so the empty layout shows and no
        // adapter is set.
        details = launch(FormDetailsActivity.class, query("11", "201", day(-2), day(-1)));
        assertTrue(details.findViewById(R.id.layout_empty).isShown());
        assertNull(((ListView) details.findViewById(R.id.id_lv_content)).getAdapter());

        // With the start after the end for station 101, the load ends in the retry view.
        details = launch(FormDetailsActivity.class, query("11", "101", day(-1), day(-2)));
        assertTrue(details.findViewById(R.id.tv_retry).isShown());
    }
}
