// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// Modules ads, law, judicial, book, notice and doccase: stored records searched by what the client sends.
package mobgate;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Objects;

import static mobgate.Store.i;
import static mobgate.Store.s;

final class LibraryApi {
    private LibraryApi() {
    }

    static void register(MobgateServer s) {
        Store st = s.store;

        s.on("ads/list", q -> Store.page(st.t("ads").stream().filter(a -> Store.eq(a, q, "ftype")).toList(),
                Comparator.comparingInt(a -> i(a, "id")), q));

        s.on("law/list", q -> Store.page(st.t("law").stream().filter(l -> Store.eq(l, q, "ftype", "createrid",
                "searchattrcode2", "searchattrcode3", "searchattrcode4", "searchhotkcode1", "searchorgcode1", "searchorgcode2",
                "impbranchcode", "statedeptcode1", "specgradecode1", "govtypecode1", "commattrcode1", "commattrcode2")
                && Store.like(l, q, "title", "creatername", "puborgname", "searchhotkname1", "impbranch", "statedeptname1",
                "promulgatetime", "specgradename1", "govtypename1", "commattrname1", "commattrname2")).toList(), Store.NEWEST, q));
        s.on("law/getDetail", q -> st.get("law", q.num("id")));

        s.on("judicial/list", q -> Store.page(st.t("judicial").stream().filter(j -> Store.eq(j, q, "createrid",
                "judicialcode1", "judicialcode2", "searchhotkcode1")
                && Store.like(j, q, "title", "creatername", "puborgname", "searchhotkname1", "promulgatetime")).toList(), Store.NEWEST, q));
        s.on("judicial/getDetail", q -> st.get("judicial", q.num("id")));

        s.on("book/list", q -> Store.page(st.t("book"), Comparator.comparingInt((JsonObject b) -> i(b, "sortno")).thenComparing(Store.NEWEST), q));
        s.on("book/getDetail", q -> st.get("book", q.num("id")));

        s.on("notice/list", q -> Store.page(st.t("notice"), Store.NEWEST, q));
        s.on("notice/getDetail", q -> st.get("notice", q.num("id")));

        s.on("doccase/search", q -> Store.page(st.t("doccase").stream().filter(d -> Store.eq(d, q, "ftype", "createrid")
                && Store.like(d, q, "title") && Store.tags(d, q, "labelcode", "labelname")).toList(), Store.NEWEST, q));
        s.on("doccase/getDetail", q -> st.get("doccase", q.num("id")));
        s.on("doccase/add", q -> {
            JsonObject author = st.get("emp", q.num("createrid"));
            JsonObject d = new JsonObject();
            d.addProperty("ftype", q.need("ftype"));
            d.addProperty("createrid", q.num("createrid"));
            d.addProperty("creatername", Objects.requireNonNullElse(q.str("creatername"), s(author, "empname")));
            d.addProperty("title", q.need("title"));
            d.addProperty("content", q.need("content"));
            d.addProperty("labelcode", Objects.requireNonNullElse(q.str("labelcode"), ""));
            d.addProperty("labelname", Objects.requireNonNullElse(q.str("labelname"), ""));
            d.addProperty("ptime", Store.now());
            d.addProperty("ispublish", "1");
            d.addProperty("isdelete", "0");
            return st.add("doccase", d);
        });
        s.on("doccase/delete", q -> {
            JsonObject d = st.get("doccase", q.num("id"));
            st.t("doccase").remove(d);
            st.remove("favrt", f -> "3".equals(s(f, "ftype")) && i(f, "targetId") == i(d, "id"));
            return "删除成功";
        });
    }
}
