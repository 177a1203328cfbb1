// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// Modules helpserv and reply (the public help board: ftype 1 求助, 2 服务) and consult and consultreply
// (a person's private question to one professional).
package mobgate;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import static mobgate.Store.i;
import static mobgate.Store.s;

final class BoardApi {
    private static final Comparator<JsonObject> OLDEST = Store.NEWEST.reversed();

    private BoardApi() {
    }

    static void register(MobgateServer s) {
        Store st = s.store;

        s.on("helpserv/search", q -> Store.page(st.t("helpserv").stream().map(st::helpView)
                .filter(h -> Store.eq(h, q, "ftype", "createrid", "areacode1", "areacode2") && Store.like(h, q, "title")
                        && Store.tags(h, q, "labelcode", "labelname")).toList(), Store.NEWEST, q));
        s.on("helpserv/getDetail", q -> st.helpView(st.get("helpserv", q.num("id"))));
        s.on("helpserv/add", q -> {
            st.get("emp", q.num("createrid"));
            JsonObject h = new JsonObject();
            h.addProperty("ftype", q.need("ftype"));
            h.addProperty("createrid", q.num("createrid"));
            h.addProperty("title", q.need("title"));
            h.addProperty("content", q.need("content"));
            h.addProperty("labelcode", Objects.requireNonNullElse(q.str("labelcode"), ""));
            h.addProperty("labelname", Objects.requireNonNullElse(q.str("labelname"), ""));
            h.addProperty("isdelete", "0");
            return st.add("helpserv", h);
        });
        s.on("helpserv/delete", q -> {
            JsonObject h = st.get("helpserv", q.num("id"));
            st.t("helpserv").remove(h);
            st.remove("helpreply", r -> i(r, "helpserviceid") == i(h, "id"));
            return "删除成功";
        });
        s.on("helpserv/reply", q -> {
            st.get("helpserv", q.num("helpserviceid"));
            st.get("emp", q.num("replierid"));
            JsonObject r = new JsonObject();
            r.addProperty("helpserviceid", q.num("helpserviceid"));
            r.addProperty("replierid", q.num("replierid"));
            r.addProperty("content", q.need("content"));
            return st.add("helpreply", r);
        });
        s.on("reply/search", q -> Store.page(st.t("helpreply").stream().filter(r -> Store.eq(r, q, "helpserviceid", "replierid"))
                .map(st::replyView).toList(), OLDEST, q));
        s.on("reply/mylist", q -> {
            int replier = q.num("createrid");
            return Store.page(st.t("helpserv").stream().filter(h -> st.t("helpreply").stream()
                    .anyMatch(r -> i(r, "replierid") == replier && i(r, "helpserviceid") == i(h, "id"))).map(st::helpView).toList(), Store.NEWEST, q);
        });

        s.on("consult/search", q -> Store.page(st.t("consult").stream().filter(c -> Store.eq(c, q, "createrid", "targetid")
                && Store.like(c, q, "title") && Store.tags(c, q, "labelcode", "labelname")).toList(), Store.NEWEST, q));
        s.on("consult/getDetail", q -> st.get("consult", q.num("id")));
        s.on("consult/add", q -> {
            JsonObject from = st.get("emp", q.num("createrid")), to = st.get("emp", q.num("targetid"));
            JsonObject c = new JsonObject();
            c.addProperty("createrid", q.num("createrid"));
            c.addProperty("creatername", s(from, "empname"));
            c.addProperty("targetid", q.num("targetid"));
            c.addProperty("targetname", s(to, "empname"));
            c.addProperty("title", q.need("title"));
            c.addProperty("content", q.need("content"));
            c.addProperty("labelcode", Objects.requireNonNullElse(q.str("labelcode"), ""));
            c.addProperty("labelname", Objects.requireNonNullElse(q.str("labelname"), ""));
            c.addProperty("isdelete", "0");
            return st.add("consult", c);
        });
        s.on("consult/delete", q -> {
            JsonObject c = st.get("consult", q.num("id"));
            boolean party = q.str("createrid") != null && q.num("createrid") == i(c, "createrid")
                    || q.str("targetid") != null && q.num("targetid") == i(c, "targetid");
            if (!party) throw new MobgateServer.Fail("无权删除");
            st.t("consult").remove(c);
            st.remove("consultreply", r -> i(r, "consultid") == i(c, "id"));
            return "删除成功";
        });
        s.on("consult/reply", q -> {
            st.get("consult", q.num("consultid"));
            JsonObject replier = st.get("emp", q.num("replierid"));
            JsonObject r = new JsonObject();
            r.addProperty("consultid", q.num("consultid"));
            r.addProperty("replierid", q.num("replierid"));
            r.addProperty("repliername", s(replier, "empname"));
            r.addProperty("content", q.need("content"));
            r.addProperty("isdelete", "0");
            int id = st.add("consultreply", r);
            r.addProperty("replytime", s(r, "ctime"));
            return id;
        });
        s.on("consultreply/search", q -> {
            List<JsonObject> rows = st.t("consultreply").stream().filter(r -> Store.eq(r, q, "consultid", "replierid")).toList();
            return Store.page(rows, OLDEST, q);
        });
    }
}
