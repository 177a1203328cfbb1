// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// Modules app (login, regist, SMS password reset, home tiles and read marks), dict, count, emp, favrt, feedback.
package mobgate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import static mobgate.Store.num;
import static mobgate.Store.str;

final class AppApi {
    /** The home tiles: (qtype, ftype) as HomeBean.getType() and HomeFragment.handleMenuItem name them. */
    private static final String[][] TILES = {{"helpserv", "1"}, {"helpserv", "2"}, {"emp", "lawyer"}, {"emp", "volunteer"},
            {"emp", "lawaidinst"}, {"emp", "lawoffice"}, {"law", "law"}, {"judicial", "judicial"}, {"doccase", "1"}, {"doccase", "2"}};
    private static final String[] ROLES = {"person", "lawyer", "volunteer", "lawaidinst", "lawoffice"};
    /** What emp/update may change (roletype is echoed by the client but never changed). */
    private static final String[] PROFILE = {"empname", "gender", "birthday", "linktel", "email", "qq", "weixin", "belongto",
            "seleintroduction", "licno", "labelcode", "labelname", "workyear", "areacode1", "areacode2", "areaname1", "areaname2"};
    /** Which table a favourite's targetId points into, by its ftype. */
    private static final String[] FAVOURITE_TARGET = {null, "emp", "law", "doccase", "judicial"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private AppApi() {
    }

    static void register(MobgateServer server) {
        Store store = server.store;

        server.on("app/login", q -> {
            JsonObject emp = store.byLogin(q.need("loginname"));
            if (emp == null || !q.need("password").equals(str(emp, "password"))) throw new MobgateServer.Fail("用户名或密码错误");
            return store.empView(emp);
        });
        server.on("app/regist", q -> {
            String login = q.need("loginname");
            JsonObject emp = new JsonObject();
            emp.addProperty("password", q.need("password"));
            emp.addProperty("empname", q.need("realname"));
            if (store.byLogin(login) != null) throw new MobgateServer.Fail("用户名已存在");
            emp.addProperty("empcode", login);
            emp.addProperty("roletype", Objects.requireNonNullElse(q.str("rolename"), "person"));
            emp.addProperty("linktel", Objects.requireNonNullElse(q.str("phone"), ""));
            return store.add("emp", emp);
        });
        server.on("app/smsSend", q -> {
            String login = q.need("loginname"), phone = q.need("phone");
            JsonObject emp = store.byLogin(login);
            if (emp == null) throw new MobgateServer.Fail("用户不存在");
            if (!phone.equals(str(emp, "linktel"))) throw new MobgateServer.Fail("手机号与账号不匹配");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            store.pendingCode.put(phone, new String[] {login, code});
            store.lastCode.put(phone, code);
            System.out.println("SMS to " + phone + " (" + login + "): code " + code);
            return "验证码已发送";
        });
        server.on("app/resetPwdByPhone", q -> {
            String login = q.need("loginname"), phone = q.need("phone"), code = q.need("checkcode"), pwd = q.need("pwd");
            String[] sent = store.pendingCode.get(phone);
            if (sent == null || !sent[0].equals(login) || !sent[1].equals(code)) throw new MobgateServer.Fail("验证码错误");
            store.pendingCode.remove(phone);
            store.byLogin(login).addProperty("password", pwd);
            return "修改成功";
        });
        server.on("app/home", q -> {
            List<JsonObject> tiles = new ArrayList<>();
            for (String[] tile : TILES) {
                List<JsonObject> rows = tileRows(store, tile[0], tile[1]);
                JsonObject home = new JsonObject();
                home.addProperty("qtype", tile[0]);
                home.addProperty("ftype", tile[1]);
                home.addProperty("cnt", rows.size());
                home.addProperty("newCount", 0);
                home.addProperty("read", false);
                if (!rows.isEmpty()) {
                    JsonObject newest = rows.get(0);
                    boolean emp = tile[0].equals("emp");
                    home.addProperty("id", num(newest, emp ? "empid" : "id"));
                    home.addProperty("title", str(newest, emp ? "empname" : "title"));
                    home.addProperty("ctime", str(newest, "ctime"));
                    home.addProperty("labelname", tile[0].equals("law") ? store.dictName("LAW_LAWTYPE", str(newest, "ftype"))
                            : str(newest, tile[0].equals("judicial") ? "judicialname1" : "labelname"));
                }
                tiles.add(home);
            }
            return tiles;
        });
        server.on("app/getReadData", q -> {
            String device = Objects.requireNonNullElse(q.str("deviceid"), "");
            List<JsonObject> marks = new ArrayList<>();
            for (String[] tile : TILES) {
                int seen = store.seen.getOrDefault(device + "/" + tile[0] + "/" + tile[1], 0);
                int unread = Math.max(0, tileRows(store, tile[0], tile[1]).size() - seen);
                JsonObject mark = new JsonObject();
                mark.addProperty("qtype", tile[0]);
                mark.addProperty("ftype", tile[1]);
                mark.addProperty("cnt", unread);
                mark.addProperty("read", unread == 0);
                marks.add(mark);
            }
            return marks;
        });
        server.on("app/reportReadData", q -> {
            String device = Objects.requireNonNullElse(q.str("deviceid"), "");
            store.seen.put(device + "/" + q.need("qtype") + "/" + q.need("ftype"), q.num("cnt", 0));
            return "ok";
        });
        server.on("app/systime", q -> Store.now());
        server.on("app/reloadDict", q -> "ok");

        server.on("dict/getByType", q -> {
            String type = q.need("dicttype"), parent = q.str("parentcode");
            return store.dict.stream().filter(d -> type.equals(str(d, "dicttype"))
                    && ("ALLALL".equals(parent) || Objects.equals(parent, str(d, "parentcode")))).toList();
        });
        server.on("count/qtype", q -> {
            JsonObject result = new JsonObject();
            switch (q.need("qtype")) {
                case "law" -> result.add("law", counts(store.table("law"), "ftype", new String[] {"1", "2", "3", "4", "5", "6"}));
                case "emp" -> result.add("emp", counts(store.table("emp"), "roletype", ROLES));
                case "judicial" -> result.addProperty("judicial", store.table("judicial").size());
                default -> throw new MobgateServer.Fail("不支持的统计类型");
            }
            return result;
        });

        server.on("emp/getDetail", q -> store.empView(store.get("emp", q.num("empid"))));
        server.on("emp/search", q -> {
            List<JsonObject> rows = store.table("emp").stream()
                    .filter(e -> Store.eq(e, q, "roletype", "linktel", "areacode1", "areacode2")
                            && Store.like(e, q, "empname") && Store.tags(e, q, "labelcode", "labelname"))
                    .map(store::empView).toList();
            return Store.page(rows, Comparator.comparingDouble((JsonObject e) -> -e.get("totalpoints").getAsDouble())
                    .thenComparingInt(e -> num(e, "empid")), q);
        });
        server.on("emp/update", q -> {
            JsonObject emp = store.get("emp", q.num("empid"));
            for (String f : PROFILE) if (q.raw(f) != null) emp.addProperty(f, q.raw(f).trim());
            return "修改成功";
        });
        server.on("emp/changepwd", q -> {
            JsonObject emp = store.get("emp", q.num("empid"));
            if (!q.need("oldPwd").equals(str(emp, "password"))) throw new MobgateServer.Fail("原密码错误");
            emp.addProperty("password", q.need("pwd"));
            return new MobgateServer.Ok("修改成功", "修改成功");
        });
        server.on("emp/evaluate", q -> {
            JsonObject rater = store.get("emp", q.num("createrid"));
            store.get("emp", q.num("targetid"));
            if (q.num("targetid") == q.num("createrid")) throw new MobgateServer.Fail("不能评价自己");
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("createrid", q.num("createrid"));
            evaluation.addProperty("creatername", str(rater, "empname"));
            evaluation.addProperty("targetid", q.num("targetid"));
            for (int k = 1; k <= 4; k++) {
                int points = q.num("points" + k);
                if (points < 1 || points > 5) throw new MobgateServer.Fail("评分须在1到5之间");
                evaluation.addProperty("points" + k, points);
            }
            return store.add("evaluation", evaluation);
        });
        server.on("v2web/emp/photoupdate", q -> {
            JsonObject emp = store.get("emp", q.num("empid"));
            byte[] photo = q.files.get("photoData");
            if (photo == null || photo.length == 0) throw new MobgateServer.Fail("缺少文件 photoData");
            String original = q.fileNames.get("photoData");
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".png";
            String name = "photo-" + num(emp, "empid") + "-" + System.currentTimeMillis() + ext;
            store.files.put(name, photo);
            emp.addProperty("photo", "/files/" + name);
            return "/files/" + name;
        });

        server.on("favrt/add", q -> {
            int owner = q.num("createrid"), ftype = q.num("ftype"), target = q.num("targetId");
            store.get("emp", owner);
            if (ftype < 1 || ftype > 4 || store.find(FAVOURITE_TARGET[ftype], target) == null) throw new MobgateServer.Fail("收藏对象不存在");
            JsonObject targetRecord = store.find(FAVOURITE_TARGET[ftype], target);
            if (store.table("favrt").stream().anyMatch(f -> num(f, "createrid") == owner && num(f, "ftype") == ftype && num(f, "targetId") == target)) {
                throw new MobgateServer.Fail("已收藏");
            }
            JsonObject favourite = new JsonObject();
            favourite.addProperty("createrid", owner);
            favourite.addProperty("ftype", String.valueOf(ftype));
            favourite.addProperty("targetId", target);
            favourite.addProperty("title", Objects.requireNonNullElse(q.str("title"), Objects.requireNonNullElse(str(targetRecord, "title"), str(targetRecord, "empname"))));
            favourite.addProperty("contenturl", Objects.requireNonNullElse(q.str("contenturl"), ""));
            favourite.addProperty("isdelete", "0");
            return store.add("favrt", favourite);
        });
        server.on("favrt/list", q -> Store.page(store.table("favrt").stream().filter(f -> Store.eq(f, q, "createrid", "ftype")).toList(), Store.NEWEST, q));
        server.on("favrt/delete", q -> {
            JsonObject favourite = store.get("favrt", q.num("id"));
            if (q.str("createrid") != null && q.num("createrid") != num(favourite, "createrid")) throw new MobgateServer.Fail("无权删除");
            store.table("favrt").remove(favourite);
            return "删除成功";
        });
        server.on("feedback/add", q -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", q.need("content"));
            feedback.addProperty("linkmethod", q.need("linkmethod"));
            feedback.addProperty("createrid", q.num("createrid", 0));
            feedback.addProperty("creatername", Objects.requireNonNullElse(q.str("creatername"), ""));
            feedback.addProperty("ftype", Objects.requireNonNullElse(q.str("ftype"), "1"));
            return store.add("feedback", feedback);
        });
    }

    /** The records behind one home tile, newest first. */
    private static List<JsonObject> tileRows(Store store, String qtype, String ftype) {
        String key = qtype.equals("emp") ? "roletype" : "ftype";
        List<JsonObject> rows = new ArrayList<>(store.table(qtype).stream()
                .filter(o -> qtype.equals(ftype) || ftype.equals(str(o, key))).toList());
        rows.sort(Store.NEWEST);
        return rows;
    }

    private static JsonArray counts(List<JsonObject> rows, String key, String[] values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            JsonObject count = new JsonObject();
            count.addProperty(key, v);
            count.addProperty("count", rows.stream().filter(o -> v.equals(str(o, key))).count());
            array.add(count);
        }
        return array;
    }
}
