package com.pelvira.fitdisplay2.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's back-end server (https://server.example) and for the Fitbit token API (https://api.fitbit.com),
 * for the tests and the start only. A small working server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a
 * free port, holding its state in memory: accounts (PBKDF2-hashed passwords, e-mail verification codes, log-in lock-out),
 * access tokens that expire and refresh, profiles and avatars, workouts stored and read back, reports and leaderboards
 * computed from them, Z-minutes (none unless a test grants them), and courses, equipment and pages from the plain data
 * file stubs/host/backend-data.json, with the files it names (images of one colour each; each course's video as an HLS
 * playlist).
 * Replies are {success, statusCode, message, errorCode, data} (Volley's wrapper; the Retrofit calls read the same object
 * as BaseHttpResponse {success, errorCode, data}).
 * start() sets the app's settings fitdisplay.server (http://127.0.0.1:PORT) and fitdisplay.fitbit (http://localhost:PORT/).
 */
public final class BackendStandIn {

    public static final long ACCESS_TTL_MS = 60 * 60 * 1000L;
    public static final long REFRESH_WINDOW_MS = 14 * 24 * 60 * 60 * 1000L;
    public static final int MAX_LOGIN_FAILURES = 5;
    public static final int LOCK_SECONDS = 300;
    public static final int PAGE_SIZE = 10;
    public static final String FITBIT_CLIENT = "YOUR_FITBIT_CLIENT_ID:YOUR_FITBIT_CLIENT_SECRET";

    // errorCode values the app's HttpConnectionTool and HttpInterceptor handle
    static final int USER_GONE = 100, TOKEN_EXPIRED = 101, TOKEN_INVALID = 102, SESSION_ENDED = 103,
            BAD_CREDENTIALS = 105, NOT_VERIFIED = 106, NOT_AVAILABLE = 107, LOCKED = 108, NO_MINUTES = 109;

    private static BackendStandIn running;

    private final HttpServer server;
    private final String baseUrl;
    private final String fitbitUrl;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, Session> tokens = new HashMap<String, Session>();
    private final Map<String, Workout> workouts = new LinkedHashMap<String, Workout>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final Map<String, String> fitbitCodes = new HashMap<String, String>();
    private final Map<String, String> fitbitRefresh = new HashMap<String, String>();
    private String version;
    private int nextId = 1000;

    static class User {
        String id, email, passwordHash, emailCode, resetCode;
        boolean verified, deleted;
        int failures, freeMinutes, purchaseMinutes;
        long lockedUntil;
        JsonObject profile = new JsonObject();
        List<JsonObject> accrued = new ArrayList<JsonObject>(), used = new ArrayList<JsonObject>();
    }

    static class Session {
        String userId;
        long expiresAt;
        long[] refreshUntil; // shared by the tokens of one log-in, so refreshing never extends it
    }

    static class Workout {
        String id, userId, courseId, title, machineType, programName, snapshotUrl;
        int programType, level;
        long createdAt;
        JsonObject params = new JsonObject();
        JsonObject body;
    }

    static class Reply extends RuntimeException {
        final int status, errorCode;
        final JsonElement data;

        Reply(int status, int errorCode, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
            this.data = data;
        }
    }

    /** Starts the stand-in (once; later calls return the running one) and points the app's settings at it. */
    public static synchronized BackendStandIn start() {
        if (running == null) {
            try {
                running = new BackendStandIn();
            } catch (IOException e) {
                throw new IllegalStateException("back-end stand-in: " + e, e);
            }
        }
        System.setProperty("fitdisplay.server", running.baseUrl);
        System.setProperty("fitdisplay.fitbit", running.fitbitUrl);
        return running;
    }

