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
    static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "ctime")))
            .thenComparingInt(o -> num(o, "id")).reversed();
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
            Store store = new Store();
            for (Entry<String, JsonElement> type : seed.getAsJsonObject("dict").entrySet()) {
                int sortno = 0;
                for (JsonElement row : type.getValue().getAsJsonArray()) {
                    String[] fields = row.getAsString().split("\\|", -1);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("dictcode", fields[0]);
                    entry.addProperty("dictname", fields[1]);
                    entry.addProperty("dicttype", type.getKey());
                    entry.add("parentcode", fields[2].isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(fields[2]));
                    entry.addProperty("rank", String.valueOf(store.level(type.getKey(), fields[2]) + 1));
                    entry.addProperty("sortno", ++sortno);
                    store.dict.add(entry);
                }
            }
            for (Entry<String, JsonElement> table : seed.entrySet()) {
                if (table.getKey().equals("dict") || table.getKey().startsWith("_")) continue;
                List<JsonObject> rows = store.table(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) rows.add(store.fill(table.getKey(), row.getAsJsonObject()));
            }
            store.addImages(seed);
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int level(String type, String parent) {
        for (JsonObject d : dict) {
            if (type.equals(str(d, "dicttype")) && parent.equals(str(d, "dictcode"))) return Integer.parseInt(str(d, "rank"));
        }
        return 0;
    }

    /** Every "/files/<name>" the seed names is served as a small solid PNG. */
    private void addImages(JsonElement element) throws IOException {
        if (element.isJsonObject()) {
            for (Entry<String, JsonElement> m : element.getAsJsonObject().entrySet()) addImages(m.getValue());
        } else if (element.isJsonArray()) {
            for (JsonElement x : element.getAsJsonArray()) addImages(x);
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("/files/")) {
            String name = element.getAsString().substring(7);
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(name.hashCode() | 0x404040));
            graphics.fillRect(0, 0, 64, 64);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            files.put(name, out.toByteArray());
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int num(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String idKey(String table) {
        return table.equals("emp") ? "empid" : "id";
    }

    List<JsonObject> table(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, int id) {
        for (JsonObject o : table(table)) if (num(o, idKey(table)) == id) return o;
        return null;
    }

    /** The record, or a refusal when there is none. */
    JsonObject get(String table, int id) {
        JsonObject record = find(table, id);
        if (record == null) throw new MobgateServer.Fail(table.equals("emp") ? "用户不存在" : "记录不存在");
        return record;
    }

    JsonObject byLogin(String loginname) {
        for (JsonObject e : table("emp")) if (loginname.equals(str(e, "empcode"))) return e;
        return null;
    }

    /** Stores a new record with the next id and ctime = mtime = now; returns its id. */
    int add(String table, JsonObject record) {
        int id = lastId.compute(table, (k, last) -> (last != null ? last : table(table).stream().mapToInt(x -> num(x, idKey(table))).max().orElse(0)) + 1);
        record.addProperty(idKey(table), id);
        record.addProperty("ctime", now());
        record.addProperty("mtime", now());
        table(table).add(fill(table, record));
        return id;
    }

    private JsonObject fill(String table, JsonObject record) {
        if (table.equals("emp")) for (String f : EMP_FIELDS) if (!record.has(f)) record.addProperty(f, "");
        if (!record.has("mtime") && record.has("ctime")) record.add("mtime", record.get("ctime"));
        return record;
    }

    void remove(String table, Predicate<JsonObject> which) {
        table(table).removeIf(which);
    }

    String dictName(String type, String code) {
        for (JsonObject d : dict) if (type.equals(str(d, "dicttype")) && code.equals(str(d, "dictcode"))) return str(d, "dictname");
        return "";
    }

    /** An emp as the client sees it: no password, the averages of its evaluations and their count. */
    JsonObject empView(JsonObject emp) {
        JsonObject view = emp.deepCopy();
        view.remove("password");
        List<JsonObject> evaluations = table("evaluation").stream().filter(x -> num(x, "targetid") == num(emp, "empid")).toList();
        double total = 0;
        for (int k = 1; k <= 4; k++) {
            String field = "points" + k;
            double avg = evaluations.stream().mapToInt(x -> num(x, field)).average().orElse(0);
            view.addProperty(field, avg);
            total += avg;
        }
        view.addProperty("totalpoints", total / 4);
        view.addProperty("evaluatecnt", String.valueOf(evaluations.size()));
        return view;
    }

    /** A help post joined with its author and its reply count. */
    JsonObject helpView(JsonObject help) {
        JsonObject view = help.deepCopy();
        author(view, find("emp", num(help, "createrid")));
        long replies = table("helpreply").stream().filter(r -> num(r, "helpserviceid") == num(help, "id")).count();
        view.addProperty("replycnt", replies);
        view.addProperty("isreply", replies > 0 ? "1" : "0");
        return view;
    }

    /** A reply to a help post, shaped as a HelpServBean carrying the replier's fields. */
    JsonObject replyView(JsonObject reply) {
        JsonObject view = new JsonObject();
        view.addProperty("id", num(reply, "id"));
        view.addProperty("createrid", num(reply, "replierid"));
        view.addProperty("content", str(reply, "content"));
        view.addProperty("ctime", str(reply, "ctime"));
        view.addProperty("mtime", str(reply, "ctime"));
        author(view, find("emp", num(reply, "replierid")));
        return view;
    }

    private static void author(JsonObject view, JsonObject emp) {
        if (emp == null) return;
        view.addProperty("empid", num(emp, "empid"));
        view.addProperty("creatername", str(emp, "empname"));
        for (String f : Arrays.asList("empname", "photo", "roletype", "belongto", "areacode1", "areacode2", "areaname1", "areaname2")) {
            view.addProperty(f, str(emp, f));
        }
    }

    /** Each key sent (not blank) must equal the record's value. */
    static boolean eq(JsonObject record, MobgateServer.Req req, String... keys) {
        for (String k : keys) if (req.str(k) != null && !req.str(k).equals(str(record, k))) return false;
        return true;
    }

    /** Each key sent must be contained in the record's value. */
    static boolean like(JsonObject record, MobgateServer.Req req, String... keys) {
        for (String k : keys) if (req.str(k) != null && (str(record, k) == null || !str(record, k).contains(req.str(k)))) return false;
        return true;
    }

    /** Each item of each comma list sent must be one of the items of the record's comma list. */
    static boolean tags(JsonObject record, MobgateServer.Req req, String... keys) {
        for (String k : keys) {
            if (req.str(k) == null) continue;
            List<String> have = Arrays.asList(String.valueOf(str(record, k)).split(","));
            for (String want : req.str(k).split(",")) if (!want.isBlank() && !have.contains(want.trim())) return false;
        }
        return true;
    }

    /** Sorted, then the page asked for (pageno from 1, pagesize default 10); [] past the end. */
    static List<JsonObject> page(List<JsonObject> rows, Comparator<JsonObject> order, MobgateServer.Req req) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        int size = Math.max(1, req.num("pagesize", 10));
        int from = (Math.max(1, req.num("pageno", 1)) - 1) * size;
        return from >= sorted.size() ? List.of() : sorted.subList(from, Math.min(sorted.size(), from + size));
    }
}
