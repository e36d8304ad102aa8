/*
 * Stands in for the app's server (the ApiService endpoints under /travel-app/), which can't be had.
 * It works in memory from its input, starting from stubs/server/seed.json: accounts with SMS codes
 * (made up and written to the log), tokens in the "satoken" header, users, follows, videos and
 * their feeds, comments, collections, reports, config, VIP orders that are never paid, TCI and
 * travel value, IM and upload tokens, banners and live rooms. Every answer is
 * {"code":..,"msg":..,"data":..}; code 200 is success, 401 an unknown or missing token. /media/*
 * answers a small generated image. /, /mkblk, /bput and /mkfile stand in for Qiniu's upload host:
 * the form and the resumable upload, each checked against the upload token that qiniu/getToken
 * signed, the bytes kept in memory under their key (uploaded(key)). Alone: java -cp <classes>:<gson> com.valvatro.stubserver.StubServer
 * [port [seed]]; in-process: new StubServer().start(), log(), stop().
 */
package com.valvatro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's API calls and Qiniu-style uploads from in-memory state that start() loads from
 * the seed. Every request passes through exchange, which holds one lock for the whole call, so
 * handlers and uploaded() never run at the same time and the plain maps need no other guard. serve
 * sends /media/ and upload paths to their own handlers; a /travel-app/ name is looked up in
 * routes, checked against its access level and token, and its handler's result or Fail is wrapped
 * by answer. Handlers read the request through Call and share nextId for every new user, video,
 * comment, team, order and room.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 18080;
    /**
     * Resolved against the working directory, as Paths.get does for a relative path.
     */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    /**
     * The request header that carries the login token, and the tokenName that login returns.
     */
    public static final String TOKEN_HEADER = "satoken";
    /** The key pair that signs the upload tokens, for an upload stand-in to check them. */
    public static final String QINIU_AK = "stub-access-key";
    /**
     * Also the key that sign() uses for the pay messages.
     */
    public static final String QINIU_SK = "stub-secret-key";

    /**
     * Fields are named as the answers name them: login, user/detail and search copy them through
     * Gson by field name, and Gson drops null fields, so an unset field is missing from those
     * answers rather than null.
     */
    static class User {
        String userId, phone, password, payPassword, nickName, avatar, signature, province, city, travelId, inviterId, rcToken;
        int sex = 2, userType, authStatus, approveStatus;
        /**
         * The score banked by earlier sign-ins; integral() adds what the current sign-in has
         * earned since.
         */
        BigDecimal integral = BigDecimal.ZERO;
        /**
         * signTime is the last sign-in in epoch seconds, 0 for never; pendingTravel is travel
         * value logged but not yet received, which receiveTravelVal moves into travelTotal.
         */
        long signTime, travelTotal, createTogetherTotal, pendingTravel;
    }

    /**
     * praisedBy and collectedBy hold user ids, so praise and collect counts are their sizes and a
     * repeated praise by one user counts once.
     */
    static class Video {
        long id, teamId, playerNum, forwardNum, createTime;
        String userId, videoDesc, videoUrl, coverPhotoUrl, addressTag, province, city;
        int videoType, liveType, fullScreen, topStatus;
        Set<String> praisedBy = new HashSet<>(), collectedBy = new HashSet<>();
    }

    static class Comment {
        long id, videoId, parentCommentId, createTime;
        String userId, comment;
        Set<String> praisedBy = new HashSet<>();
    }

    /**
     * Mirrors the seed JSON as Gson reads it; each follows entry is a [follower, followed] pair of
     * user ids, and banners maps a banner type, as a string, to video ids.
     */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<List<String>> follows = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        JsonArray spots = new JsonArray(), config = new JsonArray(), liveTags = new JsonArray();
        JsonObject vip = new JsonObject();
        Map<String, List<Long>> banners = new HashMap<>();
    }

    /** A call's failure: its code and message go into the answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * One request as a handler sees it: body is the JSON body (an empty object when there is
     * none), query the decoded query string, user and token are set only for a known token on a
     * route that is not NO_AUTH, and host is the Host header.
     */
    static class Call {
        JsonObject body;
        Map<String, String> query;
        User user;
        String token, host;

        /**
         * A body value as text, numbers included ("5" for 5); null when absent or JSON null. Query
         * parameters are not read here.
         */
        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /**
         * Reads the body first and falls back to the query only when the body has no value, so
         * {"pageSize":5} wins over ?pageSize=9. Missing or empty gives 0, which many handlers take
         * as the default; text that is not a whole number fails the call with 500.
         */
        long num(String key) {
            String s = str(key);
            if (s == null && query.containsKey(key)) s = query.get(key);
            try {
                return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
            } catch (NumberFormatException e) {
                throw new Fail(500, "参数错误: " + key);
            }
        }

        /**
         * PUBLIC handlers call this to require a caller only for some inputs, as userDetail does
         * when no userId is given.
         */
        User needUser() {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    /**
     * A route's body; a null result becomes "data": null in the answer, and a thrown Fail becomes
     * its code and message.
     */
    interface Handler {
        JsonElement handle(Call c);
    }

    /**
     * Access levels: NO_AUTH ignores any token, PUBLIC takes a token when one is given, USER
     * requires one.
     */
    private static final int NO_AUTH = 0, PUBLIC = 1, USER = 2;
    private static final Gson GSON = new Gson();

    private final int port;
    private final String seedPath;
    private final SecureRandom random = new SecureRandom();
    /**
     * log() reads this without the lock, so it is a copy-on-write list that stays consistent while
     * requests add lines.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Held for every request, load and uploaded(), so all the state below is touched by one thread
     * at a time.
     */
    private final Object lock = new Object();
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Each route name's access level; route() always fills this map and routes with the same keys.
     */
    private final Map<String, Integer> access = new HashMap<>();
    private HttpServer server;

    // the state, loaded fresh from the seed by start()
    private Map<String, User> users;
    /**
     * Maps a user id to the ids they follow; fans are found by scanning every set.
     */
    private Map<String, Set<String>> following;
    private Map<Long, Video> videos;
    private Map<Long, Comment> comments;
    /**
     * Kept as JSON objects: teams, reports and orders in creation order, rooms newest first.
     */
    private List<JsonObject> teams, reports, orders, rooms;
    /**
     * tokens maps a login token to its user id; codes maps "phone#purpose" to the last code sent.
     */
    private Map<String, String> tokens, codes;
    /**
     * files holds uploaded bytes by key; blocks holds resumable-upload blocks by ctx until mkfile
     * consumes them.
     */
    private Map<String, byte[]> files;
    private Map<String, ByteArrayOutputStream> blocks;
    private Seed seed;
    /**
     * Next id for any new user, video, comment, team, order or room; load raises it above every
     * seeded id.
     */
    private long nextId;

    public StubServer() {
        this(DEFAULT_PORT, DEFAULT_SEED);
    }

    /**
     * Registers the routes at once; the state stays unset until start() loads it.
     */
    public StubServer(int port, String seedPath) {
        this.port = port;
        this.seedPath = seedPath;
        routes();
    }

    public static void main(String[] args) throws IOException {
        // Arguments are positional: a port, then a seed path.
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? args[1] : DEFAULT_SEED);
        s.start();
    }

    /** Loads a fresh copy of the seed and serves on 127.0.0.1:port. */
    public synchronized void start() throws IOException {
        // Taken so the fresh state replaces the old one between requests, never in the middle of
        // one.
        synchronized (lock) {
            load();
        }
        server = HttpServer.create();
        // Only the loopback address is bound, with a backlog of 50 pending connections.
        server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        // One context for every path; serve does the routing.
        server.createContext("/", this::exchange);
        server.start();
        log("server listening on http://127.0.0.1:" + port + "/travel-app/");
    }

    public synchronized void stop() {
        // Stops at once, without waiting for exchanges in progress; the state stays as it was
        // until the next start().
        if (server != null) server.stop(0);
        server = null;
    }

    /** Every line logged since this object was made, oldest first. */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[stub-server] " + line);
    }

    private void load() throws IOException {
        String base = "http://127.0.0.1:" + port;
        // Every {base} in the seed becomes this server's own address, so seeded URLs can point
        // back at this server whatever its port.
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8).replace("{base}", base);
        seed = GSON.fromJson(text, Seed.class);
        users = new LinkedHashMap<>();
        following = new HashMap<>();
        videos = new LinkedHashMap<>();
        comments = new LinkedHashMap<>();
        teams = new ArrayList<>();
        reports = new ArrayList<>();
        orders = new ArrayList<>();
        rooms = new ArrayList<>();
        tokens = new HashMap<>();
        codes = new HashMap<>();
        files = new HashMap<>();
        blocks = new HashMap<>();
        // Ids below 100000 are kept for the seed; the loops below raise the start past every
        // seeded user, video and comment id.
        nextId = 100000;
        long now = now();
        for (User u : seed.users) {
            users.put(u.userId, u);
            // Seeded user ids must be numeric, or parseLong fails the load.
            nextId = Math.max(nextId, Long.parseLong(u.userId) + 1);
        }
        for (List<String> f : seed.follows) following(f.get(0)).add(f.get(1));
        for (Video v : seed.videos) {
            // Praises and collections always start empty, whatever the seed holds.
            v.praisedBy = new HashSet<>();
            v.collectedBy = new HashSet<>();
            // A missing createTime puts video id n at 100 - n hours ago, so higher ids are newer:
            // id 3 is 97 hours old, id 10 is 90.
            v.createTime = v.createTime == 0 ? now - (100 - v.id) * 3600 : v.createTime;
            videos.put(v.id, v);
            nextId = Math.max(nextId, v.id + 1);
        }
        for (Comment c : seed.comments) {
            c.praisedBy = new HashSet<>();
            // The same for comments, in minutes: comment id 5 gets 995 minutes ago.
            c.createTime = c.createTime == 0 ? now - (1000 - c.id) * 60 : c.createTime;
            comments.put(c.id, c);
            nextId = Math.max(nextId, c.id + 1);
        }
        log("seed loaded from " + seedPath + ": " + users.size() + " users, " + videos.size() + " videos");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        synchronized (lock) {
            serve(ex);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                media(ex, path);
                return;
            }
            // The upload host's paths share this server: the form upload is POST / and the
            // resumable steps are /mkblk/, /bput/ and /mkfile/.
            if (path.equals("/") || path.matches("/(mkblk|bput|mkfile)/.*")) {
                upload(ex, path);
                return;
            }
            if (!path.startsWith("/travel-app/")) {
                send(ex, 404, answer(404, "not found", null));
                return;
            }
            // The rest of the path is the route name; /travel-app/user/detail gives user/detail.
            String name = path.substring("/travel-app/".length());
            Handler h = routes.get(name);
            if (h == null) {
                log("unknown call " + name);
                send(ex, 404, answer(404, "not found: " + name, null));
                return;
            }
            Call c = new Call();
            c.query = query(ex.getRequestURI().getRawQuery());
            c.host = ex.getRequestHeaders().getFirst("Host");
            String text = read(ex.getRequestBody());
            // An empty or blank body reads as {}; a body that is not a JSON object throws and is
            // answered by the catch below with code 500.
            c.body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            // Never null here, since route() filled access for every name that routes holds.
            int level = access.get(name);
            String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            JsonObject answer;
            // A token that is sent but unknown fails even PUBLIC routes with 401, rather than
            // falling back to a guest; NO_AUTH routes ignore the token entirely.
            if (level != NO_AUTH && token != null && !token.isEmpty() && !tokens.containsKey(token)) {
                answer = answer(401, "登录已失效", null);
            } else if (level == USER && (token == null || token.isEmpty())) {
                answer = answer(401, "请先登录", null);
            } else {
                // Only here are token and user bound, so NO_AUTH handlers always see a null user.
                if (level != NO_AUTH && token != null && !token.isEmpty()) {
                    c.token = token;
                    c.user = users.get(tokens.get(token));
                }
                try {
                    // A handler's failure, like its success, goes out as HTTP 200; the code in the
                    // body carries the outcome.
                    answer = answer(200, "success", h.handle(c));
                } catch (Fail f) {
                    answer = answer(f.code, f.getMessage(), null);
                }
            }
            log(ex.getRequestMethod() + " " + name + " " + text.replaceAll("\\s+", " ") + " -> " + answer.get("code") + " " + answer.get("msg").getAsString());
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            log("error " + e);
            send(ex, 200, answer(500, "服务器错误: " + e.getMessage(), null));
        }
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        // add with null stores JSON null, so calls without data answer "data": null.
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The exact length is given, so the response carries a Content-Length rather than chunked
        // encoding.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // Pairs without '=' or with an empty name are dropped, and a repeated name keeps its last
        // value: a=1&a=2&b gives {a=2}.
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    /** A plain square PNG, its colour taken from the file name, for any /media/ image path. */
    private void media(HttpExchange ex, String path) throws IOException {
        // Other file types get a bare 404 with no body.
        if (!path.matches(".*\\.(jpg|jpeg|png|webp)")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // Each colour channel keeps bit 0x40 set and takes its other bits from the path's hash, so
        // every channel lies in 0x40..0xFF and one path always gets the same colour.
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf), side = 64;
        // Raw PNG scanlines: each of the 64 rows is a filter byte 0 (none) followed by 64 RGB
        // pixels, 193 bytes a row and 12352 in all.
        byte[] rows = new byte[side * (1 + 3 * side)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (1 + 3 * side);
            // x 0 is the row's filter byte; x 1, 2 and 3 are red, green and blue, shifted out of
            // rgb by 16, 8 and 0 bits, and the pattern repeats for each pixel.
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // PNG image data is one zlib stream, which DeflaterOutputStream writes by default.
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(rows);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        // Width and height 64, bit depth 8, colour type 2 (truecolour RGB); the last three bytes,
        // compression, filter and interlace, stay 0 from allocate.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream o = ex.getResponseBody()) {
            png.writeTo(o);
        }
    }

    /**
     * A PNG chunk: the data's big-endian length, the type, the data, then a CRC-32 over the type
     * and data but not the length.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- uploads

    /** The bytes uploaded under the key, or null. */
    public byte[] uploaded(String key) {
        // Under the lock, so a caller on another thread reads files only between requests.
        synchronized (lock) {
            return files.get(key);
        }
    }

    /**
     * Qiniu's upload host. The form upload (POST / with the multipart fields token, key, crc32 and
     * file) and the resumable one (mkblk/<blockSize> and bput/<ctx>/<offset> with a chunk each,
     * then mkfile/<size>/.../key/<base64 key> with the blocks' ctx list), both answered as Qiniu
     * does: {"key","hash"}, {"ctx","crc32","offset"} or, with an HTTP error status, {"error"}.
     */
    private void upload(HttpExchange ex, String path) throws IOException {
        // The body is read before any check, so even a refused upload has been read in full.
        byte[] body = bytes(ex.getRequestBody());
        String[] p = path.split("/");
        int status = 200;
        JsonObject answer;
        try {
            if (path.equals("/")) {
                Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                // The form's token field must be a valid upload token; a missing one reads as null
                // and fails with 401.
                checkUploadToken(text(form.get("token")));
                byte[] file = form.get("file");
                if (file == null) throw new Fail(400, "file is empty");
                // crc32 is optional; when sent it must match the file's CRC-32 as an unsigned
                // decimal string.
                if (form.containsKey("crc32") && !text(form.get("crc32")).equals(String.valueOf(crc32(file)))) {
                    throw new Fail(406, "crc32 not match");
                }
                // Without a key field the file is stored under its hash.
                answer = store(form.containsKey("key") ? text(form.get("key")) : null, file);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                // The resumable steps carry the token as "Authorization: UpToken <token>".
                checkUploadToken(auth == null ? null : auth.replaceFirst("^UpToken ", ""));
                if (p[1].equals("mkblk")) {
                    // The declared block size must be at most 4 MiB and at least the size of this
                    // first chunk; a 1 MiB first chunk under mkblk/4194304 passes, the same chunk
                    // under mkblk/1000 fails.
                    if (body.length > Long.parseLong(p[2]) || Long.parseLong(p[2]) > BLOCK) throw new Fail(400, "invalid block size");
                    // The ctx is 24 random hex characters and names the block in later bput and
                    // mkfile calls.
                    String ctx = hex(12);
                    blocks.put(ctx, new ByteArrayOutputStream());
                    answer = chunk(ctx, body);
                } else if (p[1].equals("bput")) {
                    ByteArrayOutputStream block = blocks.get(p[2]);
                    // The offset must equal the bytes the block holds so far, so chunks arrive in
                    // order with no gap or overlap: after 1 MiB, the next bput must send offset
                    // 1048576.
                    if (block == null || block.size() != Long.parseLong(p[3])) throw new Fail(701, "block ctx or offset invalid");
                    answer = chunk(p[2], body);
                } else {
                    ByteArrayOutputStream file = new ByteArrayOutputStream();
                    // The body lists the blocks' ctx in file order, separated by commas; each is
                    // removed as it is used, so a block goes into one file at most, and a failed
                    // mkfile still drops the blocks read before the failure.
                    for (String ctx : text(body).split(",")) {
                        ByteArrayOutputStream block = blocks.remove(ctx);
                        if (block == null) throw new Fail(701, "block ctx invalid");
                        block.writeTo(file);
                    }
                    // The size in the path must equal the length of the joined blocks.
                    if (file.size() != Long.parseLong(p[2])) throw new Fail(400, "file size mismatch");
                    String key = null;
                    // After the size the path is name/value pairs: /mkfile/100/key/a2V5 splits to
                    // "", mkfile, 100, key and a2V5, so p[3] and p[4] give the key, decoded from
                    // URL-safe Base64.
                    for (int i = 3; i + 1 < p.length; i += 2) {
                        if (p[i].equals("key")) key = text(Base64.getUrlDecoder().decode(p[i + 1]));
                    }
                    answer = store(key, file.toByteArray());
                }
            }
        } catch (Fail f) {
            // Fail codes become the HTTP status here, unlike the app's API, so a bad token answers
            // HTTP 401 with {"error":"bad token"}.
            status = f.code;
            answer = obj("error", f.getMessage());
        }
        log("upload " + path + " " + body.length + " bytes -> " + status + " " + answer);
        // Each answer gets a fresh random request id header.
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        send(ex, status, answer);
    }

    /**
     * 4 MiB, the largest block and the unit of etag's block hashing.
     */
    private static final int BLOCK = 4 * 1024 * 1024;

    /** A token that qiniu/getToken signed ("ak:sign:policy") and whose deadline hasn't passed. */
    private static void checkUploadToken(String token) {
        String[] t = token == null ? new String[0] : token.split(":");
        // The middle part must be the URL-safe Base64 HMAC-SHA1, under QINIU_SK, of the third part
        // exactly as sent, which is the Base64 policy itself.
        if (t.length != 3 || !t[0].equals(QINIU_AK) || !t[1].equals(b64(hmac(QINIU_SK, t[2])))) throw new Fail(401, "bad token");
        JsonObject policy = JsonParser.parseString(text(Base64.getUrlDecoder().decode(t[2]))).getAsJsonObject();
        // deadline is in epoch seconds; getToken sets it an hour ahead.
        if (policy.get("deadline").getAsLong() < now()) throw new Fail(401, "expired token");
    }

    private JsonObject chunk(String ctx, byte[] data) {
        ByteArrayOutputStream block = blocks.get(ctx);
        // The whole block may not pass 4 MiB, whatever size mkblk declared.
        if (block.size() + data.length > BLOCK) throw new Fail(400, "block too large");
        block.write(data, 0, data.length);
        JsonObject o = obj("ctx", ctx);
        // crc32 covers this chunk only, and offset is the block's size after it, which the next
        // bput must send.
        o.addProperty("crc32", crc32(data));
        o.addProperty("offset", block.size());
        return o;
    }

    /** Keeps the file under its key (its hash when none is given). */
    private JsonObject store(String key, byte[] data) {
        String hash = etag(data);
        String k = key == null ? hash : key;
        // A second upload under the same key replaces the first.
        files.put(k, data);
        JsonObject o = obj("key", k);
        o.addProperty("hash", hash);
        return o;
    }

    /** Qiniu's hash: the SHA-1 of the data, or of its 4 MiB blocks' SHA-1s, tagged and URL-safe Base64. */
    private static String etag(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            // Up to 4 MiB the hash is the SHA-1 of the data; above that, the SHA-1 of the blocks'
            // SHA-1s joined in order. A 10 MiB file has blocks of 4, 4 and 2 MiB, so three 20-byte
            // digests are hashed.
            if (data.length <= BLOCK) {
                all.update(data);
            }
            for (int at = 0; data.length > BLOCK && at < data.length; at += BLOCK) {
                MessageDigest block = MessageDigest.getInstance("SHA-1");
                block.update(data, at, Math.min(BLOCK, data.length - at));
                all.update(block.digest());
            }
            ByteArrayOutputStream tagged = new ByteArrayOutputStream();
            // The prefix byte tells the two forms apart: 0x16 for one block, 0x96 for several; the
            // 21 bytes give 28 Base64 characters.
            tagged.write(data.length <= BLOCK ? 0x16 : 0x96);
            tagged.write(all.digest(), 0, 20);
            return b64(tagged.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        // getValue is the unsigned CRC in a long, so it is never negative.
        return crc.getValue();
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        // No Content-Type or no boundary gives an empty map, which then fails for lack of a token.
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        // The boundary parameter may be quoted or followed by other parameters; the part delimiter
        // is the boundary with two leading hyphens.
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so binary file bytes survive the text
        // search unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary), next; at >= 0; at = next) {
            next = text.indexOf(boundary, at + boundary.length());
            // The closing boundary has no boundary after it, so the loop ends there and anything
            // after it is ignored.
            if (next < 0) break;
            String part = text.substring(at + boundary.length(), next);
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            // The value runs from after the blank line to before the CRLF that precedes the next
            // boundary; a part without a name, or without a blank line, is skipped.
            if (name.find()) parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---------------------------------------------------------------- routes

    private void route(String name, int level, Handler h) {
        // Both maps take the same key, which serve relies on when it reads access for any name
        // that routes knows.
        routes.put(name, h);
        access.put(name, level);
    }

    private void routes() {
        // accounts
        route("getVerifyCode", NO_AUTH, this::verifyCode);
        route("login", NO_AUTH, this::login);
        // Needs no login, only a code sent with verifyType 1 for the same phone.
        route("resetPassword", NO_AUTH, c -> {
            User u = byPhone(c.str("phone"));
            if (u == null) throw new Fail(500, "该手机号未注册");
            checkCode(c.str("phone"), 1, c.str("verifyCode"));
            u.password = required(c.str("password"), "请输入新密码");
            return null;
        });
        // Checks a purpose-2 code against the caller's own phone; it changes nothing, but a good
        // code is used up.
        route("common/verificationPhoneByCode", USER, c -> {
            if (!c.needUser().phone.equals(c.str("phone"))) throw new Fail(500, "手机号与账号不符");
            checkCode(c.str("phone"), 2, c.str("code"));
            return null;
        });
        route("user/setPaymentPassword", USER, c -> {
            c.needUser().payPassword = required(c.str("newPassword"), "请输入支付密码");
            return null;
        });
        // Ends only this token; other logins of the same user stay valid.
        route("logout", USER, c -> {
            tokens.remove(c.token);
            return null;
        });
        // Drops the account with all its tokens, both sides of its follows, its videos, and its
        // praises and collections on other videos.
        route("user/cancellation", USER, c -> {
            User u = c.needUser();
            users.remove(u.userId);
            tokens.values().removeIf(u.userId::equals);
            following.remove(u.userId);
            following.values().forEach(s -> s.remove(u.userId));
            videos.values().removeIf(v -> v.userId.equals(u.userId));
            videos.values().forEach(v -> {
                v.praisedBy.remove(u.userId);
                v.collectedBy.remove(u.userId);
            });
            log("account " + u.userId + " (" + u.phone + ") removed");
            return null;
        });
        // users
        route("user/detail", PUBLIC, this::userDetail);
        // Only fields present and non-null in the body change; a blank nickName is refused, while
        // other strings may be set to empty.
        route("user/save", USER, c -> {
            User u = c.needUser();
            if (c.str("nickName") != null) u.nickName = required(c.str("nickName"), "昵称不能为空");
            if (c.str("avatar") != null) u.avatar = c.str("avatar");
            if (c.str("signature") != null) u.signature = c.str("signature");
            if (c.str("province") != null) u.province = c.str("province");
            if (c.str("city") != null) u.city = c.str("city");
            // sex is read only when the body has the key, since num would turn a missing one into
            // 0.
            if (c.body.has("sex")) u.sex = (int) c.num("sex");
            return null;
        });
        route("user/type", USER, c -> obj("userType", c.needUser().userType));
        route("user/authStatus", USER, c -> obj("status", c.needUser().approveStatus));
        route("user/verification", USER, this::approve);
        // The other user must exist and not be the caller; followStatus 1 follows, any other value
        // unfollows, and each is a no-op when already in that state.
        route("user/updateFollow", USER, c -> {
            User u = c.needUser();
            String other = String.valueOf(c.num("followUserId"));
            if (!users.containsKey(other)) throw new Fail(500, "用户不存在");
            if (other.equals(u.userId)) throw new Fail(500, "不能关注自己");
            if (c.num("followStatus") == 1) following(u.userId).add(other);
            else following(u.userId).remove(other);
            return null;
        });
        route("user/followEach", USER, c -> {
            User u = c.needUser();
            List<JsonObject> list = new ArrayList<>();
            for (String id : friends(u.userId)) {
                User f = users.get(id);
                JsonObject o = obj("userId", Long.parseLong(id));
                o.addProperty("nickName", f.nickName);
                o.addProperty("avatar", f.avatar);
                list.add(o);
            }
            return page(list, c);
        });
        // videos
        route("videoWorks/findList", PUBLIC, this::feed);
        route("videoWorks/personalList", PUBLIC, this::personalList);
        route("videoWorks/travelList", PUBLIC, this::travelTop);
        route("videoWorks/saveOrUpdate", USER, this::release);
        // status 1 praises, any other value takes the praise back; repeating either changes
        // nothing.
        route("videoWorks/updatePraise", USER, c -> {
            mark(video(c.num("videoId")).praisedBy, c.needUser().userId, c.num("status"));
            return null;
        });
        route("videoWorks/updateCollect", USER, c -> {
            mark(video(c.num("videoId")).collectedBy, c.needUser().userId, c.num("status"));
            return null;
        });
        // actionType 1 counts a play, any other value a forward.
        route("videoWorks/forwardOrPlayer", PUBLIC, c -> {
            Video v = video(c.num("videoId"));
            if (c.num("actionType") == 1) v.playerNum++;
            else v.forwardNum++;
            return null;
        });
        route("videoWorks/findOne", PUBLIC, c -> {
            long id = c.num("videoId");
            // Open live rooms are checked first; their video ids come from nextId, so they never
            // match a stored video.
            for (JsonObject r : rooms) if (r.getAsJsonObject("video").get("id").getAsLong() == id) return r.get("video");
            return videoJson(video(id), c.user);
        });
        route("videoWorks/setTop", USER, c -> {
            // Pinned videos sort first in personalList.
            ownVideo(c).topStatus = (int) c.num("status");
            return null;
        });
        route("videoWorks/delete", USER, c -> {
            videos.remove(ownVideo(c).id);
            return null;
        });
        route("search/findList", PUBLIC, this::search);
        // comments
        route("videoComment/findByVideo", PUBLIC, this::commentList);
        route("videoComment/save", USER, this::saveComment);
        route("videoComment/updatePraise", USER, c -> {
            Comment cm = comments.get(c.num("commentId"));
            if (cm == null) throw new Fail(500, "评论不存在");
            mark(cm.praisedBy, c.needUser().userId, c.num("status"));
            return null;
        });
        // collections, reports
        route("videoTeam/saveOrUpdate", USER, c -> {
            // Always makes a new collection owned by the caller.
            JsonObject t = obj("id", nextId++);
            t.addProperty("teamName", required(c.str("teamName"), "请输入集合名称"));
            t.addProperty("teamDesc", c.str("teamDesc"));
            t.addProperty("userId", c.needUser().userId);
            teams.add(t);
            return null;
        });
        route("videoTeam/findList", USER, c -> page(teams.stream()
                .filter(t -> t.get("userId").getAsString().equals(c.needUser().userId))
                .map(t -> pick(t, "id", "teamName", "teamDesc")).collect(Collectors.toList()), c));
        route("report/save", USER, c -> {
            // reportObject must be a positive id; the whole body is kept, with the reporter added.
            if (c.num("reportObject") <= 0) throw new Fail(500, "举报对象不存在");
            JsonObject r = c.body.deepCopy();
            r.addProperty("reporter", c.needUser().userId);
            reports.add(r);
            log("report " + r);
            return null;
        });
        // config, travel, banners, live
        route("config/queryAll", PUBLIC, c -> obj("list", seed.config));
        route("travel/queryList", PUBLIC, c -> {
            List<JsonObject> spots = new ArrayList<>();
            seed.spots.forEach(s -> spots.add(s.getAsJsonObject()));
            // Unlike most lists, the page goes inside {"list": ...}.
            return obj("list", page(spots, c));
        });
        route("travel/bannerVideoList", PUBLIC, c -> {
            List<JsonObject> list = new ArrayList<>();
            // type is looked up as a string key; videos deleted since the seed are skipped.
            for (long id : seed.banners.getOrDefault(String.valueOf(c.num("type")), Collections.emptyList())) {
                Video v = videos.get(id);
                if (v == null) continue;
                JsonObject o = obj("videoId", v.id);
                o.addProperty("videoDesc", v.videoDesc);
                o.addProperty("coverPhotoUrl", v.coverPhotoUrl);
                list.add(o);
            }
            return page(list, c);
        });
        route("live/tag/findList", PUBLIC, c -> {
            JsonArray tags = new JsonArray();
            for (JsonElement t : seed.liveTags) {
                if (t.getAsJsonObject().get("type").getAsLong() == c.num("type")) tags.add(pick(t.getAsJsonObject(), "tagId", "title"));
            }
            return obj("liveTags", tags);
        });
        route("live/createRoom", USER, this::createRoom);
        // VIP and pay
        route("product/vip/findConfig", PUBLIC, c -> seed.vip);
        route("order/vip/createOrder", USER, this::createOrder);
        route("pay/createAlipayPayMessage", USER, c -> {
            JsonObject o = order(c);
            // The order string's biz_content JSON carries the order number, amount and subject,
            // and the signature is an HMAC under QINIU_SK; nothing marks the order paid.
            String biz = "{\"out_trade_no\":\"" + o.get("orderNo").getAsString() + "\",\"total_amount\":\"" + o.get("amount").getAsString()
                    + "\",\"subject\":\"" + o.get("subject").getAsString() + "\"}";
            String info = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz;
            return new JsonPrimitive(info + "&sign=" + sign(info));
        });
        route("pay/createWxPayMessage", USER, c -> {
            JsonObject o = order(c);
            JsonObject p = obj("appId", "wx-stub");
            p.addProperty("partnerId", "stub-partner");
            p.addProperty("prepayId", "wx" + hex(12));
            p.addProperty("packageValue", "Sign=WXPay");
            p.addProperty("nonceStr", hex(16));
            p.addProperty("timeStamp", String.valueOf(now()));
            // Signed over the other fields' JSON followed by the order number.
            p.addProperty("sign", sign(p.toString() + o.get("orderNo").getAsString()));
            return p;
        });
        // property, travel value, TCI
        route("user/property/queryProperty", USER, c -> obj("integral", integral(c.needUser(), hourStart())));
        route("user/travelVal/query/available", USER, c -> obj("total", c.needUser().pendingTravel));
        route("user/travelVal/createTravelValLog", USER, c -> {
            if (c.num("value") <= 0) throw new Fail(500, "旅游值无效");
            // Positive values add to pendingTravel, which receiveTravelVal moves into travelTotal,
            // raising rate().
            c.needUser().pendingTravel += c.num("value");
            return null;
        });
        route("user/travelVal/receiveTravelVal", USER, c -> {
            User u = c.needUser();
            if (u.pendingTravel <= 0) throw new Fail(500, "暂无可领取的旅游值");
            u.travelTotal += u.pendingTravel;
            u.pendingTravel = 0;
            return null;
        });
        route("user/tci/receiveCreateTogether", USER, c -> {
            if (c.num("value") <= 0) throw new Fail(500, "共创值无效");
            c.needUser().createTogetherTotal += c.num("value");
            return null;
        });
        route("user/tci/isSign", USER, c -> obj("isSign", signed(c.needUser())));
        route("user/tci/processSign", USER, c -> {
            User u = c.needUser();
            if (signed(u)) throw new Fail(500, "今日已签到");
            // Banks in full what the previous sign-in earned, since the 24-hour cap applies when
            // the end is Long.MAX_VALUE, then starts a new 24 hours from now.
            u.integral = integral(u, Long.MAX_VALUE);
            u.signTime = now();
            return null;
        });
        route("user/tci/integrationMap", PUBLIC, this::integrationMap);
        // outside services: IM and upload tokens
        route("rCloud/findRcToken", USER, c -> {
            User u = c.needUser();
            // the IM stand-in's connect resolves the part before '@' to its user, as the IM service would
            if (u.rcToken == null) u.rcToken = u.userId + "@" + hex(24);
            // Once made, the token is kept, so every call returns the same one.
            return obj("rcToken", u.rcToken);
        });
        route("qiniu/getToken", USER, c -> {
            c.needUser();
            // uploadType 1 scopes the upload to videos, anything else to images.
            JsonObject policy = obj("scope", c.num("uploadType") == 1 ? "travel-video" : "travel-img");
            policy.addProperty("deadline", now() + 3600);
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            // ak:sign:policy, the form checkUploadToken takes apart.
            return obj("qiNiuToken", QINIU_AK + ":" + b64(hmac(QINIU_SK, encoded)) + ":" + encoded);
        });
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement verifyCode(Call c) {
        String phone = c.str("phone");
        // Eleven digits starting with 1.
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(500, "请输入正确的手机号");
        int type = (int) c.num("verifyType");
        // Purpose 0 is registration and login by code and takes any number; every other purpose
        // needs a registered phone.
        if (type != 0 && byPhone(phone) == null) throw new Fail(500, "该手机号未注册");
        // Six digits, zero-padded, so 4207 becomes 004207; a new code for the same phone and
        // purpose replaces the old one.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        log("SMS code " + code + " for " + phone + " purpose " + type);
        return null;
    }

    /** A code is good once, for the phone and the purpose it was sent for. */
    private void checkCode(String phone, int type, String code) {
        String sent = codes.get(phone + "#" + type);
        // A wrong code leaves the sent one in place for another try; only a match removes it.
        if (sent == null || !sent.equals(code)) throw new Fail(500, "验证码错误");
        codes.remove(phone + "#" + type);
    }

    private JsonElement login(Call c) {
        String phone = c.str("phone");
        User u = byPhone(phone);
        // loginType 0 registers, 1 logs in by code and 2 by password; all three end with a new
        // token.
        switch ((int) c.num("loginType")) {
            case 0:
                if (u != null) throw new Fail(500, "该手机号已注册");
                String password = required(c.str("password"), "请输入密码");
                String invite = c.str("travelId");
                User inviter = null;
                if (invite != null && !invite.isEmpty()) {
                    inviter = users.values().stream().filter(x -> invite.equals(x.travelId)).findFirst().orElse(null);
                    if (inviter == null) throw new Fail(500, "邀请码不存在");
                }
                // Checked after the password and the invitation, so a refusal there leaves the
                // code unused.
                checkCode(phone, 0, c.str("verifyCode"));
                u = new User();
                u.userId = String.valueOf(nextId++);
                u.phone = phone;
                u.password = password;
                // The default nickname ends with the phone's last four digits.
                u.nickName = "旅友" + phone.substring(phone.length() - 4);
                u.avatar = "";
                do {
                    // Eight digits, 10000000 to 99999999, drawn again until no user has it.
                    u.travelId = String.valueOf(10000000 + random.nextInt(90000000));
                } while (travelIdTaken(u.travelId));
                u.inviterId = inviter == null ? null : inviter.userId;
                users.put(u.userId, u);
                log("registered user " + u.userId + " phone " + phone + (inviter == null ? "" : " invited by " + inviter.userId));
                break;
            case 1:
                if (u == null) throw new Fail(500, "该手机号未注册");
                // Code login uses purpose 0 codes, the same as registration.
                checkCode(phone, 0, c.str("verifyCode"));
                break;
            case 2:
                if (u == null || !u.password.equals(c.str("password"))) throw new Fail(500, "手机号或密码错误");
                break;
            default:
                throw new Fail(500, "不支持的登录方式");
        }
        // 32 hex characters; each login adds a token without ending the user's other tokens.
        String token = hex(16);
        tokens.put(token, u.userId);
        // Only these fields, and only those that are not null.
        JsonObject appUser = pick(GSON.toJsonTree(u).getAsJsonObject(), "userId", "nickName", "avatar", "signature", "province", "city",
                "travelId", "sex", "userType");
        JsonObject saToken = obj("tokenName", TOKEN_HEADER);
        saToken.addProperty("tokenValue", token);
        JsonObject data = obj("appUser", appUser);
        data.add("saTokenInfo", saToken);
        return data;
    }

    private JsonElement approve(Call c) {
        User u = c.needUser();
        int type = (int) c.num("type");
        if (type != 2 && type != 3) throw new Fail(500, "认证类型错误");
        // A user with status 1, 2, 4 or 5 can't submit again; type 2 sets status 2 and type 3 sets
        // 5.
        if (u.approveStatus == 1 || u.approveStatus == 2 || u.approveStatus == 4 || u.approveStatus == 5) {
            throw new Fail(500, "已提交认证");
        }
        required(c.str("idFace"), "请上传身份证正面");
        required(c.str("idBack"), "请上传身份证反面");
        if (type == 3) required(c.str("guideCard"), "请上传导游资格证");
        u.approveStatus = type == 2 ? 2 : 5;
        log("approval of user " + u.userId + " type " + type + " pending");
        return null;
    }

    // ---------------------------------------------------------------- users

    private JsonElement userDetail(Call c) {
        String id = c.str("userId");
        // Without a userId the caller's own detail is shown, which needs a login even on this
        // PUBLIC route.
        if (id == null || id.isEmpty()) id = c.needUser().userId;
        User u = users.get(id);
        if (u == null) throw new Fail(500, "用户不存在");
        JsonObject o = pick(GSON.toJsonTree(u).getAsJsonObject(), "userId", "nickName", "avatar", "signature", "province", "city", "travelId", "sex");
        String uid = u.userId;
        // Praises received across all the user's videos.
        long praises = videos.values().stream().filter(v -> v.userId.equals(uid)).mapToLong(v -> v.praisedBy.size()).sum();
        // The counts go out as strings, except videoNum.
        o.addProperty("praiseCount", String.valueOf(praises));
        o.addProperty("followCount", String.valueOf(following(uid).size()));
        o.addProperty("fansCount", String.valueOf(following.values().stream().filter(s -> s.contains(uid)).count()));
        o.addProperty("chatCount", String.valueOf(friends(uid).size()));
        o.addProperty("videoNum", videos.values().stream().filter(v -> v.userId.equals(uid)).count());
        // Whether the caller follows this user; false for a guest.
        o.addProperty("follow", c.user != null && following(c.user.userId).contains(uid));
        JsonObject status = obj("authStatus", u.authStatus);
        status.addProperty("score", integral(u, hourStart()));
        status.addProperty("userType", u.userType);
        o.add("userStatus", status);
        return o;
    }

    private Set<String> following(String userId) {
        // Creates an empty set on first use, so callers can add to it directly; a plain lookup
        // also leaves an empty entry behind.
        return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private List<String> friends(String userId) {
        // Mutual follows only, skipping accounts that no longer exist.
        return following(userId).stream().filter(o -> users.containsKey(o) && following(o).contains(userId)).collect(Collectors.toList());
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private boolean travelIdTaken(String travelId) {
        return users.values().stream().anyMatch(u -> travelId.equals(u.travelId));
    }

    // ---------------------------------------------------------------- videos

    private Video video(long id) {
        Video v = videos.get(id);
        if (v == null) throw new Fail(500, "视频不存在");
        return v;
    }

    /** The caller's own video that a call names; another user's is refused. */
    private Video ownVideo(Call c) {
        Video v = video(c.num("videoId"));
        if (!v.userId.equals(c.needUser().userId)) throw new Fail(500, "只能操作自己的作品");
        return v;
    }

    private JsonObject videoJson(Video v, User viewer) {
        User author = users.get(v.userId);
        JsonObject o = obj("id", v.id);
        o.addProperty("userId", v.userId);
        o.addProperty("nickName", author == null ? "" : author.nickName);
        o.addProperty("avatar", author == null ? "" : author.avatar);
        o.addProperty("videoDesc", v.videoDesc);
        o.addProperty("videoUrl", v.videoUrl);
        o.addProperty("coverPhotoUrl", v.coverPhotoUrl);
        o.addProperty("addressTag", v.addressTag);
        o.addProperty("liveType", v.liveType);
        o.addProperty("fullScreen", v.fullScreen);
        o.addProperty("praiseNum", v.praisedBy.size());
        o.addProperty("collectNum", v.collectedBy.size());
        o.addProperty("commentNum", comments.values().stream().filter(c -> c.videoId == v.id).count());
        o.addProperty("playerNum", v.playerNum);
        o.addProperty("topStatus", v.topStatus);
        o.addProperty("praise", viewer != null && v.praisedBy.contains(viewer.userId));
        o.addProperty("collect", viewer != null && v.collectedBy.contains(viewer.userId));
        o.addProperty("follow", viewer != null && following(viewer.userId).contains(v.userId));
        return o;
    }

    private JsonArray videoPage(List<Video> list, Call c) {
        return page(list.stream().map(v -> videoJson(v, c.user)).collect(Collectors.toList()), c);
    }

    private static long score(Video v) {
        // Play count plus 5 per praise plus 3 per collection: 10 plays, 2 praises and 1 collection
        // score 23.
        return v.playerNum + 5L * v.praisedBy.size() + 3L * v.collectedBy.size();
    }

    /** videoTab 1 same city, 2 newest (视播), 3 followed users, 4 recommended; videoType 0 all kinds. */
    private JsonElement feed(Call c) {
        int tab = (int) c.num("videoTab");
        int type = (int) c.num("videoType");
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (type != 0 && v.videoType != type) continue;
            // Same-city filtering applies only to a logged-in caller with a city set; otherwise
            // tab 1 shows everything.
            if (tab == 1 && c.user != null && c.user.city != null && !c.user.city.isEmpty() && !c.user.city.equals(v.city)) continue;
            // A guest's followed tab is empty.
            if (tab == 3 && (c.user == null || !following(c.user.userId).contains(v.userId))) continue;
            list.add(v);
        }
        Comparator<Video> newest = Comparator.comparingLong((Video v) -> v.createTime).reversed();
        // The recommended tab sorts by score, ties broken by newest; every other tab is newest
        // first.
        list.sort(tab == 4 ? Comparator.comparingLong(StubServer::score).reversed().thenComparing(newest) : newest);
        return videoPage(list, c);
    }

    /** personalTab 0 the user's works (public), 1 what they praised, 2 what they collected. */
    private JsonElement personalList(Call c) {
        int tab = (int) c.num("personalTab");
        // The praised and collected lists need a login, though they look up the named user's
        // marks, not the caller's.
        if (tab != 0) c.needUser();
        String id = c.str("userId");
        String uid = id == null || id.isEmpty() ? c.needUser().userId : id;
        List<Video> list = videos.values().stream().filter(v -> tab == 0 ? v.userId.equals(uid)
                : (tab == 1 ? v.praisedBy : v.collectedBy).contains(uid)).collect(Collectors.toList());
        // reversed applies to the whole comparator, so pinned videos come first, newest first
        // within each group.
        list.sort(Comparator.comparingInt((Video v) -> v.topStatus).thenComparingLong(v -> v.createTime).reversed());
        return videoPage(list, c);
    }

    /** Open live rooms, then the best-scored video of each of the top authors; ten at most. */
    private JsonElement travelTop(Call c) {
        JsonArray out = new JsonArray();
        // Rooms are stored newest first.
        rooms.forEach(r -> out.add(r.get("video")));
        Set<String> authors = new HashSet<>();
        videos.values().stream().sorted(Comparator.comparingLong(StubServer::score).reversed())
                .filter(v -> authors.add(v.userId)).forEach(v -> out.add(videoJson(v, c.user)));
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(10, out.size()); i++) top.add(out.get(i));
        return top;
    }

    private JsonElement release(Call c) {
        User u = c.needUser();
        // userType 1 or 2 only.
        if (u.userType != 1 && u.userType != 2) throw new Fail(500, "只有达人和导游才能发布作品");
        Video v = new Video();
        v.id = nextId++;
        v.userId = u.userId;
        v.videoUrl = required(c.str("videoUrl"), "请上传视频");
        v.coverPhotoUrl = required(c.str("coverPhotoUrl"), "请上传封面");
        v.videoDesc = c.str("videoDesc");
        v.videoType = (int) c.num("videoType");
        v.province = c.str("province");
        v.city = c.str("city");
        v.addressTag = c.str("addressTag");
        v.teamId = c.num("teamId");
        // A teamId above 0 must name a collection of the caller's own.
        if (v.teamId > 0 && teams.stream().noneMatch(t -> t.get("id").getAsLong() == v.teamId && t.get("userId").getAsString().equals(u.userId))) {
            throw new Fail(500, "集合不存在");
        }
        v.createTime = now();
        videos.put(v.id, v);
        log("video " + v.id + " released by " + u.userId);
        return null;
    }

    private JsonElement search(Call c) {
        String word = required(c.str("word"), "请输入搜索内容");
        if (c.num("searchType") == 1) {
            List<JsonObject> list = new ArrayList<>();
            for (User u : users.values()) {
                // A user matches on a nickname substring or an exact travelId.
                if (!u.nickName.contains(word) && !word.equals(u.travelId)) continue;
                JsonObject o = pick(GSON.toJsonTree(u).getAsJsonObject(), "userId", "nickName", "avatar", "travelId");
                o.addProperty("follow", c.user != null && following(c.user.userId).contains(u.userId));
                list.add(o);
            }
            return page(list, c);
        }
        // Videos match on their description, address tag or author's nickname.
        return videoPage(videos.values().stream().filter(v -> contains(v.videoDesc, word) || contains(v.addressTag, word)
                || contains(users.get(v.userId).nickName, word)).collect(Collectors.toList()), c);
    }

    // ---------------------------------------------------------------- comments

    private JsonObject commentJson(Comment cm, User viewer) {
        User u = users.get(cm.userId);
        JsonObject o = obj("id", cm.id);
        o.addProperty("videoId", cm.videoId);
        o.addProperty("userId", cm.userId);
        o.addProperty("nickName", u == null ? "" : u.nickName);
        o.addProperty("avatar", u == null ? "" : u.avatar);
        o.addProperty("comment", cm.comment);
        o.addProperty("createTime", cm.createTime);
        o.addProperty("praiseNum", cm.praisedBy.size());
        o.addProperty("praise", viewer != null && cm.praisedBy.contains(viewer.userId));
        return o;
    }

    /** Top-level comments newest first, each with its first ten replies, oldest first. */
    private JsonElement commentList(Call c) {
        long videoId = video(c.num("videoId")).id;
        List<JsonObject> top = new ArrayList<>();
        // Kept in insertion order, which, with ids from nextId, is the order they were made.
        List<Comment> all = comments.values().stream().filter(cm -> cm.videoId == videoId).collect(Collectors.toList());
        for (Comment cm : all) {
            if (cm.parentCommentId != 0) continue;
            JsonObject o = commentJson(cm, c.user);
            JsonArray children = new JsonArray();
            // Replies keep their oldest-first order and stop at ten; commentNum below still counts
            // all of them.
            all.stream().filter(r -> r.parentCommentId == cm.id).limit(10).forEach(r -> children.add(commentJson(r, c.user)));
            o.add("childList", children);
            top.add(o);
        }
        // Reversed after the loop so the page counts top-level comments newest first.
        Collections.reverse(top);
        JsonObject data = obj("commentNum", all.size());
        data.add("commentList", page(top, c));
        return data;
    }

    private JsonElement saveComment(Call c) {
        Comment cm = new Comment();
        cm.videoId = video(c.num("videoId")).id;
        cm.parentCommentId = c.num("parentCommentId");
        Comment parent = comments.get(cm.parentCommentId);
        // Parent 0 means a top-level comment; any other parent must exist on the same video.
        if (cm.parentCommentId != 0 && (parent == null || parent.videoId != cm.videoId)) throw new Fail(500, "评论不存在");
        // A reply to a reply is stored under the top-level comment, so threads are two levels
        // deep: replying to 7, whose parent is 3, stores parent 3.
        if (parent != null && parent.parentCommentId != 0) cm.parentCommentId = parent.parentCommentId;
        cm.comment = required(c.str("comment"), "请输入评论内容");
        cm.userId = c.needUser().userId;
        cm.id = nextId++;
        cm.createTime = now();
        comments.put(cm.id, cm);
        return null;
    }

    // ---------------------------------------------------------------- live, orders

    private JsonElement createRoom(Call c) {
        User u = c.needUser();
        String title = required(c.str("title"), "请先设置直播标题");
        // Two ids are drawn: one for the stream name, one for the room's video.
        String stream = "room" + nextId++;
        // The Host header without its port, so the stream URLs name the host the app reached.
        String host = c.host == null ? "127.0.0.1" : c.host.replaceAll(":\\d+$", "");
        JsonObject info = obj("pushUrl", "rtmp://" + host + "/live/" + stream);
        JsonObject chat = obj("id", "chat-" + stream);
        JsonObject video = obj("id", nextId++);
        video.addProperty("userId", u.userId);
        video.addProperty("nickName", u.nickName);
        video.addProperty("avatar", u.avatar);
        video.addProperty("videoDesc", title);
        // The video plays from the same RTMP address that the stream is pushed to.
        video.addProperty("videoUrl", "rtmp://" + host + "/live/" + stream);
        video.addProperty("coverPhotoUrl", c.str("pic"));
        video.addProperty("liveType", 1);
        JsonObject room = obj("title", title);
        room.addProperty("tags", c.str("tags"));
        room.add("video", video);
        rooms.add(0, room);
        log("live room " + stream + " opened by " + u.userId);
        JsonObject data = obj("liveInfo", info);
        data.add("liveChatroom", chat);
        return data;
    }

    private JsonElement createOrder(Call c) {
        User u = c.needUser();
        if (c.num("productId") != seed.vip.get("productId").getAsLong()) throw new Fail(500, "商品不存在");
        // num below 1 counts as 1; the amount is the seed price times num as a plain decimal, so
        // price 30.00 and num 2 give 60.00.
        long num = Math.max(1, c.num("num"));
        // The order number is VIP, then the epoch seconds, then a fresh id.
        JsonObject o = obj("orderNo", "VIP" + now() + (nextId++));
        o.addProperty("userId", u.userId);
        o.addProperty("amount", seed.vip.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num)).toPlainString());
        o.addProperty("subject", seed.vip.get("name").getAsString());
        o.addProperty("status", "unpaid");
        orders.add(o);
        log("order " + o.get("orderNo").getAsString() + " for user " + u.userId + " unpaid");
        return obj("orderNo", o.get("orderNo").getAsString());
    }

    /** The caller's unpaid order that a pay call names; only VIP orders (orderType 1) exist. */
    private JsonObject order(Call c) {
        User u = c.needUser();
        if (c.num("orderType") != 1) throw new Fail(500, "订单类型错误");
        for (JsonObject o : orders) {
            // Found by number and owner, so another user's order number is not found.
            if (o.get("orderNo").getAsString().equals(c.str("orderNo")) && o.get("userId").getAsString().equals(u.userId)) {
                if (!"unpaid".equals(o.get("status").getAsString())) throw new Fail(500, "订单状态错误");
                return o;
            }
        }
        throw new Fail(500, "订单不存在");
    }

    // ---------------------------------------------------------------- TCI

    private boolean signed(User u) {
        // Signed within the last 24 hours of wall time, not since a calendar day began.
        return u.signTime > 0 && now() - u.signTime < 86400;
    }

    private static double rate(User u) {
        // 1 per hour, plus 1 per 1000 of travel and co-creation value: totals of 300 and 200 give
        // 1.5.
        return (1000 + u.travelTotal + u.createTogetherTotal) / 1000.0;
    }

    /** The stored integral plus what the last sign-in earned, at rate per hour, up to the time given. */
    private static BigDecimal integral(User u, long upTo) {
        // Earning stops 24 hours after the sign-in, or at upTo if that is sooner.
        long end = Math.min(upTo, u.signTime + 86400);
        // A sign-in two hours before upTo at rate 1.5 adds 2 × 3600 × 1.5 / 3600 = 3.0; the sum is
        // rounded to four places, half up.
        double earned = u.signTime > 0 && end > u.signTime ? (end - u.signTime) * rate(u) / 3600 : 0;
        return u.integral.add(BigDecimal.valueOf(earned)).setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    private JsonElement integrationMap(Call c) {
        User u = c.user;
        JsonObject o = obj("isSign", u != null && signed(u));
        o.addProperty("createTogetherTotal", u == null ? 0 : u.createTogetherTotal);
        o.addProperty("travelTotal", u == null ? 0 : u.travelTotal);
        // A guest gets zeros throughout; the rates split rate() into its basic, travel and
        // co-creation parts.
        JsonObject r = obj("basicRate", u == null ? 0 : 1.0);
        r.addProperty("travelValueRate", u == null ? 0 : u.travelTotal / 1000.0);
        r.addProperty("createTogetherRate", u == null ? 0 : u.createTogetherTotal / 1000.0);
        r.addProperty("travelTogetherRate", 0);
        r.addProperty("rate", u == null ? 0 : rate(u));
        r.addProperty("travelTogether", 0);
        r.addProperty("signTime", u == null ? 0 : u.signTime);
        r.addProperty("nowTime", now());
        o.add("rateBO", r);
        // Distinct users holding at least one token.
        o.addProperty("onlinePeople", new HashSet<>(tokens.values()).size());
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long hourStart() {
        // Floored to the hour, so 7265 seconds gives 7200.
        return now() / 3600 * 3600;
    }

    private static void mark(Set<String> set, String userId, long status) {
        if (status == 1) set.add(userId);
        else set.remove(userId);
    }

    private static String required(String value, String msg) {
        if (value == null || value.trim().isEmpty()) throw new Fail(500, msg);
        return value;
    }

    private static boolean contains(String s, String word) {
        return s != null && s.contains(word);
    }

    /** currentPage counts from 1; a missing pageSize means 20. */
    private static <T extends JsonElement> JsonArray page(List<T> list, Call c) {
        long size = c.num("pageSize") > 0 ? c.num("pageSize") : 20;
        // Pages count from 1, and 0 or less reads as 1: currentPage 3 with pageSize 10 skips 20
        // items and returns the next 10.
        long from = (Math.max(1, c.num("currentPage")) - 1) * size;
        JsonArray out = new JsonArray();
        list.stream().skip(from).limit(size).forEach(out::add);
        return out;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        // JSON values are added as they are; anything else goes through Gson, so a number or
        // boolean becomes a primitive.
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        // Keys the source lacks are left out rather than set to null.
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        // Two lowercase hex digits per byte, so hex(16) gives 32 characters.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String b64(byte[] bytes) {
        // URL-safe alphabet with padding, as the upload token and etag use.
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String text) {
        // HMAC-SHA1 under QINIU_SK in URL-safe Base64, used for the pay messages.
        return b64(hmac(QINIU_SK, text));
    }
}