    private BackendStandIn() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/host/backend-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        version = data.get("version").getAsString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        int port = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + port;
        fitbitUrl = "http://localhost:" + port + "/";
    }

    // ---- what tests and the start use ----

    public String baseUrl() {
        return baseUrl;
    }

    public String fitbitUrl() {
        return fitbitUrl;
    }

    /** The last verification or reset code "e-mailed" to this address, or null. */
    public synchronized String lastEmailCode(String email) {
        return outbox.get(email.toLowerCase(Locale.ROOT));
    }

    /** The access token expires now; its log-in can still refresh it (the next call answers 401/101). */
    public synchronized void expireToken(String token) {
        session(token).expiresAt = System.currentTimeMillis() - 1;
    }

    /** The access token expires now and its log-in is past its refresh window: refreshing is refused (401/103). */
    public synchronized void endSession(String token) {
        Session s = session(token);
        s.expiresAt = System.currentTimeMillis() - 1;
        s.refreshUntil[0] = System.currentTimeMillis() - 1;
    }

    /** The only way an account gets Z-minutes: a test's own grant. */
    public synchronized void grantMinutes(String email, int minutes) {
        User u = byEmail(email);
        if (u == null) {
            throw new IllegalArgumentException("no account " + email);
        }
        u.purchaseMinutes += minutes;
        u.accrued.add(history(minutes, "Granted by test"));
    }

    /** A verified account whose profile is complete, as sign-up leaves it. */
    public synchronized void addUser(String email, String password, String nickName) {
        User u = newUser(email, password);
        u.verified = true;
        u.profile.addProperty("nickName", nickName);
        u.profile.addProperty("userInfoComplete", 1);
    }

    public synchronized void setForceUpdateVersion(String newVersion) {
        version = newVersion;
    }

    /** A code as Fitbit's authorize page hands it to the app's redirect (atzone://fitbit/auth?code=...). */
    public synchronized String fitbitAuthorizationCode() {
        String code = token();
        fitbitCodes.put(code, "fitbit-user-" + (nextId++));
        return code;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        int status;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(7));
                    if (file == null) {
                        file = namedFile(path);
                    }
                }
                if (file == null) {
                    throw new Reply(404, 404, "Not found", JsonNull.INSTANCE);
                }
                status = 200;
                body = file;
                type = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.startsWith("/oauth2/")) {
                JsonObject reply;
                synchronized (this) {
                    reply = fitbit(ex, path, form(ex));
                }
                status = reply.has("errors") ? 401 : 200;
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement result;
                synchronized (this) {
                    result = route(ex, ex.getRequestMethod(), path);
                }
                status = "register".equals(lastSegment(path)) ? 201 : 200;
                body = envelope(true, status, "", 0, result).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            status = r.status;
            body = envelope(false, r.status, r.getMessage(), r.errorCode, r.data).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = envelope(false, 500, "Server error: " + e, 500, JsonNull.INSTANCE).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // the files the data names: equipment images and course snapshots (one colour each), and each course's video as
    // an HLS playlist of 10 s segments as long as the course
    private byte[] namedFile(String path) throws IOException {
        for (JsonElement e : data.getAsJsonArray("equipment")) {
            if (path.equals(e.getAsJsonObject().get("image").getAsString())) return image("png", path);
        }
        String file = path.startsWith("/files/courses/") ? path.substring(15) : "";
        for (JsonObject c : courses(null)) {
            String id = c.get("id").getAsString();
            if (file.equals(id + ".jpg")) return image("jpg", file);
            if (file.equals(id + ".m3u8")) {
                int seconds = c.get("duration").getAsInt();
                StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
                for (int at = 0; at < seconds; at += 10) {
                    m3u8.append("#EXTINF:").append(Math.min(10, seconds - at)).append(".0,\n").append(id).append('-').append(at / 10).append(".ts\n");
                }
                return m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // a light colour of its own for each file (hues a golden angle apart), so that pictures side by side differ
    private static byte[] image(String format, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((float) (((name.hashCode() & 0x7fffffff) * 0.618034) % 1), 0.35f, 0.95f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private JsonObject envelope(boolean success, int status, String message, int errorCode, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("statusCode", status);
        o.addProperty("message", message);
        o.addProperty("errorCode", errorCode);
        o.add("data", result == null ? JsonNull.INSTANCE : result);
        // IAPProductIDsData and ZminutesListDataResponse read these beside data
        for (String key : new String[]{"itemList", "currentPage", "nextPageUrl"}) {
            if (result != null && result.isJsonObject() && result.getAsJsonObject().has(key)) {
                o.add(key, result.getAsJsonObject().remove(key));
            }
        }
        return o;
    }

    private JsonElement route(HttpExchange ex, String method, String path) throws IOException {
        String p = path.startsWith("/api/client/") ? path.substring(12) : "";
        Map<String, String> q = query(ex);
        String[] seg = p.split("/");
        boolean get = "GET".equals(method);
        // no token needed
        if (p.equals("account/login")) return login(form(ex));
        if (p.equals("account/qq/login")) throw new Reply(403, NOT_AVAILABLE, "QQ sign-in could not be verified", JsonNull.INSTANCE);
        if (p.equals("account/register")) return register(form(ex));
        if (p.equals("account/email/verify")) return verifyEmail(form(ex));
        if (p.equals("account/email/resend")) return resend(form(ex));
        if (p.equals("account/password/forgot")) return forgot(form(ex));
        if (p.equals("account/password/verify")) return verifyReset(form(ex));
        if (p.equals("account/refresh")) return refresh(ex);
        if (get && p.startsWith("pages/")) return page(seg[1]);
        if (get && p.equals("version")) return obj("version", version);
        if (get && p.equals("equipment")) return equipment(q.get("machineType"), q.get("modelNumber"));
        if (get && p.equals("iap/products")) return obj("itemList", data.get("iapProducts"));
        // the signed-in user
        User u = auth(ex);
        if (p.equals("account/logout")) {
            tokens.remove(bearer(ex));
            return JsonNull.INSTANCE;
        }
        if (p.equals("account") && "DELETE".equals(method)) {
            u.deleted = true;
            return JsonNull.INSTANCE;
        }
        if (p.equals("account/password/reset")) return resetPassword(u, form(ex));
        if (p.equals("account/password/change")) return changePassword(u, form(ex));
        if (p.equals("profile")) return get ? profile(u, ex) : setProfile(u, form(ex), ex);
        if (p.equals("profile/avatar")) return avatar(u, ex);
        if (get && p.equals("me")) return obj("freeVideoSeconds", u.freeMinutes * 60);
        if (p.equals("workouts") && !get) return createWorkout(u, form(ex));
        if (get && p.equals("workouts/best")) return best(u, q);
        if (seg.length == 2 && seg[0].equals("workouts")) return get ? workoutDetail(u, seg[1]) : saveWorkout(u, seg[1], ex);
        if (get && p.equals("reports")) return report(u, q.get("from"), q.get("to"));
        if (get && p.equals("reports/workouts")) return reportList(u, q);
        if (get && p.equals("search")) return search(u, q);
        if (get && p.equals("search/home")) return searchHome(u);
        if (get && seg.length == 3 && p.startsWith("zminutes/courses/")) return zminutes(u, course(seg[2]));
        if (get && p.equals("zminutes/history")) return zminutesHistory(u, q);
        if (p.equals("iap/receipt")) return receipt();
        // Retrofit (v2): courses and leaderboards
        if (get && p.equals("v2/va/home")) return vaHome();
        if (get && p.equals("v2/vod/home")) return vodHome(u);
        if (get && (p.equals("v2/va") || p.equals("v2/vod"))) return coursePage(seg[1], q);
        if (get && seg.length == 3 && seg[0].equals("v2") && (seg[1].equals("va") || seg[1].equals("vod"))) return courseJson(course(seg[2]));
        if (get && seg.length == 5 && p.startsWith("v2/va/") && seg[3].equals("level")) return levels(course(seg[2]), seg[4]);
        if (get && seg.length == 4 && p.startsWith("v2/leaderboard/courses/")) return leaderboard(seg[3]);
        if (!get && seg.length == 4 && p.startsWith("v2/leaderboard/programs/")) return programLeaderboard(seg[3], ex);
        throw new Reply(404, 404, "Not found: " + method + " " + path, JsonNull.INSTANCE);
    }

    // ---- accounts and tokens ----

    private JsonElement login(Map<String, String> f) {
        User u = byEmail(f.get("email"));
        long now = System.currentTimeMillis();
        if (u != null && u.lockedUntil > now) {
            throw new Reply(401, LOCKED, "error: " + ((u.lockedUntil - now + 999) / 1000), JsonNull.INSTANCE);
        }
        if (u == null || !matches(f.get("password"), u.passwordHash)) {
            if (u != null && ++u.failures >= MAX_LOGIN_FAILURES) {
                u.failures = 0;
                u.lockedUntil = now + LOCK_SECONDS * 1000L;
                throw new Reply(401, LOCKED, "error: " + LOCK_SECONDS, JsonNull.INSTANCE);
            }
            throw new Reply(401, BAD_CREDENTIALS, "Invalid email or password", JsonNull.INSTANCE);
        }
        if (!u.verified) {
            throw new Reply(403, NOT_VERIFIED, "Please verify your email address first", JsonNull.INSTANCE);
        }
        u.failures = 0;
        return obj("accessToken", issue(u));
    }

    private JsonElement register(Map<String, String> f) {
        String email = f.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) invalid("email", "The email must be a valid email address.");
        checkPassword(f);
        User u = byEmail(email);
        if (u != null && u.verified) invalid("email", "The email has already been taken.");
        if (u == null) {
            u = newUser(email, f.get("password"));
        } else {
            u.passwordHash = hash(f.get("password"));
        }
        u.emailCode = send(u.email);
        JsonObject user = obj("id", u.id);
        return obj("user", user);
    }

    private JsonElement verifyEmail(Map<String, String> f) {
        User u = byEmail(f.get("email"));
        if (u == null || u.emailCode == null || !u.emailCode.equals(f.get("code"))) {
            invalid("code", "The verification code is invalid.");
        }
        u.verified = true;
        u.emailCode = null;
        return obj("accessToken", issue(u));
    }

    private JsonElement resend(Map<String, String> f) {
        User u = byEmail(f.get("email"));
        if (u == null || u.verified) invalid("email", "There is no account waiting for verification with this email.");
        u.emailCode = send(u.email);
        return JsonNull.INSTANCE;
    }

    private JsonElement forgot(Map<String, String> f) {
        User u = byEmail(f.get("email"));
        if (u == null || !u.verified) invalid("email", "We can't find a user with that email address.");
        u.resetCode = send(u.email);
        return JsonNull.INSTANCE;
    }

    private JsonElement verifyReset(Map<String, String> f) {
        User u = byEmail(f.get("email"));
        if (u == null || u.resetCode == null || !u.resetCode.equals(f.get("code"))) {
            invalid("code", "The verification code is invalid.");
        }
        u.resetCode = null;
        return obj("accessToken", issue(u));
    }

    private JsonElement resetPassword(User u, Map<String, String> f) {
        checkPassword(f);
        u.passwordHash = hash(f.get("password"));
        u.lockedUntil = 0;
        u.failures = 0;
        tokens.values().removeIf(s -> s.userId.equals(u.id));
        return JsonNull.INSTANCE;
    }

    private JsonElement changePassword(User u, Map<String, String> f) {
        if (!matches(f.get("old_password"), u.passwordHash)) invalid("old_password", "The old password is incorrect.");
        checkPassword(f);
        u.passwordHash = hash(f.get("password"));
        return JsonNull.INSTANCE;
    }

    private void checkPassword(Map<String, String> f) {
        String pwd = f.get("password");
        if (pwd == null || pwd.length() < 8 || !pwd.matches(".*\\d.*") || !pwd.matches(".*[a-z].*") || !pwd.matches(".*[A-Z].*")) {
            invalid("password", "The password must have at least 8 characters, a digit, a lower and an upper case letter.");
        }
        if (!pwd.equals(f.get("password_confirmation"))) invalid("password", "The password confirmation does not match.");
    }

    // an expired token (or a live one) of a log-in still in its refresh window, for a new token of the same log-in
    private JsonElement refresh(HttpExchange ex) {
        Session s = tokens.get(bearer(ex));
        if (s == null) throw new Reply(401, TOKEN_INVALID, "Token is invalid", JsonNull.INSTANCE);
        if (s.refreshUntil[0] < System.currentTimeMillis()) {
            throw new Reply(401, SESSION_ENDED, "Token can no longer be refreshed", JsonNull.INSTANCE);
        }
        Session fresh = new Session();
        fresh.userId = s.userId;
        fresh.refreshUntil = s.refreshUntil;
        fresh.expiresAt = System.currentTimeMillis() + ACCESS_TTL_MS;
        String token = token();
        tokens.put(token, fresh);
        return obj("accessToken", token);
    }

    private User auth(HttpExchange ex) {
        Session s = tokens.get(bearer(ex));
        if (s == null) throw new Reply(401, TOKEN_INVALID, "Token is invalid", JsonNull.INSTANCE);
        if (s.expiresAt < System.currentTimeMillis()) throw new Reply(401, TOKEN_EXPIRED, "Token has expired", JsonNull.INSTANCE);
        User u = users.get(s.userId);
        if (u.deleted) throw new Reply(401, USER_GONE, "User not found", JsonNull.INSTANCE);
        return u;
    }

    private String issue(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.expiresAt = System.currentTimeMillis() + ACCESS_TTL_MS;
        s.refreshUntil = new long[]{System.currentTimeMillis() + REFRESH_WINDOW_MS};
        String token = token();
        tokens.put(token, s);
        return token;
    }

    private Session session(String token) {
        Session s = tokens.get(token);
        if (s == null) throw new IllegalArgumentException("no such token");
        return s;
    }

    private String bearer(HttpExchange ex) {
        // the last Authorization header counts
        List<String> all = ex.getRequestHeaders().get("Authorization");
        String h = all == null || all.isEmpty() ? "" : all.get(all.size() - 1);
        return h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    private User newUser(String email, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.email = email.toLowerCase(Locale.ROOT);
        u.passwordHash = hash(password);
        users.put(u.id, u);
        return u;
    }

    private User byEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (!u.deleted && u.email.equals(email.toLowerCase(Locale.ROOT))) return u;
        }
        return null;
    }

    private String send(String email) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        outbox.put(email, code);
        return code;
    }

    private String hash(String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + "$" + pbkdf2(password, salt);
    }

    private boolean matches(String password, String stored) {
        if (password == null) return false;
        String[] parts = stored.split("\\$");
        return pbkdf2(password, Base64.getDecoder().decode(parts[0])).equals(parts[1]);
    }

    private String pbkdf2(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- profile ----

    private JsonElement profile(User u, HttpExchange ex) {
        JsonObject p = u.profile;
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("email", u.email);
        for (String k : new String[]{"nickName", "firstName", "lastName", "continent", "region", "language"}) {
            user.add(k, p.has(k) ? p.get(k) : JsonNull.INSTANCE);
        }
        user.add("avatar", p.has("avatar") ? new com.google.gson.JsonPrimitive(baseUrl + "/files/" + p.get("avatar").getAsString()) : JsonNull.INSTANCE);
        user.add("privacy", p.has("privacy") ? p.get("privacy") : JsonNull.INSTANCE);
        user.addProperty("userInfoComplete", p.has("userInfoComplete") ? p.get("userInfoComplete").getAsInt() : 0);
        user.addProperty("freeMinutes", u.freeMinutes);
        user.addProperty("purchaseMinutes", u.purchaseMinutes);
        JsonObject setting = new JsonObject();
        setting.add("dateOfBirth", p.has("dateOfBirth") ? p.get("dateOfBirth") : JsonNull.INSTANCE);
        setting.addProperty("gender", p.has("gender") ? p.get("gender").getAsInt() : 2);
        for (String k : new String[]{"unitOfMeasurement", "height", "weight"}) {
            setting.addProperty(k, p.has(k) ? p.get(k).getAsInt() : 0);
        }
        user.add("setting", setting);
        JsonObject result = new JsonObject();
        result.addProperty("loginMode", 0);
        // no address lookup for 127.0.0.1: the country of the request's language
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        result.add("ipgeo", obj("countryCode", lang != null && lang.contains("-") ? lang.substring(lang.indexOf('-') + 1).toUpperCase(Locale.ROOT) : "US"));
        result.add("user", user);
        return result;
    }

    private JsonElement setProfile(User u, Map<String, String> f, HttpExchange ex) {
        if (f.containsKey("dateOfBirth") && !f.get("dateOfBirth").matches("\\d\\d/\\d\\d/\\d{4}")) {
            invalid("dateOfBirth", "The date of birth must be MM/dd/yyyy.");
        }
        int[][] ranges = {{0, 2}, {0, 1}, {0, 300}, {0, 500}, {0, 1}, {0, 1}};
        String[] ints = {"gender", "unitOfMeasurement", "height", "weight", "privacy", "userInfoComplete"};
        for (int i = 0; i < ints.length; i++) {
            if (!f.containsKey(ints[i])) continue;
            int v = intOf(f.get(ints[i]), -1);
            if (v < ranges[i][0] || v > ranges[i][1]) invalid(ints[i], "The " + ints[i] + " is out of range.");
            u.profile.addProperty(ints[i], v);
        }
        for (String k : new String[]{"nickName", "firstName", "lastName", "continent", "region", "language", "dateOfBirth"}) {
            if (f.containsKey(k)) u.profile.addProperty(k, f.get(k));
        }
        String avatar = f.get("avatar");
        if (avatar != null && !avatar.isEmpty() && !"null".equals(avatar)) {
            String path = avatar.startsWith(baseUrl + "/files/") ? avatar.substring(baseUrl.length() + 7) : avatar;
            if (!files.containsKey(path)) invalid("avatar", "The avatar is not an uploaded file.");
            u.profile.addProperty("avatar", path);
        }
        return profile(u, ex);
    }

    private JsonElement avatar(User u, HttpExchange ex) throws IOException {
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype == null || !ctype.contains("boundary=")) invalid("avatar", "The avatar must be a file.");
        String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9);
        String raw = new String(read(ex), StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String path = "avatars/" + u.id + "-" + (nextId++) + ".jpg";
            files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject r = obj("filePath", path);
            r.addProperty("url", baseUrl + "/files/" + path);
            r.addProperty("signedUrl", baseUrl + "/files/" + path + "?signature=" + token());
            return r;
        }
        invalid("avatar", "The avatar must be a file.");
        return null;
    }

    private JsonElement equipment(String machineType, String modelNumber) {
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonArray("equipment")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("machineType").getAsString().equals(machineType)) continue;
            String m = o.get("modelNumber").getAsString();
            if (m.equals(modelNumber) || (found == null && m.equals("*"))) found = o;
        }
        if (found == null) return obj("equipment", JsonNull.INSTANCE);
        JsonObject eq = found.deepCopy();
        eq.addProperty("image", baseUrl + found.get("image").getAsString());
        return obj("equipment", eq);
    }

    // ---- workouts, reports, leaderboards ----

    private static final String[] PROGRAMS = {"", "sprint8", "goal", "pace", "interval", "heartrate", "ondemand", "va"};

    private JsonElement createWorkout(User u, Map<String, String> f) {
        Workout w = new Workout();
        w.id = String.valueOf(nextId++);
        w.userId = u.id;
        w.createdAt = System.currentTimeMillis();
        w.machineType = f.get("machineType");
        if (f.containsKey("courseId")) {
            JsonObject c = course(f.get("courseId"));
            int cost = c.has("zminutes") ? c.get("zminutes").getAsInt() : 0;
            if (u.freeMinutes + u.purchaseMinutes < cost) {
                throw new Reply(403, NO_MINUTES, "Not enough Z-Minutes for this class", JsonNull.INSTANCE);
            }
            int free = Math.min(cost, u.freeMinutes);
            u.freeMinutes -= free;
            u.purchaseMinutes -= cost - free;
            if (cost > 0) u.used.add(history(cost, c.get("title").getAsString()));
            w.courseId = c.get("id").getAsString();
            w.title = c.get("title").getAsString();
            w.programType = "va".equals(c.get("kind").getAsString()) ? 7 : 6;
            w.snapshotUrl = baseUrl + "/files/courses/" + w.courseId + ".jpg";
        } else {
            String name = f.get("programType") == null ? "" : f.get("programType").toLowerCase(Locale.ROOT).replace("targetheartrate", "heartrate");
            for (int i = 1; i < PROGRAMS.length; i++) {
                if (PROGRAMS[i].equals(name)) w.programType = i;
            }
            if (w.programType == 0) invalid("programType", "The program type is unknown.");
            w.programName = PROGRAMS[w.programType];
            w.title = new String[]{"", "Sprint 8", "Goal Workout", "Pace", "Interval", "Target Heart Rate", "On Demand", "Virtual Active"}[w.programType];
            w.level = intOf(f.get("level"), 0);
            for (String k : new String[]{"level", "target", "workoutTime"}) {
                if (f.get(k) != null) w.params.addProperty(k, intOf(f.get(k), 0));
            }
            for (String k : new String[]{"goal", "paceType"}) {
                if (f.get(k) != null) w.params.addProperty(k, f.get(k));
            }
        }
        w.params.addProperty("joinRace", "1".equals(f.get("joinRace")));
        workouts.put(w.id, w);
        return obj("workout", obj("id", w.id));
    }

    private JsonElement saveWorkout(User u, String id, HttpExchange ex) throws IOException {
        Workout w = owned(u, id);
        JsonElement body = JsonParser.parseString(new String(read(ex), StandardCharsets.UTF_8));
        if (!body.isJsonObject()) invalid("workout", "The workout must be an object.");
        w.body = body.getAsJsonObject();
        return obj("workout", workoutJson(w));
    }

    private JsonElement workoutDetail(User u, String id) {
        return obj("workout", workoutJson(owned(u, id)));
    }

    private JsonObject workoutJson(Workout w) {
        JsonObject o = w.body == null ? new JsonObject() : w.body.deepCopy();
        JsonObject params = o.has("programParams") && o.get("programParams").isJsonObject() ? o.getAsJsonObject("programParams") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : w.params.entrySet()) {
            if (!params.has(e.getKey())) params.add(e.getKey(), e.getValue());
        }
        o.add("programParams", params);
        o.addProperty("id", w.id);
        o.addProperty("programType", w.programType);
        o.addProperty("title", w.title);
        o.addProperty("machineType", w.machineType);
        o.addProperty("courseId", w.courseId);
        o.addProperty("snapshotUrl", w.snapshotUrl);
        o.addProperty("createdAt", date(w.createdAt, "yyyy-MM-dd HH:mm:ss"));
        return o;
    }

    private Workout owned(User u, String id) {
        Workout w = workouts.get(id);
        if (w == null || !w.userId.equals(u.id)) throw new Reply(404, 404, "Workout not found", JsonNull.INSTANCE);
        return w;
    }

    private static int num(Workout w, String key) {
        return w.body != null && w.body.has(key) && w.body.get(key).isJsonPrimitive() ? (int) Math.round(w.body.get(key).getAsDouble()) : 0;
    }

    // the user's finished workouts (those with data), newest first, matching courseId or program type and level
    private List<Workout> finished(String userId, String courseId, int programType, int level) {
        List<Workout> list = new ArrayList<Workout>();
        for (Workout w : workouts.values()) {
            if (w.body == null || (userId != null && !w.userId.equals(userId))) continue;
            if (courseId != null && !courseId.equals(w.courseId)) continue;
            if (programType > 0 && (w.programType != programType || (level >= 0 && w.level != level))) continue;
            list.add(0, w);
        }
        return list;
    }

    private JsonElement best(User u, Map<String, String> q) {
        List<Workout> list = q.containsKey("courseId") ? finished(u.id, q.get("courseId"), 0, -1)
                : finished(u.id, null, programType(q.get("programType")), intOf(q.get("level"), -1));
        Workout best = null;
        for (Workout w : list) {
            if (best == null || num(w, "totalScore") > num(best, "totalScore")) best = w;
        }
        if (best == null) return JsonNull.INSTANCE;
        JsonObject r = obj("workoutId", best.id);
        r.addProperty("totalScore", num(best, "totalScore"));
        return r;
    }

    private JsonElement report(User u, String from, String to) {
        List<String> days = days(from, to);
        int totalTime = 0, totalCalories = 0, count = 0;
        JsonArray timeDetail = new JsonArray(), calDetail = new JsonArray();
        for (String day : days) {
            int t = 0, cal = 0;
            for (Workout w : finished(u.id, null, 0, -1)) {
                if (!date(w.createdAt, "yyyy-MM-dd").equals(day)) continue;
                t += num(w, "totalTime");
                cal += num(w, "totalCalories");
                count++;
            }
            totalTime += t;
            totalCalories += cal;
            JsonObject td = obj("date", day);
            td.addProperty("totalTime", t);
            timeDetail.add(td);
            JsonObject cd = obj("date", day);
            cd.addProperty("calories", cal);
            calDetail.add(cd);
        }
        JsonObject time = obj("totalTime", totalTime);
        time.add("detail", timeDetail);
        JsonObject cal = obj("totalCalories", totalCalories);
        cal.addProperty("avgCalories", count == 0 ? 0 : (double) totalCalories / count);
        cal.add("detail", calDetail);
        JsonObject r = obj("workoutReportTime", time);
        r.add("workoutReportCalories", cal);
        return r;
    }

    private JsonElement reportList(User u, Map<String, String> q) {
        List<String> days = days(q.get("from"), q.get("to"));
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (Workout w : finished(u.id, null, 0, -1)) {
            if (!days.contains(date(w.createdAt, "yyyy-MM-dd"))) continue;
            JsonObject o = obj("id", w.id);
            o.addProperty("title", w.title);
            o.addProperty("createdAt", date(w.createdAt, "yyyy-MM-dd HH:mm:ss"));
            o.addProperty("completion", num(w, "completion"));
            o.addProperty("snapshotUrl", w.snapshotUrl);
            o.addProperty("programType", w.programType);
            items.add(o);
        }
        return obj("paginate", paginate(items, intOf(q.get("page"), 1), "reports/workouts"));
    }

    private JsonElement leaderboard(String courseId) {
        course(courseId);
        return board(finished(null, courseId, 0, -1));
    }

    private JsonElement programLeaderboard(String program, HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(read(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        int level = body.has(program) ? body.getAsJsonObject(program).get("level").getAsInt() : -1;
        int type = programType(program);
        if (type == 0) throw new Reply(404, 404, "Unknown program " + program, JsonNull.INSTANCE);
        return board(finished(null, null, type, level));
    }

    // each user's best score, highest first
    private JsonElement board(List<Workout> list) {
        Map<String, Workout> bestOf = new LinkedHashMap<String, Workout>();
        for (Workout w : list) {
            Workout b = bestOf.get(w.userId);
            if (b == null || num(w, "totalScore") > num(b, "totalScore")) bestOf.put(w.userId, w);
        }
        List<Workout> ranked = new ArrayList<Workout>(bestOf.values());
        Collections.sort(ranked, (a, b) -> num(b, "totalScore") - num(a, "totalScore"));
        JsonArray rows = new JsonArray();
        for (Workout w : ranked) {
            User owner = users.get(w.userId);
            JsonObject row = obj("userId", owner.id);
            row.add("nickName", owner.profile.get("nickName"));
            row.addProperty("avatar", owner.profile.has("avatar") ? baseUrl + "/files/" + owner.profile.get("avatar").getAsString() : null);
            row.add("region", owner.profile.get("region"));
            row.addProperty("totalScore", num(w, "totalScore"));
            rows.add(row);
        }
        JsonObject page = obj("page", 1);
        page.addProperty("pageSum", 1);
        page.add("list", rows);
        return page;
    }

    private int programType(String name) {
        for (int i = 1; i < PROGRAMS.length; i++) {
            if (PROGRAMS[i].equalsIgnoreCase(name)) return i;
        }
        return 0;
    }

    // ---- courses, search, z-minutes ----

    private List<JsonObject> courses(String kind) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            if (kind == null || kind.equals(e.getAsJsonObject().get("kind").getAsString())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject course(String id) {
        for (JsonObject c : courses(null)) {
            if (c.get("id").getAsString().equals(id)) return c;
        }
        throw new Reply(404, 404, "Course not found", JsonNull.INSTANCE);
    }

    private JsonObject courseJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("levels");
        o.remove("kind");
        o.remove("subtitles");
        o.addProperty("snapshotUrl", baseUrl + "/files/courses/" + c.get("id").getAsString() + ".jpg");
        o.addProperty("adaptiveUrl", baseUrl + "/files/courses/" + c.get("id").getAsString() + ".m3u8");
        JsonArray types = new JsonArray();
        for (JsonElement t : c.getAsJsonArray("machineTypes")) {
            JsonObject mt = obj("bMACHINETYPE", t.getAsString());
            mt.addProperty("bMACHINEID", String.valueOf(types.size()));
            mt.addProperty("mDISPLAYNAME", t.getAsString().replaceAll("([a-z])([A-Z])", "$1 $2"));
            types.add(mt);
        }
        o.add("machineTypes", types);
        JsonArray subs = new JsonArray();
        if (c.has("subtitles")) {
            for (JsonElement s : c.getAsJsonArray("subtitles")) subs.add(obj("languageCode", s.getAsString()));
        }
        o.add("videoSubtitles", subs);
        return o;
    }

    private JsonArray courseArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) a.add(courseJson(c));
        return a;
    }

    // courses by number of finished workouts, then in file order
    private List<JsonObject> popular(String kind) {
        List<JsonObject> list = courses(kind);
        final Map<String, Integer> count = new HashMap<String, Integer>();
        for (Workout w : finished(null, null, 0, -1)) {
            if (w.courseId != null) count.put(w.courseId, count.containsKey(w.courseId) ? count.get(w.courseId) + 1 : 1);
        }
        Collections.sort(list, (a, b) -> {
            Integer x = count.get(a.get("id").getAsString()), y = count.get(b.get("id").getAsString());
            return (y == null ? 0 : y) - (x == null ? 0 : x);
        });
        return list;
    }

    // the courses of the user's latest workouts
    private List<JsonObject> recent(User u, String kind) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Workout w : finished(u.id, null, 0, -1)) {
            if (w.courseId == null) continue;
            JsonObject c = course(w.courseId);
            if (!list.contains(c) && (kind == null || kind.equals(c.get("kind").getAsString()))) list.add(c);
        }
        return list;
    }

    private JsonElement vaHome() {
        JsonObject r = new JsonObject();
        r.add("popular", courseArray(popular("va").subList(0, Math.min(3, courses("va").size()))));
        r.add("courses", courseArray(courses("va")));
        return r;
    }

    private JsonElement vodHome(User u) {
        JsonObject contains = new JsonObject();
        String[] keys = {"treadmill", "crossTrainer", "stepClimber", "stairClimber", "rower", "indoorBike"};
        for (String k : keys) {
            int n = 0;
            for (JsonObject c : courses("vod")) {
                for (JsonElement t : c.getAsJsonArray("machineTypes")) {
                    if (t.getAsString().equalsIgnoreCase(k)) n = 1;
                }
            }
            contains.addProperty(k, n);
        }
        List<JsonObject> latest = courses("vod");
        Collections.sort(latest, (a, b) -> b.get("updatedAt").getAsString().compareTo(a.get("updatedAt").getAsString()));
        JsonObject r = obj("containsvod", contains);
        r.add("latest", courseArray(latest));
        r.add("recently", courseArray(recent(u, "vod")));
        return r;
    }

    private JsonElement coursePage(String kind, Map<String, String> q) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : courses(kind)) {
            String mt = q.get("machineTypes");
            boolean fits = mt == null || mt.isEmpty();
            for (JsonElement t : c.getAsJsonArray("machineTypes")) {
                if (t.getAsString().equals(mt)) fits = true;
            }
            if (fits) list.add(c);
        }
        int page = Math.max(1, intOf(q.get("page"), 1));
        JsonObject r = obj("page", page);
        r.addProperty("pageSum", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        r.add("list", courseArray(list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE))));
        return r;
    }

    private JsonElement levels(JsonObject c, String level) {
        if (!c.has("levels") || !c.getAsJsonObject("levels").has(level)) throw new Reply(404, 404, "Level not found", JsonNull.INSTANCE);
        return c.getAsJsonObject("levels").get(level);
    }

    // search finds every course; an on-demand hit says so in its type, as the app hands it on to the course's setup
    // durations: the filters 1 (< 20 min), 2 (20-30 min), 3 (30-45 min), 4 (> 45 min)
    private JsonElement search(User u, Map<String, String> q) {
        String keyword = q.containsKey("keyword") ? q.get("keyword").toLowerCase(Locale.ROOT) : "";
        String durations = q.containsKey("durations") ? q.get("durations") : "";
        int[] bounds = {0, 1200, 1800, 2700, Integer.MAX_VALUE};
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (JsonObject c : courses(null)) {
            String text = (c.get("title").getAsString() + " " + c.get("description").getAsString() + " "
                    + c.get("instructor").getAsString()).toLowerCase(Locale.ROOT);
            if (!text.contains(keyword)) continue;
            int d = c.get("duration").getAsInt();
            boolean fits = durations.replace(",", "").isEmpty();
            for (int i = 1; i <= 4; i++) {
                if (durations.contains(String.valueOf(i)) && d >= bounds[i - 1] && d < bounds[i]) fits = true;
            }
            if (!fits) continue;
            JsonObject item = courseJson(c);
            if (c.get("kind").getAsString().equals("vod")) item.addProperty("type", "OnDemand");
            items.add(item);
        }
        return obj("paginate", paginate(items, intOf(q.get("page"), 1), "search"));
    }

    // the search page's recent and popular lists open each course as a virtual-active class, with its id only
    private JsonElement searchHome(User u) {
        JsonObject r = new JsonObject();
        List<JsonObject> recent = recent(u, "va");
        r.add("recent", courseArray(recent.subList(0, Math.min(5, recent.size()))));
        r.add("popular", courseArray(popular("va").subList(0, Math.min(5, courses("va").size()))));
        return r;
    }

    private JsonElement zminutes(User u, JsonObject c) {
        int cost = c.has("zminutes") ? c.get("zminutes").getAsInt() : 0;
        JsonObject r = obj("isActive", u.freeMinutes + u.purchaseMinutes >= cost);
        r.addProperty("costMinutes", cost);
        return r;
    }

    private JsonElement zminutesHistory(User u, Map<String, String> q) {
        int page = Math.max(1, intOf(q.get("page"), 1));
        JsonObject r = obj("freeMinutes", u.freeMinutes);
        r.addProperty("purchaseMinutes", u.purchaseMinutes);
        r.addProperty("freeVideoSeconds", u.freeMinutes * 60);
        r.addProperty("purchaseVideoSeconds", u.purchaseMinutes * 60);
        List<JsonObject> accrued = new ArrayList<JsonObject>(u.accrued), used = new ArrayList<JsonObject>(u.used);
        Collections.reverse(accrued);
        Collections.reverse(used);
        r.add("accrued", gson.toJsonTree(accrued.subList(Math.min(accrued.size(), (page - 1) * PAGE_SIZE), Math.min(accrued.size(), page * PAGE_SIZE))));
        r.add("used", gson.toJsonTree(used.subList(Math.min(used.size(), (page - 1) * PAGE_SIZE), Math.min(used.size(), page * PAGE_SIZE))));
        r.addProperty("currentPage", page);
        boolean more = Math.max(accrued.size(), used.size()) > page * PAGE_SIZE;
        r.addProperty("nextPageUrl", more ? baseUrl + "/api/client/zminutes/history?page=" + (page + 1) : null);
        return r;
    }

    private JsonObject history(int minutes, String title) {
        JsonObject h = obj("zMinutes", minutes);
        h.addProperty("time", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        h.addProperty("title", title);
        return h;
    }

    // no store can be asked here: every receipt is refused
    private JsonElement receipt() {
        throw new Reply(200, 0, "The receipt could not be verified", JsonNull.INSTANCE);
    }

    private JsonElement page(String name) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(name)) throw new Reply(404, 404, "Page not found", JsonNull.INSTANCE);
        return obj("body", pages.get(name).getAsString());
    }

    // ---- Fitbit token API (its own reply shapes) ----

    private JsonObject fitbit(HttpExchange ex, String path, Map<String, String> f) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String basic = "Basic " + Base64.getEncoder().encodeToString(FITBIT_CLIENT.getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(auth)) return fitbitError("invalid_client", "Invalid authorization header");
        if (path.equals("/oauth2/revoke")) {
            fitbitRefresh.remove(f.get("token"));
            return new JsonObject();
        }
        String user;
        if ("authorization_code".equals(f.get("grant_type"))) {
            user = fitbitCodes.remove(f.get("code"));
        } else if ("refresh_token".equals(f.get("grant_type"))) {
            user = fitbitRefresh.remove(f.get("refresh_token"));
        } else {
            return fitbitError("unsupported_grant_type", "Unsupported grant type");
        }
        if (user == null) return fitbitError("invalid_grant", "Authorization code or refresh token is invalid");
        String refresh = token();
        fitbitRefresh.put(refresh, user);
        // Fitbit's token endpoint also returns a scope field beside these; this stub leaves it
        // out.
        JsonObject r = obj("access_token", token());
        r.addProperty("refresh_token", refresh);
        r.addProperty("expires_in", 28800);
        r.addProperty("token_type", "Bearer");
        r.addProperty("user_id", user);
        return r;
    }

    private JsonObject fitbitError(String type, String message) {
        JsonObject e = obj("errorType", type);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject r = obj("errors", errors);
        r.addProperty("success", false);
        return r;
    }

    // ---- small helpers ----

    private static void invalid(String field, String message) {
        JsonArray msgs = new JsonArray();
        msgs.add(message);
        JsonObject errors = new JsonObject();
        errors.add(field, msgs);
        JsonObject d = new JsonObject();
        d.add("errors", errors);
        throw new Reply(422, 422, message, d);
    }

    private JsonObject paginate(List<JsonElement> items, int page, String path) {
        page = Math.max(1, page);
        JsonArray a = new JsonArray();
        for (JsonElement e : items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE))) a.add(e);
        JsonObject p = obj("currentPage", page);
        p.addProperty("nextPageUrl", items.size() > page * PAGE_SIZE ? baseUrl + "/api/client/" + path + "?page=" + (page + 1) : null);
        p.add("data", a);
        return p;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static int intOf(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String date(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(millis));
    }

    private static List<String> days(String from, String to) {
        List<String> days = new ArrayList<String>();
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            long end = f.parse(to).getTime();
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(f.parse(from));
            for (int i = 0; c.getTimeInMillis() <= end && i < 366; i++) {
                days.add(f.format(c.getTime()));
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            invalid("from", "The dates must be yyyy-MM-dd.");
        }
        return days;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parse(ex.getRequestURI().getRawQuery());
    }

    private Map<String, String> formCache;
    private HttpExchange formOf;

    // the url-encoded body (read once per request)
    private Map<String, String> form(HttpExchange ex) throws IOException {
        if (formOf != ex) {
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            formCache = ctype != null && ctype.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(read(ex), StandardCharsets.UTF_8)) : new HashMap<String, String>();
            formOf = ex;
        }
        return formCache;
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
