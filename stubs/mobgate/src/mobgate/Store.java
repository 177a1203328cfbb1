// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// The data: records kept in memory as JSON objects by table ("emp", "law", "helpserv", ...), loaded from the
// classpath resource /mobgate-seed.json at start, plus the dictionaries, image files, SMS codes and read marks.
package mobgate;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

final class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Newest first: ctime, then id, descending. */
    static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "ctime")))
            .thenComparingInt(o -> i(o, "id")).reversed();
    /** The string fields every emp carries ("" when not set), so the profile screens never meet null. */
    private static final String[] EMP_FIELDS = {"empcode", "empname", "roletype", "gender", "birthday", "linktel", "email",
            "qq", "weixin", "photo", "areacode1", "areaname1", "areacode2", "areaname2", "labelcode", "labelname",
            "belongto", "workyear", "licno", "seleintroduction", "ctime"};

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final List<JsonObject> dict = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** phone -> last code sent (kept for tests); phone -> {loginname, code} until app/resetPwdByPhone uses it. */
    final Map<String, String> lastCode = new ConcurrentHashMap<>();
    final Map<String, String[]> pendingCode = new HashMap<>();
    /** table -> the last id given out, so ids of deleted records are not given again. */
    private final Map<String, Integer> lastId = new HashMap<>();
    /** "deviceid/qtype/ftype" -> the count the device last reported as seen. */
    final Map<String, Integer> seen = new HashMap<>();

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/mobgate-seed.json")) {
            if (in == null) throw new IllegalStateException("/mobgate-seed.json is not on the classpath");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            Store st = new Store();
            for (Entry<String, JsonElement> type : seed.getAsJsonObject("dict").entrySet()) {
                int sortno = 0;
                for (JsonElement row : type.getValue().getAsJsonArray()) {
                    String[] f = row.getAsString().split("\\|", -1);
                    JsonObject d = new JsonObject();
                    d.addProperty("dictcode", f[0]);
                    d.addProperty("dictname", f[1]);
                    d.addProperty("dicttype", type.getKey());
                    d.add("parentcode", f[2].isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(f[2]));
                    d.addProperty("rank", String.valueOf(st.level(type.getKey(), f[2]) + 1));
                    d.addProperty("sortno", ++sortno);
                    st.dict.add(d);
                }
            }
            for (Entry<String, JsonElement> table : seed.entrySet()) {
                if (table.getKey().equals("dict") || table.getKey().startsWith("_")) continue;
                List<JsonObject> rows = st.t(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) rows.add(st.fill(table.getKey(), row.getAsJsonObject()));
            }
            st.addImages(seed);
            return st;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int level(String type, String parent) {
        for (JsonObject d : dict) {
            if (type.equals(s(d, "dicttype")) && parent.equals(s(d, "dictcode"))) return Integer.parseInt(s(d, "rank"));
        }
        return 0;
    }

    /** Every "/files/<name>" the seed names is served as a small solid PNG. */
    private void addImages(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) addImages(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) addImages(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/files/")) {
            String name = e.getAsString().substring(7);
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(name.hashCode() | 0x404040));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(name, out.toByteArray());
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String idKey(String table) {
        return table.equals("emp") ? "empid" : "id";
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, int id) {
        for (JsonObject o : t(table)) if (i(o, idKey(table)) == id) return o;
        return null;
    }

    /** The record, or a refusal when there is none. */
    JsonObject get(String table, int id) {
        JsonObject o = find(table, id);
        if (o == null) throw new MobgateServer.Fail(table.equals("emp") ? "用户不存在" : "记录不存在");
        return o;
    }

    JsonObject byLogin(String loginname) {
        for (JsonObject e : t("emp")) if (loginname.equals(s(e, "empcode"))) return e;
        return null;
    }

    /** Stores a new record with the next id and ctime = mtime = now; returns its id. */
    int add(String table, JsonObject o) {
        int id = lastId.compute(table, (k, last) -> (last != null ? last : t(table).stream().mapToInt(x -> i(x, idKey(table))).max().orElse(0)) + 1);
        o.addProperty(idKey(table), id);
        o.addProperty("ctime", now());
        o.addProperty("mtime", now());
        t(table).add(fill(table, o));
        return id;
    }

    private JsonObject fill(String table, JsonObject o) {
        if (table.equals("emp")) for (String f : EMP_FIELDS) if (!o.has(f)) o.addProperty(f, "");
        if (!o.has("mtime") && o.has("ctime")) o.add("mtime", o.get("ctime"));
        return o;
    }

    void remove(String table, Predicate<JsonObject> which) {
        t(table).removeIf(which);
    }

    String dictName(String type, String code) {
        for (JsonObject d : dict) if (type.equals(s(d, "dicttype")) && code.equals(s(d, "dictcode"))) return s(d, "dictname");
        return "";
    }

    /** An emp as the client sees it: no password, the averages of its evaluations and their count. */
    JsonObject empView(JsonObject e) {
        JsonObject v = e.deepCopy();
        v.remove("password");
        List<JsonObject> evs = t("evaluation").stream().filter(x -> i(x, "targetid") == i(e, "empid")).toList();
        double total = 0;
        for (int k = 1; k <= 4; k++) {
            String f = "points" + k;
            double avg = evs.stream().mapToInt(x -> i(x, f)).average().orElse(0);
            v.addProperty(f, avg);
            total += avg;
        }
        v.addProperty("totalpoints", total / 4);
        v.addProperty("evaluatecnt", String.valueOf(evs.size()));
        return v;
    }

    /** A help post joined with its author and its reply count. */
    JsonObject helpView(JsonObject h) {
        JsonObject v = h.deepCopy();
        author(v, find("emp", i(h, "createrid")));
        long replies = t("helpreply").stream().filter(r -> i(r, "helpserviceid") == i(h, "id")).count();
        v.addProperty("replycnt", replies);
        v.addProperty("isreply", replies > 0 ? "1" : "0");
        return v;
    }

    /** A reply to a help post, shaped as a HelpServBean carrying the replier's fields. */
    JsonObject replyView(JsonObject r) {
        JsonObject v = new JsonObject();
        v.addProperty("id", i(r, "id"));
        v.addProperty("createrid", i(r, "replierid"));
        v.addProperty("content", s(r, "content"));
        v.addProperty("ctime", s(r, "ctime"));
        v.addProperty("mtime", s(r, "ctime"));
        author(v, find("emp", i(r, "replierid")));
        return v;
    }

    private static void author(JsonObject v, JsonObject e) {
        if (e == null) return;
        v.addProperty("empid", i(e, "empid"));
        v.addProperty("creatername", s(e, "empname"));
        for (String f : Arrays.asList("empname", "photo", "roletype", "belongto", "areacode1", "areacode2", "areaname1", "areaname2")) {
            v.addProperty(f, s(e, f));
        }
    }

    /** Each key sent (not blank) must equal the record's value. */
    static boolean eq(JsonObject o, MobgateServer.Req q, String... keys) {
        for (String k : keys) if (q.str(k) != null && !q.str(k).equals(s(o, k))) return false;
        return true;
    }

    /** Each key sent must be contained in the record's value. */
    static boolean like(JsonObject o, MobgateServer.Req q, String... keys) {
        for (String k : keys) if (q.str(k) != null && (s(o, k) == null || !s(o, k).contains(q.str(k)))) return false;
        return true;
    }

    /** Each item of each comma list sent must be one of the items of the record's comma list. */
    static boolean tags(JsonObject o, MobgateServer.Req q, String... keys) {
        for (String k : keys) {
            if (q.str(k) == null) continue;
            List<String> have = Arrays.asList(String.valueOf(s(o, k)).split(","));
            for (String want : q.str(k).split(",")) if (!want.isBlank() && !have.contains(want.trim())) return false;
        }
        return true;
    }

    /** Sorted, then the page asked for (pageno from 1, pagesize default 10); [] past the end. */
    static List<JsonObject> page(List<JsonObject> rows, Comparator<JsonObject> order, MobgateServer.Req q) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        int size = Math.max(1, q.num("pagesize", 10));
        int from = (Math.max(1, q.num("pageno", 1)) - 1) * size;
        return from >= sorted.size() ? List.of() : sorted.subList(from, Math.min(sorted.size(), from + size));
    }
}
