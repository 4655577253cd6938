// Stands in for the app's servers (the *.example API, CDN, forum and account hosts), which can't be
// had here: a small HTTP server on 127.0.0.1 that answers the paths the app's Retrofit interfaces
// call, from the data in localserver/data.json and what the app posts. Routes are a table of
// path -> (operation, collection); the views in data.json shape composite answers.
// Start: LocalServer.start(port) or `java localserver.LocalServer [port]`; it sets gamebox.server.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    /** Secrets exactly as the code writes them (placeholders stay placeholders). */
    static final String GIFT_SALT = "TOKEN_SALT_PLACEHOLDER";
    static final String OLD_GIFT_SALT = "SIGN_SALT_PLACEHOLDER";
    static final String SHOP_SECRET = "SHOP_EXCHANGE_SECRET";
    static final String FORUM_SALT = "您没有操作该接口的权限";
    static final String SESSION_COOKIE = "gamebox_session";
    static final String FORUM_COOKIE = "Pauth";
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> received = new ArrayList<>();

    private LocalServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.store = new Store(data);
        for (String line : Routes.TABLE) {
            routes.add(new Route(line));
        }
    }

    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer server = new LocalServer(http, loadData());
        http.createContext("/", server::handle);
        http.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.port());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app sent, oldest first: "METHOD /path {params}" (query and form fields, sorted). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("local server on " + System.getProperty(ServerSetting.PROPERTY));
    }

    static JsonObject loadData() throws IOException {
        InputStream in = LocalServer.class.getResourceAsStream("data.json");
        if (in == null) {
            File file = new File(System.getProperty("gamebox.server.data", "stubs/localserver/data.json"));
            in = new FileInputStream(file);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes = null;
        try {
            Request request = new Request(exchange);
            synchronized (received) {
                received.add(request.method + " " + request.path + " " + new TreeMap<>(request.params));
            }
            String file;
            synchronized (store) {
                store.files.putAll(request.uploads); // served from now on at the address its field holds
                // a user's picture at the avatar hosts' address (<uid>/middle, <uid>/small): the avatar the user sent, kept here
                Matcher avatar = Pattern.compile("/(\\d+)/(small|middle)").matcher(request.path);
                JsonObject user = avatar.matches() ? store.find("users", avatar.group(1)) : null;
                file = store.files.get(user == null ? request.path : Store.str(user, "avatar").replaceFirst("^http://[^/]+", ""));
            }
            if (file != null) {
                // a file the app fetches as it is (the splash ad's image, the update's package, a picture it sent), or a page (text)
                boolean page = request.path.endsWith(".html");
                bytes = page ? file.getBytes(StandardCharsets.UTF_8) : java.util.Base64.getDecoder().decode(file);
                String image = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(bytes));
                type = page ? "text/html; charset=utf-8" : request.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : image != null ? image : "application/octet-stream";
            }
            synchronized (store) {
                body = file != null ? "" : answer(request, exchange);
            }
            if (body == null) {
                status = 404;
                body = GSON.toJson(envelope(request.path, Codes.NOT_FOUND, "no such path", JsonNull.INSTANCE));
            }
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("msg", e.toString());
            body = GSON.toJson(error);
        }
        bytes = bytes != null ? bytes : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        // a downloader asks for a part ("Range: bytes=from-[to]"): that part, with the whole's length
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher part = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null || status != 200 ? "" : range);
        if (part.matches() && Integer.parseInt(part.group(1)) < bytes.length) {
            int from = Integer.parseInt(part.group(1));
            int to = part.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(part.group(2)), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            // a downloader asks the size first: the JDK server sends no length (and no body) for HEAD itself
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Request request, HttpExchange exchange) {
        String method = request.method.equals("HEAD") ? "GET" : request.method; // HEAD: the GET's headers
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches() || !route.method.equals("*") && !route.method.equals(method)
                    || !route.carries.entrySet().stream().allMatch(e -> e.getValue().equals(request.params.get(e.getKey())))) {
                continue;
            }
            for (int i = 0; i < route.vars.size(); i++) {
                request.params.put(route.vars.get(i), m.group(i + 1));
            }
            String sign = request.params.get("sign");
            Map<String, String> withUri = new HashMap<>(request.params);
            withUri.put("uri", request.path); // the older client (ChatGroupParams) signs with its uri, the request's path
            if (request.path.startsWith("/fapi") && sign != null && !sign.equals(forumSign(request.params)) && !sign.equals(forumSign(withUri))) {
                return GSON.toJson(envelope(request.path, Codes.BAD_SIGN, "bad sign", JsonNull.INSTANCE));
            }
            Ctx ctx = new Ctx(request, store);
            if (route.auth && ctx.me == null) {
                return GSON.toJson(envelope(request.path, Codes.NO_USER, "not signed in", JsonNull.INSTANCE));
            }
            Result result = new Operations(ctx, store).run(route.op, route.args);
            for (Route next = route.then; next != null && result.code == Codes.OK; next = next.then) {
                result = new Operations(ctx, store).run(next.op, next.args);
            }
            if (result.cookie != null) {
                // the forum's account client keeps only its own session cookie (ReceivedCookieInterceptor)
                String name = request.path.startsWith("/fapi") ? FORUM_COOKIE : SESSION_COOKIE;
                exchange.getResponseHeaders().add("Set-Cookie", name + "=" + result.cookie + "; Path=/");
            }
            if (route.flat) {
                return GSON.toJson(flat(request.path, result));
            }
            JsonObject env = envelope(request.path, result.code, result.msg, result.payload);
            return GSON.toJson(env);
        }
        return null;
    }

    /**
     * The envelope the code parses: code, msg, and the payload under data (ResponseData), or under
     * result on the forum (ResponseResult, MsgModel); a page also shows list and totalPage at the
     * top (ResponsePageData).
     */
    static JsonObject envelope(String path, int kind, String msg, JsonElement payload) {
        JsonObject env = new JsonObject();
        if (Codes.isPay(path)) {
            env.addProperty("code", String.valueOf(Codes.of(path, kind)));
        } else {
            env.addProperty("code", Codes.of(path, kind));
        }
        env.addProperty("msg", msg == null ? "" : msg);
        env.add(path.startsWith("/fapi") || Codes.isPay(path) ? "result" : "data", payload);
        if (payload.isJsonObject() && payload.getAsJsonObject().has("totalPage")) {
            env.add("list", payload.getAsJsonObject().get("list"));
            env.add("totalPage", payload.getAsJsonObject().get("totalPage"));
        }
        return env;
    }

    /**
     * The answers the older code parses as the model itself (no envelope): the payload as it is,
     * an object (or an error) also carrying code and msg next to its fields (a model's own msg field,
     * such as a count, is kept).
     */
    static JsonElement flat(String path, Result result) {
        if (result.code == Codes.OK && !result.payload.isJsonObject()) {
            return result.payload;
        }
        JsonObject body = result.payload.isJsonObject() ? result.payload.getAsJsonObject().deepCopy() : new JsonObject();
        body.addProperty("code", Codes.of(path, result.code));
        if (result.code != Codes.OK || !body.has("msg")) {
            body.addProperty("msg", result.msg == null ? "" : result.msg);
        }
        return body;
    }

    /** Codes by family: the current /v20 API, the forum /fapi (and the pay server), the older /v14 and services. */
    static final class Codes {
        static final int OK = 0, NO_USER = 1, NOT_FOUND = 2, BAD_SIGN = 3, TWICE = 4, SHORT = 5, CLOSED = 6, SIGNED = 7, HELD = 8;
        private static final int[] CURRENT = {1000, 2001, 2601, 2002, 2205, 2401, 2902, 2001, 2205};
        private static final int[] FORUM = {100, 121, 104, 16, 172, 2401, 701, 172, 172};
        /** HELD: the game is already in the album (the older CollectionToListFragment's CODE_GAME_EXISTS). */
        private static final int[] OLD = {10000, 10001, 10010, 10010, 10010, 10010, 10010, 10002, 10005};

        /** The payment SDK's pay server answers like the forum (100 and "result"), its code a string. */
        static boolean isPay(String path) {
            return path.matches("/(paysdk|v2|v3)/.*|/sdk_pay_notify\\.php");
        }

        static int of(String path, int kind) {
            if (path.startsWith("/fapi") || isPay(path)) {
                return FORUM[kind];
            }
            return path.matches("/(v20|intermodal|h5wan|inspire)/.*") ? CURRENT[kind] : OLD[kind];
        }
    }

    // ------------------------------------------------------------------ requests

    static final class Request {
        final String method;
        final String path;
        final String host;
        /** http://host:port as the app called it (the server's own address for links in answers). */
        final String origin;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        /** The file parts' bytes (base64) by the path on this server that serves them. */
        final Map<String, String> uploads = new HashMap<>();
        /** The phone's name that the older app sends in its "Device" header, or "". */
        final String device;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath(); // decoded: a keyword with a space comes as %20
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            origin = "http://" + hostHeader;
            String deviceHeader = exchange.getRequestHeaders().getFirst("Device");
            device = deviceHeader == null ? "" : deviceHeader;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /**
         * Text parts become params; a file part's bytes are kept (uploads) and its field holds their address,
         * {origin}/upload/<md5 of the bytes><the file name's extension>, as data.json's files are addressed
         * (a name ending in "[]" the JSON list of its parts' addresses).
         */
        private void parseMultipart(String body, String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(split + 4).replaceAll("\r\n\\z", ""); // the part's bytes exactly
                if (name.group(3) != null) {
                    byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                    String file = name.group(3);
                    String path = "/upload/" + md5(bytes) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                    uploads.put(path, java.util.Base64.getEncoder().encodeToString(bytes));
                    String address = origin + path;
                    if (name.group(1).endsWith("[]")) { // one part a file under the name (imgs[]): the field lists their addresses, as JSON
                        JsonArray list = params.containsKey(name.group(1))
                                ? new JsonParser().parse(params.get(name.group(1))).getAsJsonArray() : new JsonArray();
                        list.add(address);
                        address = list.toString();
                    }
                    params.put(name.group(1), address);
                } else {
                    params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The forum's sign: md5 of the values sorted by key, each followed by "||", then the salt. */
    static String forumSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().endsWith("[]") && !e.getValue().matches("http://[^/]+/upload/[0-9a-f]{32}[^/]*")) { // a file part is not signed
                sb.append(e.getValue()).append("||");
            }
        }
        return md5(sb.append(FORUM_SALT).toString());
    }

    // ------------------------------------------------------------------ routes

    /** One line of the table: "METHOD[*] /path/{var}.json op args..."; a trailing * = needs a signed-in user, * alone = any method. */
    static final class Route {
        final String method;
        final boolean auth;
        final boolean flat;
        final Pattern pattern;
        /** Params the request must carry with these values ("/path?name=value&name=value"). */
        final Map<String, String> carries = new HashMap<>();
        final List<String> vars = new ArrayList<>();
        final String op;
        final String[] args;
        /** The next operation of the line (after " ; "), run on the same request. */
        final Route then;

        Route(String line) {
            int more = line.indexOf(" ; ");
            then = more < 0 ? null : new Route(line.substring(0, line.indexOf(' ', line.indexOf(' ') + 1))
                    + " " + line.substring(more + 3));
            line = more < 0 ? line : line.substring(0, more);
            String[] parts = line.trim().split("\\s+");
            flat = parts[0].endsWith("!");
            String head = flat ? parts[0].substring(0, parts[0].length() - 1) : parts[0];
            auth = head.length() > 1 && head.endsWith("*");
            method = auth ? head.substring(0, head.length() - 1) : head;
            op = parts[2];
            args = java.util.Arrays.copyOfRange(parts, 3, parts.length);
            String[] query = parts[1].split("\\?", 2);
            parts[1] = query[0];
            for (String pair : query.length > 1 ? query[1].split("&") : new String[0]) {
                carries.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(parts[1]);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(parts[1].substring(last, m.start())));
                String var = m.group(1);
                boolean beforeVar = parts[1].startsWith("{", m.end());
                if (var.equals("p") || var.equals("page") || var.equals("index")) {
                    regex.append("(\\d+)");
                } else {
                    regex.append(beforeVar ? "([A-Za-z]*)" : "([^/]*?)");
                }
                vars.add(var);
                last = m.end();
            }
            regex.append(Pattern.quote(parts[1].substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    static final class Result {
        int code = Codes.OK;
        String msg = "";
        JsonElement payload = JsonNull.INSTANCE;
        String cookie;

        static Result of(JsonElement payload) {
            Result r = new Result();
            r.payload = payload == null ? JsonNull.INSTANCE : payload;
            return r;
        }

        static Result error(int code, String msg) {
            Result r = new Result();
            r.code = code;
            r.msg = msg;
            return r;
        }
    }

    /** One request with its params and the signed-in user, if any. */
    static final class Ctx {
        final Request request;
        final JsonObject me;

        Ctx(Request request, Store store) {
            this.request = request;
            JsonObject user = null;
            List<String> tokens = new ArrayList<>(request.cookies.values());
            tokens.add(request.params.get("access_token"));
            for (String token : tokens) {
                String uid = store.sessions.get(token);
                if (uid != null) {
                    user = store.find("users", uid);
                    break;
                }
            }
            me = user;
            if (me != null && !String.valueOf(System.currentTimeMillis() / 86400000L).equals(Store.str(me, "sign_day"))) {
                me.addProperty("signed", 0);
            }
            if ("0".equals(request.params.get("ouid"))) {
                request.params.put("ouid", uid());
            }
        }

        String uid() {
            return me == null ? "" : Store.str(me, "uid");
        }

        String param(String name) {
            if (name.equals("me")) {
                return uid();
            }
            if (name.equals("origin")) {
                return request.origin;
            }
            if (name.equals("now")) {
                return String.valueOf(System.currentTimeMillis() / 1000);
            }
            if (name.equals("device")) {
                // the phone's name in the posted user agent (DeviceUserAgentUtils: "examplebox/2.5 (Android 15;<name>;identify/..")
                // or, from the older app, in its "Device" header (HttpPathInterceptor)
                Matcher m = Pattern.compile("\\(Android [^;]*;([^;]*);").matcher(param("user_agent"));
                return m.find() ? m.group(1) : request.device;
            }
            if (name.startsWith("me.")) {
                return me == null ? "" : Store.str(me, name.substring(3));
            }
            String value = request.params.get(name);
            return value == null ? "" : value;
        }

        /** First present param among names, "a|b|c". */
        String any(String names) {
            for (String name : names.split("\\|")) {
                if (request.params.containsKey(name)) {
                    return param(name);
                }
            }
            return "";
        }

        int page() {
            String p = any("p|page|index|pageNo");
            return p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
        }

        int size() {
            String s = any("limit|size|pageSize|page_size");
            return s.isEmpty() ? PAGE_SIZE : Math.max(1, Integer.parseInt(s));
        }

        /**
         * "{name}" in a text becomes that param; "{me}" the signed-in uid, "{me.field}" a field of
         * that user, "{now}" the time in seconds, "{origin}" this server (http://host:port),
         * "{device}" the phone's name that the posted user_agent (or the "Device" header) carries; "{name|value}" gives the value when the param is empty.
         */
        String fill(String text) {
            Matcher m = Pattern.compile("\\{([\\w.\\[\\]]+)(?:\\|([^}]*))?\\}").matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String value = param(m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(value.isEmpty() && m.group(2) != null ? m.group(2) : value));
            }
            return m.appendTail(sb).toString();
        }
    }

    // ------------------------------------------------------------------ data

    /** Collections of JSON objects by name, relations (who liked/collected/followed what), sessions. */
    static final class Store {
        final Map<String, JsonArray> collections = new LinkedHashMap<>();
        final Map<String, String> keys = new HashMap<>();
        final JsonObject views;
        final Map<String, Map<String, Set<String>>> relations = new HashMap<>();
        final Map<String, String> sessions = new HashMap<>();
        /** Files by path, base64 (data.json "files"; a page, *.html, as text). */
        final Map<String, String> files = new HashMap<>();
        /** Fields an item of a collection carries for the user who asks (data.json "derived"), e.g. whether the user claimed it. */
        final JsonObject derived;
        int nextId = 1000;

        Store(JsonObject data) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), e.getValue().getAsString());
            }
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("keys").entrySet()) {
                keys.put(e.getKey(), e.getValue().getAsString());
            }
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("collections").entrySet()) {
                collections.put(e.getKey(), e.getValue().getAsJsonArray());
            }
            views = data.getAsJsonObject("views");
            derived = data.getAsJsonObject("derived");
            JsonObject rel = data.getAsJsonObject("relations");
            for (Map.Entry<String, JsonElement> e : rel.entrySet()) {
                for (Map.Entry<String, JsonElement> target : e.getValue().getAsJsonObject().entrySet()) {
                    for (JsonElement uid : target.getValue().getAsJsonArray()) {
                        holders(e.getKey(), target.getKey()).add(uid.getAsString());
                    }
                }
            }
        }

        JsonArray all(String name) {
            return collections.computeIfAbsent(name, k -> new JsonArray());
        }

        String key(String collection) {
            return keys.getOrDefault(collection, "id");
        }

        JsonObject find(String collection, String id) {
            for (JsonElement e : all(collection)) {
                if (id.equals(str(e.getAsJsonObject(), key(collection)))) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        Set<String> holders(String relation, String target) {
            return relations.computeIfAbsent(relation, k -> new HashMap<>())
                    .computeIfAbsent(target, k -> new LinkedHashSet<>());
        }

        /** Targets of a relation that a user holds, newest first. */
        List<String> heldBy(String relation, String uid) {
            List<String> targets = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : relations.getOrDefault(relation, new HashMap<>()).entrySet()) {
                if (e.getValue().contains(uid)) {
                    targets.add(0, e.getKey());
                }
            }
            return targets;
        }

        static String str(JsonObject o, String field) {
            JsonElement e = o.get(field);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static int num(JsonObject o, String field) {
            String s = str(o, field);
            return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
        }
    }

    /** Paging as the code pages: page from 1, totalPage = ceil(total / size). */
    static JsonObject page(List<JsonElement> items, int page, int size) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        out.add("list", list);
        out.addProperty("total", items.size());
        out.addProperty("totalPage", (items.size() + size - 1) / size);
        out.addProperty("page", page);
        return out;
    }

    static JsonPrimitive text(Object value) {
        return new JsonPrimitive(String.valueOf(value));
    }
}
