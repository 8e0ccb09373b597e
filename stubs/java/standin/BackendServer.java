// Stand-in for the app's backend (not the real server): a local HTTP server that the JVM proxy
// settings (http.proxyHost / http.proxyPort) point the app's clients at. It answers the API hosts
// 203.0.113.10 and 203.0.113.1 (Api), takes the Qiniu SDK's form uploads, and serves the stored
// files on the image hosts cdn.example, images.example and media-cdn.example.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** A request as the handlers see it: host and path from the absolute request line. */
    static class Req {
        final String method, host, path, contentType;
        final Map<String, String> query, form;
        final byte[] body;

        Req(String method, String host, String path, String rawQuery, String contentType, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
            this.query = decode(rawQuery);
            this.form = this.contentType.startsWith("application/x-www-form-urlencoded")
                    ? decode(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        }

        String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        /** The calling user, from userId (0 when there is none, e.g. a visitor). */
        int viewer() {
            return Api.num(param("userId"));
        }

        private static Map<String, String> decode(String s) {
            Map<String, String> map = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) {
                return map;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final List<String> API_HOSTS = Arrays.asList("203.0.113.10", "203.0.113.1");
    private static final List<String> FILE_HOSTS = Arrays.asList("cdn.example", "images.example", "media-cdn.example");
    private static final Pattern FIELD_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static BackendServer running;

    private final Store store = new Store();
    private final Api api = new Api(store);
    private final HttpServer http;
    private final ExecutorService executor;
    /** While set, every request's connection is closed unanswered, as when the device is offline. */
    public volatile boolean offline;

    private BackendServer(HttpServer http) {
        this.http = http;
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /**
     * Starts the server on a free port of the address in http.proxyHost and sets http.proxyPort to
     * it, so the app's clients reach it. While it runs, later calls return the same server (and set
     * http.proxyPort to it again).
     */
    public static synchronized BackendServer startOnFreePort() throws IOException {
        if (running == null) {
            String host = System.getProperty("http.proxyHost");
            if (host == null) {
                throw new IllegalStateException("http.proxyHost is not set");
            }
            running = new BackendServer(HttpServer.create(new InetSocketAddress(host, 0), 0));
        }
        // each Robolectric sandbox (class loader) runs its own server: point the clients at this one
        System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
        return running;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Empties the store (users, sessions, lives, everything else and the uploaded files). */
    public void reset() {
        offline = false;
        synchronized (store) {
            store.users.clear();
            store.lives.clear();
            store.comments.clear();
            store.criticisms.clear();
            store.sessions.clear();
            store.smsCodes.clear();
            store.uploadTokens.clear();
            store.follows.clear();
            store.collects.clear();
            store.subscriptions.clear();
            store.pays.clear();
            store.trades.clear();
            store.draws.clear();
            store.news.clear();
            store.oauths.clear();
            store.hotWords.clear();
            store.keys.clear();
            store.files.clear();
            store.nextUserId = 1;
            store.nextLiveId = 1;
            store.nextCriticismId = 1;
            store.nextSubscriptionId = 1;
            store.nextTradeId = 1;
        }
    }

    // ---- the small API for tests and load ----

    public Store.User addUser(String phone, String nickName) {
        Store.User u = new Store.User();
        u.phone = phone;
        u.nickName = nickName;
        return addUser(u);
    }

    /** Adds a user; userId 0 gets the next free id. */
    public Store.User addUser(Store.User u) {
        synchronized (store) {
            return store.addUser(u);
        }
    }

    public Store.Live addLive(int userId, int state, String title) {
        Store.Live l = new Store.Live();
        l.userId = userId;
        l.state = state;
        l.title = title;
        return addLive(l);
    }

    /** Adds a live (or schedule, topic, event, show); liveId 0 gets the next free id. */
    public Store.Live addLive(Store.Live l) {
        synchronized (store) {
            return store.addLive(l);
        }
    }

    /** The code last sent by POST /sms to this phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Opens a session as POST /session does and returns its reply (accessToken, commonUploadToken ...). */
    public JsonObject loginAs(int userId) {
        synchronized (store) {
            return api.sessionJson(store.users.get(userId));
        }
    }

    public Store.User user(int userId) {
        synchronized (store) {
            return store.users.get(userId);
        }
    }

    public Store.Live live(int liveId) {
        synchronized (store) {
            return store.lives.get(liveId);
        }
    }

    /** Adds a chat comment on a live as POST /liveComment leaves it (created 0: now). */
    public Store.Comment addComment(Store.Comment c) {
        synchronized (store) {
            c.created = c.created == 0 ? store.stamp() : c.created;
            store.comments.add(c);
            return c;
        }
    }

    /** The chat comments on a live, oldest first. */
    public List<Store.Comment> comments(int liveId) {
        synchronized (store) {
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment c : store.comments) {
                if (c.liveId == liveId) {
                    list.add(c);
                }
            }
            return list;
        }
    }

    /** Adds a criticism (criticismId 0: the next free id; created 0: now). */
    public Store.Criticism addCriticism(Store.Criticism c) {
        synchronized (store) {
            return store.addCriticism(c);
        }
    }

    /** userId subscribes to a schedule, as POST /liveSubscribe does; returns the subscibeId. */
    public int subscribe(int userId, int liveId) {
        synchronized (store) {
            return store.subscribe(userId, liveId);
        }
    }

    /** Whether userId follows toUserId. */
    public boolean following(int userId, int toUserId) {
        synchronized (store) {
            return store.following(userId, toUserId);
        }
    }

    /** userId follows toUserId, as POST /follow does. */
    public void follow(int userId, int toUserId) {
        synchronized (store) {
            store.follows.add(userId + ":" + toUserId);
        }
    }

    /** Whether userId has collected a live (or follows an event, topic or show). */
    public boolean collected(int userId, int itemId) {
        synchronized (store) {
            return store.collected(userId, itemId);
        }
    }

    /** userId collects a live (or follows an event, topic or show), as GET /LiveCollection does. */
    public void collect(int userId, int itemId) {
        synchronized (store) {
            store.collects.put(userId + ":" + itemId, store.stamp());
        }
    }

    /** Adds a word to the list GET /hotWords answers. */
    public void addHotWord(String word) {
        synchronized (store) {
            store.hotWords.add(word);
        }
    }

    /** The verification requests POST /oauth took: each its form fields and "created". */
    public List<Map<String, String>> oauths() {
        synchronized (store) {
            return new ArrayList<>(store.oauths);
        }
    }

    /** The bytes uploaded under key, or null. */
    public byte[] file(String key) {
        synchronized (store) {
            return store.files.get(key);
        }
    }

    /** Adds a tip, a bank card or a withdrawal as POST /pay, /trade and /draw leave them (created 0: now). */
    public Store.Pay addPay(Store.Pay p) {
        synchronized (store) {
            p.created = p.created == 0 ? store.stamp() : p.created;
            store.pays.add(p);
            return p;
        }
    }

    public Store.Trade addTrade(Store.Trade t) {
        synchronized (store) {
            t.tradeId = store.nextTradeId++;
            store.trades.add(t);
            return t;
        }
    }

    public Store.Draw addDraw(Store.Draw d) {
        synchronized (store) {
            d.created = d.created == 0 ? store.stamp() : d.created;
            store.draws.add(d);
            return d;
        }
    }

    /** Adds a news for its user, as the message center lists it. */
    public Store.News addNews(Store.News n) {
        synchronized (store) {
            store.news.add(n);
            return n;
        }
    }

    /** What backend-data.json holds. Times (created, reserved) are minutes from the moment of loading. */
    static class Data {
        List<Store.User> users = new ArrayList<>();
        List<Store.Live> lives = new ArrayList<>();
        /** [userId, toUserId] */
        List<int[]> follows = new ArrayList<>();
        /** [userId, liveId] */
        List<int[]> subscriptions = new ArrayList<>();
        /** [userId, itemId]: collected lives and followed topics, events and shows */
        List<int[]> collects = new ArrayList<>();
        List<Store.Comment> comments = new ArrayList<>();
        List<Store.Criticism> criticisms = new ArrayList<>();
        List<Store.Pay> pays = new ArrayList<>();
        List<Store.Trade> trades = new ArrayList<>();
        List<Store.Draw> draws = new ArrayList<>();
        List<Store.News> news = new ArrayList<>();
        List<String> hotWords = new ArrayList<>();
        /** the filter words a login hands out */
        List<String> keys = new ArrayList<>();
        /** key -> base64 of the file */
        Map<String, String> files = new HashMap<>();
    }

    /** Adds the data of a file like stubs/backend-data.json to the store. */
    public void load(Path dataFile) throws IOException {
        Data d = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        long now = System.currentTimeMillis();
        synchronized (store) {
            for (Store.User u : d.users) {
                addUser(u);
            }
            for (Store.Live l : d.lives) {
                l.created = at(now, l.created);
                l.reserved = l.reserved == 0 ? 0 : now + l.reserved * 60000;
                addLive(l);
            }
            for (int[] f : d.follows) {
                store.follows.add(f[0] + ":" + f[1]);
            }
            for (int[] s : d.subscriptions) {
                store.subscribe(s[0], s[1]);
            }
            for (int[] c : d.collects) {
                store.collects.put(c[0] + ":" + c[1], store.stamp());
            }
            for (Store.Comment c : d.comments) {
                c.created = at(now, c.created);
                store.comments.add(c);
            }
            for (Store.Criticism c : d.criticisms) {
                c.created = at(now, c.created);
                store.addCriticism(c);
            }
            for (Store.Pay p : d.pays) {
                p.created = at(now, p.created);
                store.pays.add(p);
            }
            for (Store.Trade t : d.trades) {
                store.nextTradeId = Math.max(store.nextTradeId, t.tradeId + 1);
                store.trades.add(t);
            }
            for (Store.Draw w : d.draws) {
                w.created = at(now, w.created);
                store.draws.add(w);
            }
            store.news.addAll(d.news);
            store.hotWords.addAll(d.hotWords);
            store.keys.addAll(d.keys);
            for (Map.Entry<String, String> f : d.files.entrySet()) {
                store.files.put(f.getKey(), Base64.getDecoder().decode(f.getValue()));
            }
        }
    }

    private long at(long now, long minutes) {
        return minutes == 0 ? store.stamp() : now + minutes * 60000;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            if (offline) {
                return;
            }
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String header = ex.getRequestHeaders().getFirst("Host");
                host = header == null ? "" : header.replaceFirst(":\\d+$", "");
            }
            Req r = new Req(ex.getRequestMethod(), host, uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath(),
                    uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            Reply reply;
            try {
                synchronized (store) {
                    reply = route(r);
                }
            } catch (RuntimeException e) {
                reply = Api.error(500, String.valueOf(e));
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) {
        if (API_HOSTS.contains(r.host)) {
            return api.handle(r);
        }
        if (r.host.endsWith("qiniu.com") && r.method.equals("POST")) {
            return upload(r);
        }
        if (FILE_HOSTS.contains(r.host) && r.method.equals("GET")) {
            return download(r);
        }
        return Api.notFound();
    }

    /**
     * The Qiniu SDK's form upload: multipart fields token, key and file. A token this server handed
     * out stores the file under key; the reply is the JSON the SDK expects ({"key","hash"}, X-Reqid).
     */
    private Reply upload(Req r) {
        Map<String, byte[]> parts = multipart(r.body, r.contentType);
        byte[] token = parts.get("token");
        byte[] data = parts.get("file");
        if (token == null || !store.uploadTokens.contains(new String(token, StandardCharsets.UTF_8))) {
            return uploadError(401, "bad token");
        }
        if (data == null) {
            return uploadError(400, "file not specified");
        }
        String hash = etag(data);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        store.files.put(key, data);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        Reply reply = Api.json(200, o);
        reply.headers.put("X-Reqid", UUID.randomUUID().toString());
        return reply;
    }

    private static Reply uploadError(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        Reply reply = Api.json(status, o);
        reply.headers.put("X-Reqid", UUID.randomUUID().toString());
        return reply;
    }

    /** A stored file; for a playback's <hlsPlayBackPath>.json, the playback's state as {"code":..}. */
    private Reply download(Req r) {
        String key = r.path.substring(1);
        byte[] data = store.files.get(key);
        if (data != null) {
            String type = URLConnection.guessContentTypeFromName(key);
            return new Reply(200, type == null ? "application/octet-stream" : type, data);
        }
        JsonObject o = new JsonObject();
        for (Store.Live l : store.lives.values()) {
            if (key.equals(l.hlsPlayBackPath + ".json") && Api.ended(l.state)) {
                o.addProperty("code", 200);
                o.addProperty("liveId", l.liveId);
                o.addProperty("duration", l.duration);
                return Api.json(200, o);
            }
        }
        o.addProperty("code", 404);
        return Api.json(404, o);
    }

    /** Qiniu's hash of a small file: url-safe base64 of 0x16 and the SHA-1 of the data. */
    private static String etag(byte[] data) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] tagged = new byte[sha1.length + 1];
            tagged[0] = 0x16;
            System.arraycopy(sha1, 0, tagged, 1, sha1.length);
            return Base64.getUrlEncoder().encodeToString(tagged);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = FIELD_NAME.matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
