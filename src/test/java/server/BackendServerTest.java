/*
 * One server is started for the whole class; each test posts form bodies to it over
 * HttpURLConnection and reads JSON answers. Answers carry a code: 0 with data on success, 1 to 99
 * when the token is refused, 100 or more for other refusals. Server state is shared across tests,
 * so a test that changes data puts it back as it found it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

/** The backend stand-in's rules that the app's jobs rest on, through HTTP. */
public class BackendServerTest {

    /**
     * Shared by every test in the class; changes one test makes are seen by the others.
     */
    private static BackendServer server;

    @BeforeClass
    public static void up() throws IOException {
        server = BackendServer.start(0, "stubs/server/data.json");
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    private static JsonObject post(String path, String token, String... kv) throws IOException {
        String body = "";
        // Keys go in as they are and values are URL-encoded; the body starts with "&", an empty
        // first field.
        for (int i = 0; i < kv.length; i += 2) body += "&" + kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + server.getPort() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        // Writing a body with doOutput set makes HttpURLConnection send a POST.
        c.getOutputStream().write(body.getBytes(UTF_8));
        // getInputStream throws for HTTP 4xx and 5xx, so refusals must come back with a success
        // status for their code to be read.
        try (Reader r = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static int code(JsonObject a) {
        return a.get("code").getAsInt();
    }

    private static JsonObject data(JsonObject a) {
        // The whole answer becomes the failure message, so a refusal shows its code and msg.
        assertEquals(a.toString(), 0, code(a));
        return a.getAsJsonObject("data");
    }

    private static String login(String mobile) throws IOException {
        return data(post("/v1/public/login", null, "mobile", mobile, "password", "123456")).get("token").getAsString();
    }

    private static void assertTokenRefused(JsonObject a) {
        // The token-refusal band is 1 to 99, apart from the 100 and up used for other refusals.
        assertTrue(a.toString(), code(a) >= 1 && code(a) <= 99);
    }

    private static List<String> column(JsonArray list, String key) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : list) r.add(e.getAsJsonObject().get(key).getAsString());
        return r;
    }

    @Test
    public void tokenIsCheckedAndLogoutEndsIt() throws IOException {
        assertTokenRefused(post("/v1/user/info", null));
        assertTokenRefused(post("/v1/home/getdata", "no-such-token"));
        JsonObject no = post("/v1/public/login", null, "mobile", "13800000001", "password", "wrong");
        // A wrong password is an ordinary refusal, 100 or more, with a message that is not empty.
        assertTrue(code(no) >= 100 && !no.get("msg").getAsString().isEmpty());

        String token = login("13800000003");
        assertEquals("3", data(post("/v1/user/info", token)).get("user_level").getAsString());
        assertEquals(0, code(post("/v1/user/logout", token)));
        // After logout the same token falls into the token-refusal band.
        assertTokenRefused(post("/v1/user/info", token));
    }

    @Test
    public void messagesPageNewestFirstAndEndEmpty() throws IOException {
        String token = login("13800000001");
        List<String> times = new ArrayList<>();
        // Pages from 1 until the first empty one. After a full page any size up to 10 may follow,
        // but after a short page only an empty one may: 10, 10, 7, 0 passes and 10, 7, 3 fails.
        for (int page = 1, last = 10; last > 0; page++) {
            JsonArray list = data(post("/v1/user/msg", token, "page", "" + page)).getAsJsonArray("list");
            assertTrue(list.size() <= 10 && (last == 10 || list.size() == 0));
            last = list.size();
            times.addAll(column(list, "at_time"));
        }
        assertTrue(times.size() > 20);
        // Timestamps are compared as strings, non-increasing, which follows time order only while
        // they share one fixed-width format.
        for (int i = 1; i < times.size(); i++) assertTrue(times.get(i - 1).compareTo(times.get(i)) >= 0);
    }

    @Test
    public void historyAndReportHaveOneEntryPerDay() throws IOException {
        String token = login("13800000001");
        List<String> days = Arrays.asList("02-27", "02-28", "02-29", "03-01", "03-02");
        for (String[] at : new String[][]{{"/v1/consumption/branchCompanyHistory", "1"}, {"/v1/consumption/stationHistory", "101"}}) {
            JsonObject d = data(post(at[0], token, "id", at[1], "type", "1", "start_date", "2024-02-27", "end_date", "2024-03-02"));
            // One label per day in the range with both ends included, the leap day among them, in
            // both the daily and the per-unit lists.
            assertEquals(days, column(d.getAsJsonObject("day_data").getAsJsonArray("list"), "date_md"));
            assertEquals(days, column(d.getAsJsonObject("day_data_per").getAsJsonArray("list"), "date_md"));
        }
        // A start after the end is refused with a code of 100 or more.
        assertTrue(code(post("/v1/consumption/branchCompanyHistory", token,
                "id", "1", "type", "1", "start_date", "2024-03-02", "end_date", "2024-02-27")) >= 100);

        JsonArray report = data(post("/v1/report/getlist", token, "branch_id", "1", "grouping_id", "11", "heat_id", "101",
                "start_date", "2024-02-27", "end_date", "2024-03-02", "report_type", "1", "field_ids", "1,2", "calculation", "1,2"))
                .getAsJsonArray("report");
        // One header row plus one row per day; the last row's first cell is the end date.
        assertEquals(1 + days.size(), report.size());
        assertEquals("2024-03-02", report.get(days.size()).getAsJsonArray().get(0).getAsString());
    }

    @Test
    public void stationsSortByOrderType() throws IOException {
        String token = login("13800000002");
        JsonArray[] lists = new JsonArray[3];
        for (int o = 0; o < 3; o++)
            lists[o] = data(post("/v1/consumption/station", token, "id", "1", "type", "1", "date", "2024-01-15", "order_type", "" + (o + 1))).getAsJsonArray("list");
        assertTrue(lists[0].size() > 1);
        for (int i = 1; i < lists[0].size(); i++) {
            assertTrue(value(lists[1], i - 1) >= value(lists[1], i));
            assertTrue(value(lists[2], i - 1) <= value(lists[2], i));
        }
        for (int o = 1; o < 3; o++) assertEquals(new HashSet<>(column(lists[0], "id")), new HashSet<>(column(lists[o], "id")));
    }

    private static double value(JsonArray list, int i) {
        return list.get(i).getAsJsonObject().get("actual_value").getAsDouble();
    }

    @Test
    public void citiesAreAddedAndDeleted() throws IOException {
        String token = login("13800000002");
        List<String> saved = column(data(post("/v1/user/getWeatherCity", token)).getAsJsonArray("list"), "areaid");
        List<String> all = column(data(post("/v1/weather/getCityAreaList", token)).getAsJsonArray("arealist"), "areaid");
        // Removing the saved areas leaves only cities not yet saved, so the add below is a new
        // one.
        all.removeAll(saved);
        String areaid = all.get(0);
        assertEquals(0, code(post("/v1/user/addMyWeatherCity", token, "areaid", areaid, "is_location", "0")));

        JsonArray list = data(post("/v1/user/getWeatherCity", token)).getAsJsonArray("list");
        int at = column(list, "areaid").indexOf(areaid);
        assertTrue(at >= 0);
        String id = list.get(at).getAsJsonObject().get("id").getAsString();
        assertEquals(0, code(post("/v1/user/delMyWeatherCity", token, "id", id)));
        // After the delete the saved list is back to its original areas in its original order.
        assertEquals(saved, column(data(post("/v1/user/getWeatherCity", token)).getAsJsonArray("list"), "areaid"));
        // Deleting the same id a second time is refused.
        assertTrue(code(post("/v1/user/delMyWeatherCity", token, "id", id)) >= 100);
    }
}
