/*
 * Stand-in for the app's backend (every path of com.net.network.http.Api): a JDK HttpsServer with gson,
 * bound to 127.0.0.1, with its own certificate for 127.0.0.1 and localhost (stubs/server/server.p12, a
 * stand-in's key, password "backend"), answering from a JSON data file read once at start (sample: stubs/server/data.json).
 * Form-encoded parameters in, {"code", "msg", "data"} out: code 0 success, 1..99 missing or unknown
 * token, >= 100 refused. Start: java server.BackendServer <port> <data file>.
 *
 * The /v1/data/* answers (the "data" member; every value a string):
 *  getDataHeader                          -> {list: [{id, name}]}  the units (groupings) the user may see
 *  getDataList (id: unit id)              -> {list: [{heat_id, name, fields: [{field_id, field_name, value, unit}]}]}
 *                                            the unit's heat stations with the user's chosen fields, values of this hour
 *  getDataFieldList                       -> {list: [{field_id, field_name, unit, checked: "1"|"0"}]}  all fields
 *  setMyDataField (field_ids: "1,3")      -> null; the user's choice, kept while the server runs
 *  getDataDetail (mid: heat id)           -> {name, list: [{field_id, field_name, value, unit}]}  all fields of the station
 *  getDataFieldDetail (field_id, heat_id) -> {title, unit, list: [{date_md, value}]}  daily means of the last 7 days to today
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads the data file once and flattens each branch's groupings' heat stations into heats, tagging
 * each with branch_id and grouping_id. Per-user weather cities, chosen fields and last-read times
 * are kept in maps that later requests change. Every request passes through handle, which merges
 * query and body parameters, resolves the bearer token issued by login and lets answer build the
 * data. Refused and parse failures become the code and msg of an HTTP 200 reply. Readings, energy,
 * report cells and weather are not stored but recomputed on each call from wave, a hash of a key
 * and an hour or day number.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    private static final String[] FA = {"00", "01", "02", "03", "07", "13"};
    private static final String[] WEATHER = {"晴", "多云", "阴", "阵雨", "小雨", "阵雪"};
    private static final String[] WIND = {"东风", "东南风", "南风", "西南风", "西风", "西北风", "北风", "东北风"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int PAGE = 10;
    private static final String KEYSTORE = "stubs/server/server.p12";
    private static final char[] KEYSTORE_PASSWORD = "backend".toCharArray();

    private final HttpsServer http;
    private final JsonObject db;
    private final List<JsonObject> heats = new ArrayList<>();
    private final List<JsonObject> messages;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> cities = new HashMap<>();
    private final Map<String, Set<String>> fields = new HashMap<>();
    private final Map<String, String> readTime = new HashMap<>();
    private int nextId;

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port, String dataFile) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonObject b : list(db, "branches"))
            for (JsonObject g : list(b, "groupings"))
                for (JsonObject h : list(g, "heats")) {
                    h.addProperty("branch_id", s(b, "id"));
                    h.addProperty("grouping_id", s(g, "id"));
                    heats.add(h);
                }
        messages = list(db, "messages");
        messages.sort(Comparator.comparing((JsonObject o) -> s(o, "at_time")).reversed());
        for (JsonObject u : list(db, "users")) {
            List<Map<String, Object>> saved = new ArrayList<>();
            for (JsonElement a : u.getAsJsonArray("cities")) {
                JsonObject c = city(a.getAsString());
                saved.add(m("id", "" + ++nextId, "area", s(c, "district"), "areaid", s(c, "areaid")));
            }
            cities.put(s(u, "uid"), saved);
            Set<String> chosen = new LinkedHashSet<>();
            for (JsonElement f : u.getAsJsonArray("fields")) chosen.add(f.getAsString());
            fields.put(s(u, "uid"), chosen);
            readTime.put(s(u, "uid"), s(u, "read_time"));
        }
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::handle);
        http.start();
    }

    /** TLS with the stand-in's own certificate for 127.0.0.1 and localhost, from KEYSTORE. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) answering from dataFile. */
    public static BackendServer start(int port, String dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("BackendServer listening on 127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 0;
        String msg = "成功";
        Object data = null;
        try {
            Map<String, String> p = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            // Query and body are joined with '&' and split together, so a key sent in both ends up
            // with the body's value because it is put later; pairs without '=' or with an empty
            // name are skipped.
            for (String kv : ((q == null ? "" : q) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            host = "https://" + (host == null ? "127.0.0.1:" + getPort() : host);
            if (path.startsWith("/web/")) {
                page(ex, path, p);
                return;
            }
            String token = null;
            JsonObject user = null;
            if (!path.equals("/v1/public/login")) {
                String a = ex.getRequestHeaders().getFirst("Authorization");
                if (a == null || !a.startsWith("Bearer ") || a.length() == 7) throw new Refused(1, "请先登录");
                token = a.substring(7);
                user = tokens.get(token);
                if (user == null) throw new Refused(2, "登录已失效，请重新登录");
            }
            data = answer(path, p, user, token, host);
        } catch (Refused r) {
            code = r.code;
            msg = r.getMessage();
        } catch (NumberFormatException | DateTimeParseException e) {
            code = 100;
            msg = "参数错误：" + e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = e.toString();
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(m("code", code, "msg", msg, "data", data)));
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] b = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** The pages behind about_url and the announcements' urls. */
    private void page(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String title = s(db.getAsJsonObject("group"), "name"), text = s(db, "about");
        if (path.equals("/web/announce")) {
            JsonObject a = find(list(db, "announces"), "id", p.get("id"), "公告不存在");
            title = s(a, "title");
            text = s(a, "content");
        }
        send(ex, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>");
    }

    private Object answer(String path, Map<String, String> p, JsonObject u, String token, String host) {
        String uid = u == null ? null : s(u, "uid");
        LocalDate today = LocalDate.now();
        switch (path) {
            case "/v1/public/login": {
                for (JsonObject x : list(db, "users"))
                    if (s(x, "mobile").equals(req(p, "mobile")) && s(x, "password").equals(req(p, "password"))) {
                        String t = UUID.randomUUID().toString().replace("-", "");
                        tokens.put(t, x);
                        return m("token", t, "uid", s(x, "uid"), "realname", s(x, "realname"), "user_level", s(x, "user_level"));
                    }
                throw new Refused(100, "手机号或密码错误");
            }
            case "/v1/user/logout":
                tokens.remove(token);
                return null;
            case "/v1/user/info": {
                List<Object> groups = new ArrayList<>();
                for (JsonObject b : branches(u))
                    for (JsonObject g : list(b, "groupings")) if (inScope(u, g)) groups.add(m("name", s(g, "name")));
                JsonObject b = u.has("branch_id") ? find(list(db, "branches"), "id", s(u, "branch_id"), "分公司不存在") : null;
                return m("face", s(u, "face"), "realname", s(u, "realname"), "msg_noread", unread(u), "user_level", s(u, "user_level"),
                        "about_url", host + "/web/about", "mechanism", m("groupCompany", m("name", s(db.getAsJsonObject("group"), "name")),
                                "branchCompany", m("name", b == null ? "" : s(b, "name")), "grouping", m("list", groups)));
            }
            case "/v1/announce/getlist": {
                List<Object> r = new ArrayList<>();
                for (JsonObject a : list(db, "announces")) r.add(m("title", s(a, "title"), "url", host + "/web/announce?id=" + s(a, "id")));
                return m("lists", r);
            }
            case "/v1/home/getdata": {
                List<JsonObject> sc = scope(u);
                LocalDate y = today.minusDays(1);
                List<Object> d1 = new ArrayList<>();
                for (JsonObject h : sc) {
                    List<Object> vs = new ArrayList<>();
                    for (JsonObject f : list(db, "fields"))
                        if (fields.get(uid).contains(s(f, "id")))
                            vs.add(m("name", s(f, "name"), "value", now(h, f), "unit", s(f, "unit"), "field_id", s(f, "id")));
                    d1.add(m("name", s(h, "name"), "heat_id", s(h, "id"), "data", vs));
                }
                Map<String, Object> d2 = new LinkedHashMap<>(), d3 = new LinkedHashMap<>(), d4 = new LinkedHashMap<>();
                for (JsonObject t : list(db, "energy_types")) {
                    d2.put(s(t, "key"), m("name", s(t, "name"), "actual_value", f2(energy(sc, t, y)), "unit", s(t, "unit")));
                    List<Object> days = new ArrayList<>();
                    for (int i = 6; i >= 0; i--) days.add(m("date_md", y.minusDays(i).format(MD), "actual_value", f2(energy(sc, t, y.minusDays(i)))));
                    d3.put(s(t, "key"), m("data", days));
                }
                // Heat for the supply block is yesterday's energy of type id "1" over the user's
                // stations, scaled by each supply entry's factor; if that type is missing, find
                // throws Refused 100 with an empty message.
                double hot = energy(sc, find(list(db, "energy_types"), "id", "1", ""), y);
                for (JsonObject x : list(db, "supply"))
                    d4.put(s(x, "key"), m("name", s(x, "name"), "value", f2(hot * d(x, "factor")) + s(x, "unit")));
                return m("msg_noread", unread(u), "data1", m("title", "热力站实时数据", "data", d1), "data2", m("title", "昨日能耗", "data", d2),
                        "data3", m("title", "近7日能耗趋势", "data", d3), "data4", m("title", "昨日热量与蒸汽", "data", d4));
            }
            case "/v1/weather/getWeatherByCity": {
                JsonObject c = city(req(p, "city"));
                int w = wx(c, today, "am");
                int t = (int) Math.round(temp(c, today, LocalDateTime.now().getHour()));
                int[] lh = lowHigh(c, today);
                boolean wet = w >= 3;
                int mean = (lh[0] + lh[1]) / 2;
                List<Object> future = new ArrayList<>();
                for (int i = 1; i <= 6; i++) {
                    LocalDate d = today.plusDays(i);
                    int[] x = lowHigh(c, d);
                    future.add(m("temperature", x[0] + "℃~" + x[1] + "℃", "weather", WEATHER[wx(c, d, "am")], "weather_id", m("fa", FA[wx(c, d, "am")]),
                            "week", WEEK[d.getDayOfWeek().getValue() - 1], "date", d.toString()));
                }
                return m("result", m("sk", m("temp", "" + t, "wind_direction", WIND[pick(s(c, "areaid") + "wd", today.toEpochDay(), 8)],
                                "wind_strength", pick(s(c, "areaid") + "ws", today.toEpochDay(), 4) + 1 + "级"),
                        "today", m("weather", WEATHER[w], "weather_id", m("fa", FA[w]),
                                "dressing_index", mean >= 26 ? "炎热" : mean >= 18 ? "舒适" : mean >= 8 ? "较冷" : "寒冷",
                                "comfort_index", mean >= 15 && mean < 27 ? "舒适" : "较不舒适", "wash_index", wet ? "不宜" : "适宜",
                                "uv_index", w == 0 ? "强" : w == 1 ? "中等" : "弱", "travel_index", wet ? "较不宜" : "适宜",
                                "exercise_index", wet ? "较不宜" : "适宜"),
                        "future", future));
            }
            case "/v1/weather/getWeather24": {
                JsonObject c = city(req(p, "areaid"));
                LocalDateTime at = LocalDateTime.now().withMinute(0);
                List<Object> times = new ArrayList<>(), series = new ArrayList<>();
                for (int i = 0; i < 24; i++, at = at.plusHours(1)) {
                    times.add(m("time", String.format("%02d:00", at.getHour())));
                    series.add(m("tmp", "" + Math.round(temp(c, at.toLocalDate(), at.getHour()))));
                }
                return m("dateline", times, "weather24", m("series", series));
            }
            case "/v1/weather/getWeather7Days": {
                JsonObject c = city(req(p, "areaid"));
                List<Object> series = new ArrayList<>();
                for (LocalDate d = today.minusDays(1); d.isBefore(today.plusDays(6)); d = d.plusDays(1)) {
                    int[] lh = lowHigh(c, d);
                    int am = wx(c, d, "am"), pm = wx(c, d, "pm");
                    series.add(m("week", WEEK[d.getDayOfWeek().getValue() - 1], "date", d.format(MD), "w_am", WEATHER[am], "cw_am", FA[am],
                            "tmp_max", "" + lh[1], "cw_pm", FA[pm], "tmp_min", "" + lh[0], "w_pm", WEATHER[pm],
                            "wd", WIND[pick(s(c, "areaid") + "wd", d.toEpochDay(), 8)],
                            "wind", pick(s(c, "areaid") + "ws", d.toEpochDay(), 4) + 1 + "级"));
                }
                return m("weather", m("series", series));
            }
            case "/v1/weather/getCityAreaList": {
                List<Object> r = new ArrayList<>();
                for (JsonObject c : list(db, "cities"))
                    r.add(m("city_id", s(c, "city_id"), "district", s(c, "district"), "areaid", s(c, "areaid")));
                return m("arealist", r);
            }
            case "/v1/user/getWeatherCity":
                return m("list", cities.get(uid));
            case "/v1/user/addMyWeatherCity": {
                JsonObject c = city(req(p, "areaid"));
                for (Map<String, Object> x : cities.get(uid)) if (x.get("areaid").equals(s(c, "areaid"))) return null;
                cities.get(uid).add(m("id", "" + ++nextId, "area", s(c, "district"), "areaid", s(c, "areaid")));
                return null;
            }
            case "/v1/user/delMyWeatherCity": {
                String id = req(p, "id");
                if (!cities.get(uid).removeIf(x -> x.get("id").equals(id))) throw new Refused(100, "城市不存在");
                return null;
            }
            case "/v1/map/search": {
                double lng = Double.parseDouble(req(p, "longitude")), lat = Double.parseDouble(req(p, "latitude"));
                List<Map<String, Object>> r = new ArrayList<>();
                for (JsonObject c : list(db, "companies")) r.add(place(c, "1", new ArrayList<>()));
                for (JsonObject b : list(db, "branches")) r.add(place(b, "2", new ArrayList<>()));
                for (JsonObject h : heats) {
                    List<Object> vs = new ArrayList<>();
                    for (JsonObject f : list(db, "fields")) vs.add(m("field_name", s(f, "name"), "field_value", now(h, f) + s(f, "unit")));
                    r.add(place(h, "10", vs));
                }
                // Distance treats the area around the request point as flat: longitude differences
                // shrink by cos(latitude) and degrees are scaled by 111.2. At latitude 60 a 0.2°
                // longitude gap counts as 0.1° and gives 11.12 km. Places beyond 30 are dropped,
                // the rest are sorted nearest first, and at most 20 are kept.
                r.removeIf(x -> km(x, lat, lng) > 30);
                r.sort(Comparator.comparingDouble(x -> km(x, lat, lng)));
                return m("lists", r.subList(0, Math.min(20, r.size())));
            }
            case "/v1/data/getDataHeader": {
                List<Object> r = new ArrayList<>();
                for (JsonObject b : branches(u))
                    for (JsonObject g : list(b, "groupings")) if (inScope(u, g)) r.add(m("id", s(g, "id"), "name", s(g, "name")));
                return m("list", r);
            }
            case "/v1/data/getDataList": {
                String id = req(p, "id");
                List<Object> r = new ArrayList<>();
                for (JsonObject h : scope(u))
                    if (s(h, "grouping_id").equals(id)) {
                        List<Object> vs = new ArrayList<>();
                        for (JsonObject f : list(db, "fields"))
                            if (fields.get(uid).contains(s(f, "id"))) vs.add(fieldValue(h, f));
                        r.add(m("heat_id", s(h, "id"), "name", s(h, "name"), "fields", vs));
                    }
                if (r.isEmpty()) throw new Refused(100, "单位不存在");
                return m("list", r);
            }
            case "/v1/data/getDataFieldList": {
                List<Object> r = new ArrayList<>();
                for (JsonObject f : list(db, "fields"))
                    r.add(m("field_id", s(f, "id"), "field_name", s(f, "name"), "unit", s(f, "unit"),
                            "checked", fields.get(uid).contains(s(f, "id")) ? "1" : "0"));
                return m("list", r);
            }
            case "/v1/data/setMyDataField": {
                Set<String> chosen = new LinkedHashSet<>();
                for (String id : req(p, "field_ids").split(",")) chosen.add(s(find(list(db, "fields"), "id", id.trim(), "指标不存在"), "id"));
                fields.put(uid, chosen);
                return null;
            }
            case "/v1/data/getDataDetail": {
                JsonObject h = heat(u, req(p, "mid"));
                List<Object> vs = new ArrayList<>();
                for (JsonObject f : list(db, "fields")) vs.add(fieldValue(h, f));
                return m("name", s(h, "name"), "list", vs);
            }
            case "/v1/data/getDataFieldDetail": {
                JsonObject h = heat(u, req(p, "heat_id")), f = find(list(db, "fields"), "id", req(p, "field_id"), "指标不存在");
                List<Object> r = new ArrayList<>();
                for (LocalDate d = today.minusDays(6); !d.isAfter(today); d = d.plusDays(1))
                    r.add(m("date_md", d.format(MD), "value", f2(calc(h, f, d, 0, 24, "1"))));
                return m("title", s(h, "name") + s(f, "name"), "unit", s(f, "unit"), "list", r);
            }
            case "/v1/user/msg": {
                int page = Integer.parseInt(req(p, "page"));
                if (page < 1) throw new Refused(100, "页码错误");
                List<Object> r = new ArrayList<>();
                // Page n covers indices (n-1)*10 up to n*10, so with 15 messages page 2 yields
                // indices 10 to 14 and page 3 yields nothing. Only fetching page 1 moves the read
                // time to the newest message, which clears the unread count.
                for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, messages.size()); i++)
                    r.add(m("id", s(messages.get(i), "id"), "at_time", s(messages.get(i), "at_time"), "msg", s(messages.get(i), "msg")));
                if (page == 1 && !messages.isEmpty()) readTime.put(uid, s(messages.get(0), "at_time"));
                return m("list", r);
            }
            case "/v1/report/getMechanism": {
                List<Object> r = new ArrayList<>();
                for (JsonObject b : branches(u)) {
                    List<Object> gs = new ArrayList<>();
                    for (JsonObject g : list(b, "groupings"))
                        if (inScope(u, g)) {
                            List<Object> hs = new ArrayList<>();
                            for (JsonObject h : list(g, "heats")) hs.add(m("id", s(h, "id"), "name", s(h, "name")));
                            gs.add(m("id", s(g, "id"), "name", s(g, "name"), "heat", hs));
                        }
                    r.add(m("id", s(b, "id"), "name", s(b, "name"), "grouping", gs));
                }
                return m("msg_noread", unread(u), "list", r);
            }
            case "/v1/report/getTarget":
                branch(u, req(p, "branch_id"));
                return m("report_type", ids(list(db, "report_types")), "field", ids(list(db, "fields")), "calculation", ids(list(db, "calculations")));
            case "/v1/report/getlist": {
                String b = req(p, "branch_id"), g = p.getOrDefault("grouping_id", ""), hid = p.getOrDefault("heat_id", "");
                List<JsonObject> hs = new ArrayList<>();
                for (JsonObject h : scope(u))
                    if (s(h, "branch_id").equals(b) && (g.isEmpty() || s(h, "grouping_id").equals(g)) && (hid.isEmpty() || s(h, "id").equals(hid))) hs.add(h);
                if (hs.isEmpty()) return m("report", hs);
                JsonObject rt = find(list(db, "report_types"), "id", req(p, "report_type"), "报表类型不存在");
                List<JsonObject> fs = new ArrayList<>(), cs = new ArrayList<>();
                for (String id : req(p, "field_ids").split(",")) fs.add(find(list(db, "fields"), "id", id.trim(), "指标不存在"));
                for (String id : req(p, "calculation").split(",")) cs.add(find(list(db, "calculations"), "id", id.trim(), "计算方式不存在"));
                List<List<String>> rows = new ArrayList<>();
                List<String> head = new ArrayList<>(Arrays.asList("日期", "名称"));
                for (JsonObject f : fs) for (JsonObject c : cs) head.add(s(f, "name") + s(c, "name") + "(" + s(f, "unit") + ")");
                rows.add(head);
                LocalDate[] range = range(p);
                for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1))
                    for (JsonObject h : hs) {
                        List<String> row = new ArrayList<>(Arrays.asList(d.toString(), s(h, "name")));
                        for (JsonObject f : fs)
                            for (JsonObject c : cs) row.add(f2(calc(h, f, d, (int) d(rt, "from"), (int) d(rt, "to"), s(c, "id"))));
                        rows.add(row);
                    }
                return m("report", rows);
            }
            case "/v1/consumption/total": {
                JsonObject t = type(p);
                LocalDate d = LocalDate.parse(req(p, "date"));
                List<Object> r = new ArrayList<>();
                for (JsonObject b : branches(u)) {
                    List<JsonObject> hs = stations(u, s(b, "id"));
                    r.add(m("id", s(b, "id"), "name", s(b, "name"), "actual_value", f2(energy(hs, t, d)), "standard_value", f2(standard(hs, t))));
                }
                return m("title", d + " " + s(t, "name") + "(" + s(t, "unit") + ")", "list", r);
            }
            case "/v1/consumption/station": {
                JsonObject b = branch(u, req(p, "id")), t = type(p);
                LocalDate d = LocalDate.parse(req(p, "date"));
                String order = p.getOrDefault("order_type", "1");
                if (!order.matches("[123]")) throw new Refused(100, "排序方式错误");
                List<Map<String, Object>> r = new ArrayList<>();
                for (JsonObject h : stations(u, s(b, "id"))) {
                    List<JsonObject> one = Arrays.asList(h);
                    r.add(m("id", s(h, "id"), "name", s(h, "name"), "actual_value", f2(energy(one, t, d)), "standard_value", f2(standard(one, t))));
                }
                Comparator<Map<String, Object>> byValue = Comparator.comparingDouble(x -> Double.parseDouble((String) x.get("actual_value")));
                // order_type 1 keeps data-file order, 2 sorts by actual value descending and 3
                // ascending; values are compared after parsing back the two-decimal strings.
                if (!order.equals("1")) r.sort(order.equals("2") ? byValue.reversed() : byValue);
                return m("title", s(b, "name") + " " + d + " " + s(t, "name") + "(" + s(t, "unit") + ")", "list", r);
            }
            case "/v1/consumption/building": {
                JsonObject b = branch(u, req(p, "id")), t = type(p);
                LocalDate d = LocalDate.parse(req(p, "date"));
                List<Object> r = new ArrayList<>();
                for (JsonObject x : list(b, "buildings"))
                    r.add(m("title", s(x, "name"), "title_date", d.toString(), "value",
                            f2(d(x, "area") * d(t, "per_area") * wave(s(x, "name") + s(t, "id"), d.toEpochDay())) + s(t, "unit")));
                return m("list", r);
            }
            case "/v1/consumption/branchCompanyHistory": {
                JsonObject b = branch(u, req(p, "id"));
                return history(stations(u, s(b, "id")), s(b, "name"), p);
            }
            case "/v1/consumption/stationHistory": {
                JsonObject h = heat(u, req(p, "id"));
                return history(Arrays.asList(h), s(h, "name"), p);
            }
            default:
                throw new Refused(404, "没有这个接口：" + path);
        }
    }

    /** One entry per day of [start_date, end_date]: the stations' total and the total per 万㎡. */
    private Object history(List<JsonObject> hs, String name, Map<String, String> p) {
        JsonObject t = type(p);
        LocalDate[] range = range(p);
        double area = 0;
        for (JsonObject h : hs) area += d(h, "area");
        List<Object> day = new ArrayList<>(), per = new ArrayList<>();
        for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
            double a = energy(hs, t, d), st = standard(hs, t);
            day.add(m("date_md", d.format(MD), "actual_value", f2(a), "standard_value", f2(st)));
            per.add(m("date_md", d.format(MD), "actual_value", f2(a / area), "standard_value", f2(st / area)));
        }
        return m("day_data", m("title", name + "日" + s(t, "name") + "(" + s(t, "unit") + ")", "list", day),
                "day_data_per", m("title", name + "单位面积" + s(t, "name") + "(" + s(t, "unit") + "/万㎡)", "list", per));
    }

    private static LocalDate[] range(Map<String, String> p) {
        LocalDate a = LocalDate.parse(req(p, "start_date")), b = LocalDate.parse(req(p, "end_date"));
        if (a.isAfter(b)) throw new Refused(101, "开始日期不能晚于结束日期");
        // end_date may lie at most 366 days after start_date, so a range covers up to 367 days;
        // one day more is refused with code 102.
        if (a.plusDays(366).isBefore(b)) throw new Refused(102, "日期范围不能超过一年");
        return new LocalDate[]{a, b};
    }

    private JsonObject type(Map<String, String> p) {
        return find(list(db, "energy_types"), "id", req(p, "type"), "能耗类型不存在");
    }

    /** The heat stations the user may see: all (level 1), the branch's (level 2), the groupings' (level 3). */
    private List<JsonObject> scope(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject h : heats) if (inScope(u, h)) r.add(h);
        return r;
    }

    /** g is a grouping or a heat station (which carries branch_id and grouping_id). */
    private boolean inScope(JsonObject u, JsonObject g) {
        String lv = s(u, "user_level"), gid = g.has("grouping_id") ? s(g, "grouping_id") : s(g, "id");
        if (lv.equals("1")) return true;
        // Level 2 admits a grouping or station when some station of that grouping belongs to the
        // user's branch. Any level other than 1 and 2 needs the grouping id in the user's
        // grouping_ids array.
        if (lv.equals("2")) return heats.stream().anyMatch(h -> s(h, "grouping_id").equals(gid) && s(h, "branch_id").equals(s(u, "branch_id")));
        return u.getAsJsonArray("grouping_ids").contains(new JsonPrimitive(gid));
    }

    private List<JsonObject> branches(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : list(db, "branches")) if (!stations(u, s(b, "id")).isEmpty()) r.add(b);
        return r;
    }

    private List<JsonObject> stations(JsonObject u, String branchId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject h : scope(u)) if (s(h, "branch_id").equals(branchId)) r.add(h);
        return r;
    }

    private JsonObject branch(JsonObject u, String id) {
        return find(branches(u), "id", id, "分公司不存在");
    }

    private JsonObject heat(JsonObject u, String id) {
        return find(scope(u), "id", id, "热力站不存在");
    }

    private JsonObject city(String nameOrId) {
        for (JsonObject c : list(db, "cities"))
            if (nameOrId.equals(s(c, "areaid")) || nameOrId.equals(s(c, "district")) || nameOrId.equals(s(c, "district") + "市")) return c;
        throw new Refused(100, "没有该城市：" + nameOrId);
    }

    private String unread(JsonObject u) {
        String seen = readTime.get(s(u, "uid"));
        // Messages count as unread when their at_time sorts after the stored read time as plain
        // strings, so both must share one sortable format.
        return "" + messages.stream().filter(x -> s(x, "at_time").compareTo(seen) > 0).count();
    }

    private static Map<String, Object> place(JsonObject o, String type, List<Object> data) {
        return m("id", s(o, "id"), "name", s(o, "name"), "type", type, "latitude", s(o, "latitude"), "longitude", s(o, "longitude"), "data", data);
    }

    private static double km(Map<String, Object> x, double lat, double lng) {
        double dy = Double.parseDouble((String) x.get("latitude")) - lat, dx = (Double.parseDouble((String) x.get("longitude")) - lng) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy) * 111.2;
    }

    private static List<Object> ids(List<JsonObject> os) {
        List<Object> r = new ArrayList<>();
        for (JsonObject o : os) r.add(m("id", s(o, "id"), "name", s(o, "name")));
        return r;
    }

    private static Map<String, Object> fieldValue(JsonObject h, JsonObject f) {
        return m("field_id", s(f, "id"), "field_name", s(f, "name"), "value", now(h, f), "unit", s(f, "unit"));
    }

    /** A field's reading at an hour counted from 1970-01-01 00:00. */
    private static double reading(JsonObject h, JsonObject f, long hour) {
        return d(f, "base") * wave(s(h, "id") + "f" + s(f, "id"), hour);
    }

    private static String now(JsonObject h, JsonObject f) {
        LocalDateTime t = LocalDateTime.now();
        return f2(reading(h, f, t.toLocalDate().toEpochDay() * 24 + t.getHour()));
    }

    /** Mean (calculation "1"), largest ("2") or smallest ("3") hourly reading of day d over hours [from, to). */
    private static double calc(JsonObject h, JsonObject f, LocalDate d, int from, int to, String calculation) {
        double sum = 0, max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        for (int i = from; i < to; i++) {
            double v = reading(h, f, d.toEpochDay() * 24 + i);
            sum += v;
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        // Any calculation other than "2" or "3" yields the mean. getDataFieldDetail asks for hours
        // 0 to 24, while reports use the report type's from and to; for example, from 8 and to 20
        // averages the twelve readings of hours 8 to 19.
        return calculation.equals("2") ? max : calculation.equals("3") ? min : sum / (to - from);
    }

    private static double energy(List<JsonObject> hs, JsonObject t, LocalDate d) {
        double sum = 0;
        // Each station adds area × per_area × a wave factor for that station, type and day; with
        // area 10 and per_area 5, a station adds between 40 and 60.
        for (JsonObject h : hs) sum += d(h, "area") * d(t, "per_area") * wave(s(h, "id") + "e" + s(t, "id"), d.toEpochDay());
        return sum;
    }

    private static double standard(List<JsonObject> hs, JsonObject t) {
        double sum = 0;
        for (JsonObject h : hs) sum += d(h, "area") * d(t, "standard");
        return sum;
    }

    /** Low and high temperature of a day: the city's mean, the season and a day-to-day swing. */
    private static int[] lowHigh(JsonObject c, LocalDate d) {
        // The season term is -9 on day 20 and +9 half a year later, and each wave term adds 0 to
        // 4. For a city temp of 12 on day 20 with both waves at 1.0, low = 12 - 9 - 5 + 2 = 0 and
        // high = 0 + 5 + 2 = 7.
        double season = -9 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 20) / 365.0);
        int low = (int) Math.round(d(c, "temp") + season - 5 + 10 * (wave(s(c, "areaid") + "lo", d.toEpochDay()) - 0.8));
        return new int[]{low, low + 5 + (int) Math.round(10 * (wave(s(c, "areaid") + "hi", d.toEpochDay()) - 0.8))};
    }

    /** Coldest at 03:00, warmest at 15:00. */
    private static double temp(JsonObject c, LocalDate d, int hour) {
        int[] lh = lowHigh(c, d);
        // Hour 9 gives cos = 0 and so the midpoint: with low 0 and high 7 the value is 3.5.
        return lh[0] + (lh[1] - lh[0]) * (1 - Math.cos(2 * Math.PI * (hour - 3) / 24)) / 2;
    }

    private static int wx(JsonObject c, LocalDate d, String half) {
        return pick(s(c, "areaid") + half, d.toEpochDay(), FA.length);
    }

    /** A deterministic index in [0, n) for a key and a time. */
    private static int pick(String key, long t, int n) {
        // Maps wave's 0.8..1.2 linearly onto 0..n, and the 0.001 keeps 1.2 below n. With n = 8, a
        // wave of 1.0 gives 0.5 × 7.999 = 3.9995, truncated to index 3.
        return (int) ((wave(key, t) - 0.8) / 0.4 * (n - 0.001));
    }

    /** A deterministic factor in [0.8, 1.2] for a key and a time. */
    private static double wave(String key, long t) {
        long h = key.hashCode() * 0x9E3779B97F4A7C15L + t * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        // The low 16 bits, 0 to 65535, land linearly in 0.8 to 1.2; for example, 32768 gives about
        // 1.0.
        return 0.8 + 0.4 * ((h & 0xFFFF) / 65535.0);
    }

    private static JsonObject find(List<JsonObject> os, String key, String value, String missing) {
        for (JsonObject o : os) if (s(o, key).equals(value)) return o;
        throw new Refused(100, missing);
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Refused(100, "缺少参数：" + key);
        return v;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> r = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) r.add(e.getAsJsonObject());
        return r;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double d(JsonObject o, String key) {
        return Double.parseDouble(s(o, key));
    }

    private static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
