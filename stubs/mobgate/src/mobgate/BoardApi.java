// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// Modules helpserv and reply (the public help board: ftype 1 求助, 2 服务) and consult and consultreply
// (a person's private question to one professional).
package mobgate;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import static mobgate.Store.num;
import static mobgate.Store.str;

final class BoardApi {
    private static final Comparator<JsonObject> OLDEST = Store.NEWEST.reversed();

    private BoardApi() {
    }

    static void register(MobgateServer server) {
        Store store = server.store;

        server.on("helpserv/search", q -> Store.page(store.table("helpserv").stream().map(store::helpView)
                .filter(h -> Store.eq(h, q, "ftype", "createrid", "areacode1", "areacode2") && Store.like(h, q, "title")
                        && Store.tags(h, q, "labelcode", "labelname")).toList(), Store.NEWEST, q));
        server.on("helpserv/getDetail", q -> store.helpView(store.get("helpserv", q.num("id"))));
        server.on("helpserv/add", q -> {
            store.get("emp", q.num("createrid"));
            JsonObject help = new JsonObject();
            help.addProperty("ftype", q.need("ftype"));
            help.addProperty("createrid", q.num("createrid"));
            help.addProperty("title", q.need("title"));
            help.addProperty("content", q.need("content"));
            help.addProperty("labelcode", Objects.requireNonNullElse(q.str("labelcode"), ""));
            help.addProperty("labelname", Objects.requireNonNullElse(q.str("labelname"), ""));
            help.addProperty("isdelete", "0");
            return store.add("helpserv", help);
        });
        server.on("helpserv/delete", q -> {
            JsonObject help = store.get("helpserv", q.num("id"));
            store.table("helpserv").remove(help);
            store.remove("helpreply", r -> num(r, "helpserviceid") == num(help, "id"));
            return "删除成功";
        });
        server.on("helpserv/reply", q -> {
            store.get("helpserv", q.num("helpserviceid"));
            store.get("emp", q.num("replierid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("helpserviceid", q.num("helpserviceid"));
            reply.addProperty("replierid", q.num("replierid"));
            reply.addProperty("content", q.need("content"));
            return store.add("helpreply", reply);
        });
        server.on("reply/search", q -> Store.page(store.table("helpreply").stream().filter(r -> Store.eq(r, q, "helpserviceid", "replierid"))
                .map(store::replyView).toList(), OLDEST, q));
        server.on("reply/mylist", q -> {
            int replier = q.num("createrid");
            return Store.page(store.table("helpserv").stream().filter(h -> store.table("helpreply").stream()
                    .anyMatch(r -> num(r, "replierid") == replier && num(r, "helpserviceid") == num(h, "id"))).map(store::helpView).toList(), Store.NEWEST, q);
        });

        server.on("consult/search", q -> Store.page(store.table("consult").stream().filter(c -> Store.eq(c, q, "createrid", "targetid")
                && Store.like(c, q, "title") && Store.tags(c, q, "labelcode", "labelname")).toList(), Store.NEWEST, q));
        server.on("consult/getDetail", q -> store.get("consult", q.num("id")));
        server.on("consult/add", q -> {
            JsonObject from = store.get("emp", q.num("createrid")), to = store.get("emp", q.num("targetid"));
            JsonObject consult = new JsonObject();
            consult.addProperty("createrid", q.num("createrid"));
            consult.addProperty("creatername", str(from, "empname"));
            consult.addProperty("targetid", q.num("targetid"));
            consult.addProperty("targetname", str(to, "empname"));
            consult.addProperty("title", q.need("title"));
            consult.addProperty("content", q.need("content"));
            consult.addProperty("labelcode", Objects.requireNonNullElse(q.str("labelcode"), ""));
            consult.addProperty("labelname", Objects.requireNonNullElse(q.str("labelname"), ""));
            consult.addProperty("isdelete", "0");
            return store.add("consult", consult);
        });
        server.on("consult/delete", q -> {
            JsonObject consult = store.get("consult", q.num("id"));
            boolean party = q.str("createrid") != null && q.num("createrid") == num(consult, "createrid")
                    || q.str("targetid") != null && q.num("targetid") == num(consult, "targetid");
            if (!party) throw new MobgateServer.Fail("无权删除");
            store.table("consult").remove(consult);
            store.remove("consultreply", r -> num(r, "consultid") == num(consult, "id"));
            return "删除成功";
        });
        server.on("consult/reply", q -> {
            store.get("consult", q.num("consultid"));
            JsonObject replier = store.get("emp", q.num("replierid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("consultid", q.num("consultid"));
            reply.addProperty("replierid", q.num("replierid"));
            reply.addProperty("repliername", str(replier, "empname"));
            reply.addProperty("content", q.need("content"));
            reply.addProperty("isdelete", "0");
            int id = store.add("consultreply", reply);
            reply.addProperty("replytime", str(reply, "ctime"));
            return id;
        });
        server.on("consultreply/search", q -> {
            List<JsonObject> rows = store.table("consultreply").stream().filter(r -> Store.eq(r, q, "consultid", "replierid")).toList();
            return Store.page(rows, OLDEST, q);
        });
    }
}
