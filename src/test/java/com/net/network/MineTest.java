/*
 * Covers the Mine tab: which organisation rows appear for each user level, about-us and logout,
 * and editing the server address. mine() signs in as a fixture user, launches MainActivity and
 * taps the fifth tab. It then takes every intent started so far, so later nextStarted() calls see
 * only what the test itself triggers. main is reassigned on each call, so isFinishing checks refer
 * to the latest launch.
 */
package com.net.network;

import static com.net.network.TestSupport.app;
import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.network.ui.activity.CommWebActivity;
import com.net.network.ui.activity.LoginActivity;
import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.mine.SetServerAddressActivity;
import com.net.network.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/** Mine tab, server address. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in, opens the main screen, taps the Mine tab. */
    private View mine(String mobile) throws Exception {
        TestSupport.login(mobile);
        main = launch(MainActivity.class);
        click(main.findViewById(R.id.main_tab5));
        while (nextStarted() != null) ;
        // The fifth tab's fragment is looked up by the tag "tab4", and a missing fragment would
        // throw here.
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each flag says whether the matching row must be visible.
     */
    private static void assertShown(View v, boolean company, boolean branch, boolean group) {
        assertEquals(company, v.findViewById(R.id.rl_company).getVisibility() == View.VISIBLE);
        assertEquals(branch, v.findViewById(R.id.rl_branch_company).getVisibility() == View.VISIBLE);
        assertEquals(group, v.findViewById(R.id.rl_group).getVisibility() == View.VISIBLE);
    }

    private static int icon(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void organisationRowsFollowUserLevel() throws Exception {
        View v = mine("13800000001");
        assertEquals("张总", text(v, R.id.tv_nickname));
        assertEquals(R.drawable.img_default_head, icon(v, R.id.img_head));
        assertEquals(R.drawable.icon_message, icon(v, R.id.img_message));
        // The top-level user sees only the company row, a branch user sees the branch row, and the
        // third user sees both the branch row and the group row.
        assertShown(v, true, false, false);
        assertEquals("杭城能源集团", text(v, R.id.tv_company_name));

        v = mine("13800000002");
        assertShown(v, false, true, false);
        assertEquals("城东分公司", text(v, R.id.tv_branch_company_name));

        v = mine("13800000003");
        // This user gets the empty-message icon, while the first user gets the regular one.
        assertEquals(R.drawable.icon_empty_message, icon(v, R.id.img_message));
        assertShown(v, false, true, true);
        assertEquals("城西分公司", text(v, R.id.tv_branch_company_name));
        // The group text is the branch name followed by its group names joined with "、".
        assertEquals("城西分公司城西一所、城西二所", text(v, R.id.tv_group));
    }

    @Test
    public void aboutUsAndLogout() throws Exception {
        View v = mine("13800000001");
        click(v.findViewById(R.id.tv_about_us));
        Intent web = nextStarted();
        assertEquals(CommWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于我们", web.getStringExtra("title"));
        // The page address is built from https, the loopback host, the server's port and
        // "/web/about".
        assertEquals("https://127.0.0.1:" + server.getPort() + "/web/about", web.getStringExtra("url"));

        // An alias is stored before logout so its reset to "" can be checked afterwards.
        app().getSharedPreferences("jpush", 0).edit().putString("alias", "10001").commit();
        // The token is read before logout, so the server can be asked about it afterwards.
        String token = UserUtils.getToken(app());
        click(v.findViewById(R.id.tv_logout));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", app().getSharedPreferences("jpush", 0).getString("alias", null));
        Request info = new Request.Builder().url("https://127.0.0.1:" + server.getPort() + "/v1/user/info")
                .header("Authorization", "Bearer " + token).post(new FormBody.Builder().build()).build();
        // The server's reply to a request carrying the old token must contain code 2.
        assertTrue(new OkHttpClient().newCall(info).execute().body().string().contains("\"code\":2"));

        v = mine("13800000001");
        server.stop();
        // Logging out with the server down shows the network error and leaves the main screen
        // open.
        click(v.findViewById(R.id.tv_logout));
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A server is started again so tearDown has one to stop.
        server = TestSupport.startServer();
    }

    @Test
    public void serverAddressShownAndSaved() throws Exception {
        String address = "127.0.0.1:" + server.getPort();
        View v = mine("13800000001");
        click(v.findViewById(R.id.tv_serverAddress));
        SetServerAddressActivity set = launch(SetServerAddressActivity.class, nextStarted());
        EditText et = set.findViewById(R.id.et_server_address);
        // The screen starts with the stored address, which is host and port without a scheme.
        assertEquals(address, et.getText().toString());

        // A single space counts as empty: the toast shows, the stored address stays and the screen
        // stays open.
        et.setText(" ");
        click(set.findViewById(R.id.tv_save));
        assertEquals("服务器地址不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(address, UserUtils.getServerAddress(app()));
        assertFalse(set.isFinishing());

        // A valid address is stored as typed and the screen closes.
        et.setText("10.0.0.2:9000");
        click(set.findViewById(R.id.tv_save));
        assertEquals("10.0.0.2:9000", UserUtils.getServerAddress(app()));
        assertTrue(set.isFinishing());
    }
}
