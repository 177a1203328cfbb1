// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// Modules ads, law, judicial, book, notice and doccase: stored records searched by what the client sends.
package mobgate;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Objects;

import static mobgate.Store.num;
import static mobgate.Store.str;

final class LibraryApi {
    private LibraryApi() {
    }

    static void register(MobgateServer server) {
        Store store = server.store;

        server.on("ads/list", q -> Store.page(store.table("ads").stream().filter(a -> Store.eq(a, q, "ftype")).toList(),
                Comparator.comparingInt(a -> num(a, "id")), q));

        server.on("law/list", q -> Store.page(store.table("law").stream().filter(l -> Store.eq(l, q, "ftype", "createrid",
                "searchattrcode2", "searchattrcode3", "searchattrcode4", "searchhotkcode1", "searchorgcode1", "searchorgcode2",
                "impbranchcode", "statedeptcode1", "specgradecode1", "govtypecode1", "commattrcode1", "commattrcode2")
                && Store.like(l, q, "title", "creatername", "puborgname", "searchhotkname1", "impbranch", "statedeptname1",
                "promulgatetime", "specgradename1", "govtypename1", "commattrname1", "commattrname2")).toList(), Store.NEWEST, q));
        server.on("law/getDetail", q -> store.get("law", q.num("id")));

        server.on("judicial/list", q -> Store.page(store.table("judicial").stream().filter(j -> Store.eq(j, q, "createrid",
                "judicialcode1", "judicialcode2", "searchhotkcode1")
                && Store.like(j, q, "title", "creatername", "puborgname", "searchhotkname1", "promulgatetime")).toList(), Store.NEWEST, q));
        server.on("judicial/getDetail", q -> store.get("judicial", q.num("id")));

        server.on("book/list", q -> Store.page(store.table("book"), Comparator.comparingInt((JsonObject b) -> num(b, "sortno")).thenComparing(Store.NEWEST), q));
        server.on("book/getDetail", q -> store.get("book", q.num("id")));

        server.on("notice/list", q -> Store.page(store.table("notice"), Store.NEWEST, q));
        server.on("notice/getDetail", q -> store.get("notice", q.num("id")));

        server.on("doccase/search", q -> Store.page(store.table("doccase").stream().filter(d -> Store.eq(d, q, "ftype", "createrid")
                && Store.like(d, q, "title") && Store.tags(d, q, "labelcode", "labelname")).toList(), Store.NEWEST, q));
        server.on("doccase/getDetail", q -> store.get("doccase", q.num("id")));
        server.on("doccase/add", q -> {
            JsonObject author = store.get("emp", q.num("createrid"));
            JsonObject doccase = new JsonObject();
            doccase.addProperty("ftype", q.need("ftype"));
            doccase.addProperty("createrid", q.num("createrid"));
            doccase.addProperty("creatername", Objects.requireNonNullElse(q.str("creatername"), str(author, "empname")));
            doccase.addProperty("title", q.need("title"));
            doccase.addProperty("content", q.need("content"));
            doccase.addProperty("labelcode", Objects.requireNonNullElse(q.str("labelcode"), ""));
            doccase.addProperty("labelname", Objects.requireNonNullElse(q.str("labelname"), ""));
            doccase.addProperty("ptime", Store.now());
            doccase.addProperty("ispublish", "1");
            doccase.addProperty("isdelete", "0");
            return store.add("doccase", doccase);
        });
        server.on("doccase/delete", q -> {
            JsonObject doccase = store.get("doccase", q.num("id"));
            store.table("doccase").remove(doccase);
            store.remove("favrt", f -> "3".equals(str(f, "ftype")) && num(f, "targetId") == num(doccase, "id"));
            return "删除成功";
        });
    }
}
