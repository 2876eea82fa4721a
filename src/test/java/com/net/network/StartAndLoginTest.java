/*
 * Covers start-up routing, sign-in, the main screen's tabs and back key, the edge swipe that
 * closes a screen, session expiry and the application's start-up wiring, with a local backend for
 * each test. Effects are read through UserUtils, the "jpush" shared preferences, toasts and the
 * next started intent. splashRoute depends on real time passing before the splash is asked to have
 * finished.
 */
package com.net.network;

import static com.net.network.TestSupport.app;
import static com.net.network.TestSupport.click;
import static com.net.network.TestSupport.launch;
import static com.net.network.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.net.network.ui.activity.LoginActivity;
import com.net.network.ui.activity.MainActivity;
import com.net.network.ui.activity.SplashActivity;
import com.net.network.ui.activity.mine.SetServerAddressActivity;
import com.net.network.ui.fragment.maintab.HomeFragment;
import com.net.network.ui.fragment.other.DataMainFragment;
import com.net.network.utils.CrashHandler;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.BackendServer;

/** Start, sign-in, main screen (and the swipe back of its screens), session expiry, start-up. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent splashRoute() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // It sleeps 1.7 s of wall-clock time and then runs the main looper's pending tasks. The
        // splash must have finished by then, or the assertion below fails.
        Thread.sleep(1700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return nextStarted();
    }

    @Test
    public void splashRoutesByTokenAndAddress() throws Exception {
        // Without a stored token the splash opens login, and after signing in it opens the main
        // screen.
        assertEquals(LoginActivity.class.getName(), splashRoute().getComponent().getClassName());
        TestSupport.login("13800000001");
        assertEquals(MainActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    private LoginActivity typeLogin(String phone, String password, String address) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_server_address)).setText(address);
        // The three fields are filled in before the tap, and the activity is returned for later
        // checks.
        click(login.findViewById(R.id.tv_login));
        return login;
    }

    @Test
    public void signInSavesTheUserAndOpensMain() {
        String address = "127.0.0.1:" + server.getPort();
        // The stored address is cleared, so the one typed in is what gets saved.
        UserUtils.saveServerAddress(app(), "");
        LoginActivity login = typeLogin("13800000003", TestSupport.PASSWORD, address);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(UserUtils.getToken(app()).isEmpty());
        assertEquals("王工", UserUtils.getUserName(app()));
        assertEquals(address, UserUtils.getServerAddress(app()));
        // Signing in stores this user's alias under the "jpush" preferences.
        assertEquals("10003", app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void signInRefusals() throws Exception {
        String address = "127.0.0.1:" + server.getPort();
        // A wrong password starts no screen and shows a message that is neither empty nor the
        // network error.
        typeLogin("13800000001", "wrong", address);
        assertNull(nextStarted());
        String msg = ShadowToast.getTextOfLatestToast();
        assertFalse(msg.isEmpty());
        assertFalse(msg.equals(app().getString(R.string.net_error)));

        server.stop();
        typeLogin("13800000001", TestSupport.PASSWORD, address);
        assertNull(nextStarted());
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        // An empty phone number is refused with a prompt before any request is made.
        LoginActivity login = typeLogin("", TestSupport.PASSWORD, address);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        EditText password = login.findViewById(R.id.et_password);
        // The eye icon toggles the password field between its visible and hidden input types.
        click(login.findViewById(R.id.img_new_eye));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login.findViewById(R.id.img_new_eye));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void mainTabsAndBackTwice() throws Exception {
        TestSupport.login("13800000001");
        MainActivity main = launch(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
        click(main.findViewById(R.id.main_tab2));
        // Tab buttons are numbered from 1 and fragment tags from 0, so main_tab2 shows "tab1". The
        // previous tab is hidden, not removed.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof DataMainFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        assertTrue(main.findViewById(R.id.main_tab2).isSelected());

        // onKeyDown is called directly: the first back press only shows the exit toast, and the
        // second one finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app().getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static void swipe(Activity screen, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // A down event at fromX and y 300, then an up event 100 ms later at toX and y 310, with no
        // moves in between.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 310, 0));
    }

    @Test
    public void swipeFromTheLeftEdgeClosesAScreen() {
        SetServerAddressActivity screen = launch(SetServerAddressActivity.class);
        int width = screen.getWindow().getDecorView().getWidth();
        // Only a swipe from the edge that travels far enough closes the screen. With a width of
        // 480, swiping from 2 to 120 does not close it, but from 2 to 288 does. A swipe from the
        // middle never closes it.
        swipe(screen, width / 2f, width - 1);
        assertFalse(screen.isFinishing());
        swipe(screen, 2, width / 4f);
        assertFalse(screen.isFinishing());
        swipe(screen, 2, width * 0.6f);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownTokenClosesEveryScreenAndOpensLogin() throws Exception {
        TestSupport.login("13800000001");
        // An unknown token makes the main screen finish, clears the stored token and opens login.
        UserUtils.saveToken(app(), "expired-token");
        MainActivity main = launch(MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", UserUtils.getToken(app()));
        Intent intent = nextStarted();
        // Other intents started before login are skipped.
        while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted();
        }
        // Login is started with clear-top and new-task together.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void startUpWiresTheLibrariesAndTheCrashHandler() {
        assertTrue(OkGo.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl);
        assertEquals(R.layout.base_layout_net_error, LoadAndRetryManager.NET_ERROR_LAYOUT);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        LoginActivity login = launch(LoginActivity.class);
        // Launched activities are recorded in MyApplication.mActivities.
        assertTrue(MyApplication.mActivities.contains(login));

        final Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped for one that captures what it receives, and the finally
        // block restores the previous one for the rest of the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            RuntimeException crash = new RuntimeException("boom");
            // A CrashHandler built after the swap must pass the throwable on to the current
            // default handler.
            new CrashHandler(app()).uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Exactly one log file must exist under the "crash" folder of the app's files directory.
        File[] logs = new File(app().getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
    }
}
