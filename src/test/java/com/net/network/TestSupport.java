/*
 * Starts the backend server in-process on a port the OS picks and saves its address through
 * UserUtils, where both the app's OkGo requests and ask() read it. It signs in over a plain OkHttp
 * client and stores the token, real name and level the same way the login screen does. await()
 * pumps Robolectric's main looper until OkGo's dispatcher has nothing running or queued, and every
 * tap, pick and launch helper ends by calling it. Call order matters: startServer() before
 * login(), and login() before ask() or any screen that sends the token.
 */
package com.net.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.net.network.bean.LoginData;
import com.net.network.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

/** Shared steps of the app tests: the real server in-process, a signed-in user, waiting for OkGo. */
public final class TestSupport {

    /**
     * login() sends this one password for every mobile, so each account a test signs in with must
     * accept it on the server.
     */
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /**
     * The cast holds only while the Robolectric application is a MyApplication; any other
     * application class fails here with a ClassCastException.
     */
    public static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts a fresh server on a free port and saves its address as the login screen would. */
    public static BackendServer startServer() throws Exception {
        return startServer("stubs/server/data.json");
    }

    /** As startServer(), on a copy of the sample data that change alters. */
    public static BackendServer startServer(Consumer<JsonObject> change) throws Exception {
        // The relative path resolves against the JVM's working directory, so tests must run from
        // the module root for the sample data to be found.
        JsonObject data = new JsonParser().parse(Files.newBufferedReader(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        change.accept(data);
        // Every call writes the changed data to a new temporary file, and Files.writeString
        // returns that file's path, which becomes the data file of the new server.
        return startServer(Files.writeString(Files.createTempFile("data", ".json"), data.toString()).toString());
    }

    private static BackendServer startServer(String dataFile) throws Exception {
        // With port 0 the real port is known only after start(), which is why the address is saved
        // afterwards from getPort().
        BackendServer server = BackendServer.start(0, dataFile);
        // Starting a second server overwrites this address, so later requests from the app and
        // from ask() go to the newest server.
        UserUtils.saveServerAddress(app(), "127.0.0.1:" + server.getPort());
        return server;
    }

    /** Signs in on the server and saves the token and name as LoginActivity does. */
    public static LoginData login(String mobile) throws Exception {
        Request request = new Request.Builder()
                .url("https://" + UserUtils.getServerAddress(app()) + "/v1/public/login")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", PASSWORD).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The answer's code is never checked, so the token read below assumes the sign-in
            // succeeded and the answer carries data.
            LoginData data = new Gson().fromJson(response.body().string(), LoginData.class);
            UserUtils.saveToken(app(), data.getData().getToken());
            UserUtils.saveRealName(app(), data.getData().getRealname());
            UserUtils.saveUserLevel(app(), data.getData().getUser_level());
            return data;
        }
    }

    /** The server's answer to a path, asked with the saved token. */
    public static JsonObject ask(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // kv holds key, value pairs in turn: ask(path, "city", "北京") adds the single field
        // city=北京. An odd count fails on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        // The token is read when the request is built, so it is whatever the most recent login()
        // saved.
        Request request = new Request.Builder().url("https://" + UserUtils.getServerAddress(app()) + path)
                .header("Authorization", "Bearer " + UserUtils.getToken(app())).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until no OkGo call is left in flight and every answer has been handed on. */
    public static void await() {
        // Only calls made through OkGo's shared client are counted; the plain OkHttpClients in
        // login() and ask() run synchronously and never show up here.
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // After 15 s of polling the test fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                // Idling can deliver an answer whose callback sends a follow-up request, so the
                // looper is run once more and the dispatcher checked again before returning.
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) return;
            }
            try {
                // The short sleep gives OkHttp's background threads time to finish before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("requests still running");
    }

    /** Taps the view and lets the app answer (ButterKnife ignores a second tap until the looper runs). */
    public static void click(View view) {
        view.performClick();
        await();
    }

    /** The list of the dialog just shown (a SingleSelectDialog's rows). */
    public static ListView dialogList() {
        // Searches the decor view of the most recent dialog depth-first; if no ListView is found
        // this returns null and the caller fails on it.
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static ListView findList(View view) {
        // Depth-first in child order, so the first ListView reached is returned even when there
        // are several.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Taps row i of the SingleSelectDialog just shown. */
    public static void pick(int i) {
        // No row view is passed; position and id are both i.
        dialogList().performItemClick(null, i, i);
        await();
    }

    /** Sets the date on the DatePickerDialog just shown and confirms it. */
    public static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 and LocalDate months at 1, so March (3) is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button fires the dialog's date-set listener, which is where the screen
        // checks the order of the two dates.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await();
    }

    /** The start and end pickers under root refuse a start after the end and an end before the start, keeping both dates. */
    public static void assertDatesKeepTheirOrder(View root, LocalDate start, LocalDate end) {
        // Both views must already show start and end in LocalDate.toString() form (yyyy-MM-dd),
        // because the texts are compared with that form below.
        TextView startView = root.findViewById(R.id.tv_start_time), endView = root.findViewById(R.id.tv_end_time);
        click(startView);
        // A start one day after the end must be refused with the start-date toast, and the start
        // text must stay as it was.
        pickDate(end.plusDays(1));
        assertEquals("开始时间要不大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(start.toString(), startView.getText().toString());
        click(endView);
        // A mirror check: an end one day before the start is refused with the end-date toast.
        pickDate(start.minusDays(1));
        assertEquals("结束时间要不小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(end.toString(), endView.getText().toString());
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() runs the activity through create, start, resume and visible; await() then lets
        // the requests it sent while starting finish and reach the screen.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        await();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app(), activityClass));
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Each call takes one intent from Robolectric's queue of started activities, so calling it
        // twice returns two different starts, or null once the queue is empty.
        return shadowOf(app()).getNextStartedActivity();
    }
}
