// Stand-in: the working replacement for the app's REST backend "mobgate", which cannot be had.
// HTTP, parameters, the {flag, msg, data} envelope and routing. Serves /mobgate/rest/v2/<module>/<action>,
// /rest/v2web/emp/photoupdate and the image files under /files/. Data: Store, loaded from /mobgate-seed.json.
// Seed logins (password 123456 for all): zhangsan (person), lawyer1, lawyer2 (lawyer), volunteer1 (volunteer),
// aid1 (lawaidinst), office1 (lawoffice). SMS codes are printed to System.out; tests read them with smsCode(phone).
package mobgate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class MobgateServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final Store store;
    private final HttpServer http;
    private final Map<String, Action> routes = new HashMap<>();

    /** One endpoint: returns the data of a success or throws Fail. */
    interface Action {
        Object run(Req req);
    }

    /** A success whose msg the client shows. */
    record Ok(String msg, Object data) {
    }

    /** A refused request: flag "0" with this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    /** The parameters of one request (query string, form or multipart body). */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** The value as sent, "" included; null when absent. */
        String raw(String key) {
            return params.get(key);
        }

        /** The trimmed value; null when absent or blank. */
        String str(String key) {
            String value = params.get(key);
            return value == null || value.isBlank() ? null : value.trim();
        }

        String need(String key) {
            String value = str(key);
            if (value == null) throw new Fail("缺少参数 " + key);
            return value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + key);
            }
        }

        int num(String key, int def) {
            return str(key) == null ? def : num(key);
        }
    }

    private MobgateServer(int port) throws IOException {
        store = Store.load();
        AppApi.register(this);
        LibraryApi.register(this);
        BoardApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads the seed and starts listening on 127.0.0.1:port (0 = any free port). */
    public static MobgateServer start(int port) {
        try {
            return new MobgateServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last code app/smsSend sent to this phone, null if none. */
    public String smsCode(String phone) {
        return store.lastCode.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        MobgateServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("mobgate listening on " + server.baseUrl());
    }

    void on(String path, Action action) {
        routes.put(path, action);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            if (path.startsWith("/files/")) {
                byte[] file = store.files.get(path.substring(7));
                if (file == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                    send(ex, 200, file);
                }
                return;
            }
            String key = path.startsWith("/mobgate/rest/v2/") ? path.substring(17)
                    : path.startsWith("/rest/") ? path.substring(6) : path;
            Action route = routes.get(key);
            JsonObject env = new JsonObject();
            if (route == null) {
                env.addProperty("flag", "0");
                env.addProperty("msg", "接口不存在: " + path);
                env.add("data", JsonNull.INSTANCE);
                reply(ex, 404, env);
                return;
            }
            try {
                Object data = route.run(parse(ex));
                String msg = "操作成功";
                if (data instanceof Ok ok) {
                    msg = ok.msg;
                    data = ok.data;
                }
                env.addProperty("flag", "1");
                env.addProperty("msg", msg);
                env.add("data", withBase(GSON.toJsonTree(data).deepCopy(), base));
            } catch (RuntimeException e) {
                String msg = e instanceof Fail ? e.getMessage() : "服务器错误: " + e;
                env.addProperty("flag", "0");
                env.addProperty("msg", msg);
                env.add("data", JsonNull.INSTANCE);
            }
            reply(ex, 200, env);
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, JsonObject env) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, status, GSON.toJson(env).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Stored files are named "/files/<name>"; the client gets them as full addresses on the host it asked. */
    private static JsonElement withBase(JsonElement element, String base) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, withBase(array.get(i), base));
        } else if (element.isJsonObject()) {
            for (Entry<String, JsonElement> m : element.getAsJsonObject().entrySet()) m.setValue(withBase(m.getValue(), base));
        }
        return element;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(ex.getRequestURI().getRawQuery(), req);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else {
            form(new String(body, UTF_8), req);
        }
        return req;
    }

    private static void form(String query, Req req) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) req.params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find()) continue;
            Matcher file = FILENAME.matcher(head);
            if (file.find()) {
                req.files.put(name.group(1), content.getBytes(ISO_8859_1));
                req.fileNames.put(name.group(1), file.group(1));
            } else {
                req.params.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }
}
