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

import static mobgate.Store.i;
import static mobgate.Store.s;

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

    static void register(MobgateServer s) {
        Store st = s.store;

        s.on("app/login", q -> {
            JsonObject e = st.byLogin(q.need("loginname"));
            if (e == null || !q.need("password").equals(s(e, "password"))) throw new MobgateServer.Fail("用户名或密码错误");
            return st.empView(e);
        });
        s.on("app/regist", q -> {
            String login = q.need("loginname");
            JsonObject e = new JsonObject();
            e.addProperty("password", q.need("password"));
            e.addProperty("empname", q.need("realname"));
            if (st.byLogin(login) != null) throw new MobgateServer.Fail("用户名已存在");
            e.addProperty("empcode", login);
            e.addProperty("roletype", Objects.requireNonNullElse(q.str("rolename"), "person"));
            e.addProperty("linktel", Objects.requireNonNullElse(q.str("phone"), ""));
            return st.add("emp", e);
        });
        s.on("app/smsSend", q -> {
            String login = q.need("loginname"), phone = q.need("phone");
            JsonObject e = st.byLogin(login);
            if (e == null) throw new MobgateServer.Fail("用户不存在");
            if (!phone.equals(s(e, "linktel"))) throw new MobgateServer.Fail("手机号与账号不匹配");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.pendingCode.put(phone, new String[] {login, code});
            st.lastCode.put(phone, code);
            System.out.println("SMS to " + phone + " (" + login + "): code " + code);
            return "验证码已发送";
        });
        s.on("app/resetPwdByPhone", q -> {
            String login = q.need("loginname"), phone = q.need("phone"), code = q.need("checkcode"), pwd = q.need("pwd");
            String[] sent = st.pendingCode.get(phone);
            if (sent == null || !sent[0].equals(login) || !sent[1].equals(code)) throw new MobgateServer.Fail("验证码错误");
            st.pendingCode.remove(phone);
            st.byLogin(login).addProperty("password", pwd);
            return "修改成功";
        });
        s.on("app/home", q -> {
            List<JsonObject> tiles = new ArrayList<>();
            for (String[] tile : TILES) {
                List<JsonObject> rows = tileRows(st, tile[0], tile[1]);
                JsonObject h = new JsonObject();
                h.addProperty("qtype", tile[0]);
                h.addProperty("ftype", tile[1]);
                h.addProperty("cnt", rows.size());
                h.addProperty("newCount", 0);
                h.addProperty("read", false);
                if (!rows.isEmpty()) {
                    JsonObject n = rows.get(0);
                    boolean emp = tile[0].equals("emp");
                    h.addProperty("id", i(n, emp ? "empid" : "id"));
                    h.addProperty("title", s(n, emp ? "empname" : "title"));
                    h.addProperty("ctime", s(n, "ctime"));
                    h.addProperty("labelname", tile[0].equals("law") ? st.dictName("LAW_LAWTYPE", s(n, "ftype"))
                            : s(n, tile[0].equals("judicial") ? "judicialname1" : "labelname"));
                }
                tiles.add(h);
            }
            return tiles;
        });
        s.on("app/getReadData", q -> {
            String device = Objects.requireNonNullElse(q.str("deviceid"), "");
            List<JsonObject> marks = new ArrayList<>();
            for (String[] tile : TILES) {
                int seen = st.seen.getOrDefault(device + "/" + tile[0] + "/" + tile[1], 0);
                int unread = Math.max(0, tileRows(st, tile[0], tile[1]).size() - seen);
                JsonObject r = new JsonObject();
                r.addProperty("qtype", tile[0]);
                r.addProperty("ftype", tile[1]);
                r.addProperty("cnt", unread);
                r.addProperty("read", unread == 0);
                marks.add(r);
            }
            return marks;
        });
        s.on("app/reportReadData", q -> {
            String device = Objects.requireNonNullElse(q.str("deviceid"), "");
            st.seen.put(device + "/" + q.need("qtype") + "/" + q.need("ftype"), q.num("cnt", 0));
            return "ok";
        });
        s.on("app/systime", q -> Store.now());
        s.on("app/reloadDict", q -> "ok");

        s.on("dict/getByType", q -> {
            String type = q.need("dicttype"), parent = q.str("parentcode");
            return st.dict.stream().filter(d -> type.equals(s(d, "dicttype"))
                    && ("ALLALL".equals(parent) || Objects.equals(parent, s(d, "parentcode")))).toList();
        });
        s.on("count/qtype", q -> {
            JsonObject c = new JsonObject();
            switch (q.need("qtype")) {
                case "law" -> c.add("law", counts(st.t("law"), "ftype", new String[] {"1", "2", "3", "4", "5", "6"}));
                case "emp" -> c.add("emp", counts(st.t("emp"), "roletype", ROLES));
                case "judicial" -> c.addProperty("judicial", st.t("judicial").size());
                default -> throw new MobgateServer.Fail("不支持的统计类型");
            }
            return c;
        });

        s.on("emp/getDetail", q -> st.empView(st.get("emp", q.num("empid"))));
        s.on("emp/search", q -> {
            List<JsonObject> rows = st.t("emp").stream()
                    .filter(e -> Store.eq(e, q, "roletype", "linktel", "areacode1", "areacode2")
                            && Store.like(e, q, "empname") && Store.tags(e, q, "labelcode", "labelname"))
                    .map(st::empView).toList();
            return Store.page(rows, Comparator.comparingDouble((JsonObject e) -> -e.get("totalpoints").getAsDouble())
                    .thenComparingInt(e -> i(e, "empid")), q);
        });
        s.on("emp/update", q -> {
            JsonObject e = st.get("emp", q.num("empid"));
            for (String f : PROFILE) if (q.raw(f) != null) e.addProperty(f, q.raw(f).trim());
            return "修改成功";
        });
        s.on("emp/changepwd", q -> {
            JsonObject e = st.get("emp", q.num("empid"));
            if (!q.need("oldPwd").equals(s(e, "password"))) throw new MobgateServer.Fail("原密码错误");
            e.addProperty("password", q.need("pwd"));
            return new MobgateServer.Ok("修改成功", "修改成功");
        });
        s.on("emp/evaluate", q -> {
            JsonObject rater = st.get("emp", q.num("createrid"));
            st.get("emp", q.num("targetid"));
            if (q.num("targetid") == q.num("createrid")) throw new MobgateServer.Fail("不能评价自己");
            JsonObject ev = new JsonObject();
            ev.addProperty("createrid", q.num("createrid"));
            ev.addProperty("creatername", s(rater, "empname"));
            ev.addProperty("targetid", q.num("targetid"));
            for (int k = 1; k <= 4; k++) {
                int p = q.num("points" + k);
                if (p < 1 || p > 5) throw new MobgateServer.Fail("评分须在1到5之间");
                ev.addProperty("points" + k, p);
            }
            return st.add("evaluation", ev);
        });
        s.on("v2web/emp/photoupdate", q -> {
            JsonObject e = st.get("emp", q.num("empid"));
            byte[] photo = q.files.get("photoData");
            if (photo == null || photo.length == 0) throw new MobgateServer.Fail("缺少文件 photoData");
            String original = q.fileNames.get("photoData");
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".png";
            String name = "photo-" + i(e, "empid") + "-" + System.currentTimeMillis() + ext;
            st.files.put(name, photo);
            e.addProperty("photo", "/files/" + name);
            return "/files/" + name;
        });

        s.on("favrt/add", q -> {
            int owner = q.num("createrid"), ftype = q.num("ftype"), target = q.num("targetId");
            st.get("emp", owner);
            if (ftype < 1 || ftype > 4 || st.find(FAVOURITE_TARGET[ftype], target) == null) throw new MobgateServer.Fail("收藏对象不存在");
            JsonObject t = st.find(FAVOURITE_TARGET[ftype], target);
            if (st.t("favrt").stream().anyMatch(f -> i(f, "createrid") == owner && i(f, "ftype") == ftype && i(f, "targetId") == target)) {
                throw new MobgateServer.Fail("已收藏");
            }
            JsonObject f = new JsonObject();
            f.addProperty("createrid", owner);
            f.addProperty("ftype", String.valueOf(ftype));
            f.addProperty("targetId", target);
            f.addProperty("title", Objects.requireNonNullElse(q.str("title"), Objects.requireNonNullElse(s(t, "title"), s(t, "empname"))));
            f.addProperty("contenturl", Objects.requireNonNullElse(q.str("contenturl"), ""));
            f.addProperty("isdelete", "0");
            return st.add("favrt", f);
        });
        s.on("favrt/list", q -> Store.page(st.t("favrt").stream().filter(f -> Store.eq(f, q, "createrid", "ftype")).toList(), Store.NEWEST, q));
        s.on("favrt/delete", q -> {
            JsonObject f = st.get("favrt", q.num("id"));
            if (q.str("createrid") != null && q.num("createrid") != i(f, "createrid")) throw new MobgateServer.Fail("无权删除");
            st.t("favrt").remove(f);
            return "删除成功";
        });
        s.on("feedback/add", q -> {
            JsonObject f = new JsonObject();
            f.addProperty("content", q.need("content"));
            f.addProperty("linkmethod", q.need("linkmethod"));
            f.addProperty("createrid", q.num("createrid", 0));
            f.addProperty("creatername", Objects.requireNonNullElse(q.str("creatername"), ""));
            f.addProperty("ftype", Objects.requireNonNullElse(q.str("ftype"), "1"));
            return st.add("feedback", f);
        });
    }

    /** The records behind one home tile, newest first. */
    private static List<JsonObject> tileRows(Store st, String qtype, String ftype) {
        String key = qtype.equals("emp") ? "roletype" : "ftype";
        List<JsonObject> rows = new ArrayList<>(st.t(qtype).stream()
                .filter(o -> qtype.equals(ftype) || ftype.equals(s(o, key))).toList());
        rows.sort(Store.NEWEST);
        return rows;
    }

    private static JsonArray counts(List<JsonObject> rows, String key, String[] values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            JsonObject c = new JsonObject();
            c.addProperty(key, v);
            c.addProperty("count", rows.stream().filter(o -> v.equals(s(o, key))).count());
            a.add(c);
        }
        return a;
    }
}
