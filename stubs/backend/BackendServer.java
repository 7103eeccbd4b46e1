// Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1 with in-memory state seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config2.ApiConfig;

/**
 * The app's backend API, as far as the app's own requests and reply parsing show it. Requests are form
 * POSTs (Volley), GETs with a query string, multipart or JSON bodies (OkHttp); every reply is JSON with
 * HTTP 200. State (users, tokens, OTPs, transactions, notifications, sign-ins) lives in memory.
 */
public class BackendServer {

    /** Set to the Application by a test or the start command: OTP messages then reach the app's SMS receivers. */
    public static android.content.Context smsContext;
    /** An SMS arrives a moment after the request that sent it, once the OTP screen listens. */
    public static long smsDelayMs = 1000;
    /** The last SMS sent to each mobile number: what the user reads on the phone. */
    public static final Map<String, String> smsInbox = new java.util.concurrent.ConcurrentHashMap<>();

    static HttpServer server;
    static ScheduledExecutorService smsQueue;
    static String base;
    static final Random random = new SecureRandom();
    static final long OTP_VALID_MS = 10 * 60 * 1000;

    // ---- state ----
    static JsonObject seed;
    static Map<String, JsonObject> users = new LinkedHashMap<>();
    static Map<String, String> tokens = new HashMap<>();
    static Map<String, Otp> otps = new HashMap<>();
    static List<JsonObject> transactions = new ArrayList<>();
    static List<JsonObject> notifications = new ArrayList<>();
    static Map<String, List<JsonObject>> signIns = new HashMap<>();

    static class Otp {
        String code;
        String hash;
        long expires;
    }

    // ---- start / stop ----

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            base = ApiConfig.baseHost;
            URI uri = URI.create(base);
            int port = uri.getPort() != -1 ? uri.getPort() : 80;
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::exchange);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            smsQueue = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "backend-sms");
                t.setDaemon(true);
                return t;
            });
            server.start();
            log("listening on " + base);
        } catch (IOException e) {
            throw new RuntimeException("Stand-in backend could not start on " + base, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            smsQueue.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) {
        start();
    }

    static void log(String text) {
        System.out.println("[backend] " + text);
    }

    // ---- seed ----

    static void load() throws IOException {
        Path file = Paths.get("stubs/backend/seed.json");
        try (Reader reader = Files.exists(file) ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(resource(), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        users.clear();
        tokens.clear();
        otps.clear();
        smsInbox.clear();
        signIns.clear();
        transactions.clear();
        notifications.clear();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(s(e.getAsJsonObject(), "userid"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            transactions.add(e.getAsJsonObject());
        }
        ReportHandlers.resolveDates(transactions);
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            notifications.add(e.getAsJsonObject());
        }
    }

    static InputStream resource() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed.json not found in stubs/backend/ nor on the class path");
        }
        return in;
    }

    // ---- HTTP plumbing ----

    static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/qr/") && PaymentHandlers.qrImage(ex, path.substring(11).replace(".png", ""))) {
            return;
        }
        int[] image = path.startsWith("/api/") ? null : imageKind(path);
        String page = path.startsWith("/api/") ? null : page(path.equals("/") ? "home" : path.substring(1));
        if (image != null || page != null) {
            file(ex, path, image, page);
            return;
        }
        String reply;
        int code = 200;
        try {
            Map<String, String> p = params(ex);
            reply = handle(path, p);
            if (reply == null) {
                code = 404;
                reply = "{\"statuscode\":\"ERROR\",\"status\":\"Not found\"}";
            }
            log(ex.getRequestMethod() + " " + path + " -> " + (reply.length() > 160 ? reply.substring(0, 160) + "..." : reply));
        } catch (Exception e) {
            code = 500;
            reply = reply("ERROR", String.valueOf(e)).toString();
            log(path + " failed: " + e);
            e.printStackTrace();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- images and pages ----

    /**
     * An image path that a reply lists or the app builds from one (filesdomain + path): {width, height, colour} of its
     * placeholder, by kind (banner, operator icon, picture of a user); null when the path names nothing the state holds.
     */
    static synchronized int[] imageKind(String path) {
        String folder = path.substring(0, path.lastIndexOf('/') + 1);
        String name = path.substring(folder.length()).replaceAll("\\.(png|jpe?g)$", "");
        if (name.equals(path.substring(folder.length()))) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("sliders").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                if (s(b.getAsJsonObject(), "bannerurl").equals(path)) {
                    return new int[]{360, 140, 0x1E88E5};
                }
            }
        }
        boolean userIcon = folder.equals("/") && users.keySet().stream().anyMatch(name::startsWith); // home's recent recharges
        if (folder.equals(s(seed.getAsJsonObject("settings"), "iconpath")) || userIcon) {
            return new int[]{64, 64, 0xFB8C00};
        }
        String[] dirs = folder.split("/");
        boolean picture = folder.startsWith("/uploads/") ? dirs.length > 2 && users.containsKey(dirs[2])
                        && users.get(dirs[2]).toString().contains("\"" + path + "\"")
                : folder.equals("/slips/") ? users.keySet().stream().anyMatch(name::startsWith)
                : (folder.equals(ApiConfig.imagesPath) || folder.equals(ApiConfig.profileImagePath)) && byLogin(name) != null;
        return picture ? new int[]{96, 96, 0x43A047} : null;
    }

    /** A page the app opens in its web view (about-us, terms-conditions, ..., home at "/"): its title and text from seed "pages". */
    static synchronized String page(String name) {
        JsonObject p = seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(p, "title")
                + "</title></head><body><h1>" + s(p, "title") + "</h1>");
        for (JsonElement text : p.getAsJsonArray("text")) {
            html.append("<p>").append(text.getAsString()).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** Sends the page, or the placeholder image: one solid oval of the kind's colour on white, PNG or JPEG as the path says. */
    static void file(HttpExchange ex, String path, int[] image, String page) throws IOException {
        byte[] bytes;
        String type;
        if (page != null) {
            bytes = page.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(image[0], image[1], java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = picture.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image[0], image[1]);
            g.setColor(new java.awt.Color(image[2]));
            g.fillOval(image[0] / 8, image[1] / 8, image[0] * 3 / 4, image[1] * 3 / 4);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, path.endsWith(".png") ? "png" : "jpg", out);
            bytes = out.toByteArray();
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        }
        log("GET " + path + " -> " + type + ", " + bytes.length + " bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query string, then the body: url-encoded form (Volley sends a trailing '&'), multipart or JSON. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), p);
        } else if (type.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(text, p);
        }
        return p;
    }

    static void parseForm(String text, Map<String, String> p) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; a file part is kept as its file name. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> p) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                p.put(name, fileName != null ? fileName
                        : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- routing ----

    static synchronized String handle(String path, Map<String, String> p) {
        if (!path.startsWith("/api/")) {
            return null;
        }
        String report = ReportHandlers.route(path.substring(5), p);
        report = report != null ? report : EkoHandlers.route(path.substring(5), p);
        report = report != null ? report : BillHandlers.route(path.substring(5), p);
        report = report != null ? report : RechargeHandlers.route(path.substring(5), p);
        report = report != null ? report : ProfileHandlers.route(path.substring(5), p);
        report = report != null ? report : IpayHandlers.route(path.substring(5), p);
        report = report != null ? report : SecurityHandlers.route(path.substring(5), p);
        report = report != null ? report : ClareHandlers.route(path.substring(5), p);
        report = report != null ? report : PaymentHandlers.route(path.substring(5), p);
        report = report != null ? report : WalletHandlers.route(path.substring(5), p);
        if (report != null) {
            return report;
        }
        switch (path.substring(5)) {
            case "login": return login(p).toString();
            case "login-otp": return p.containsKey(ApiConfig.otpKey) ? loginOtp(p).toString() : parents(p).toString();
            case "otp-val": return otpVal(p).toString();
            case "login-otp-no-auth-send": return loginOtpNoAuthSend(p).toString();
            case "login-otp-no-auth": return loginOtpNoAuth(p).toString();
            case "verify-token": return verifyToken(p).toString();
            case "register": return register(p).toString();
            case "forgot": return forgot(p).toString();
            case "settings": return settings().toString();
            case "pg-settings": return seed.getAsJsonObject("payment").toString();
            case "balance": return balance(p).toString();
            case "operators": return operators().toString();
            case "provider-types": return RechargeHandlers.providerTypes(user(p)).toString();
            case "slider-images":
            case "slider-images2":
            case "slider-images-b2c": return sliders(path.substring(5)).toString();
            case "offer-data": return seed.getAsJsonObject("offer").toString();
            case "notifications": return notificationList(p).toString();
            case "notifications-count": return notificationCount(p).toString();
            case "read-notifications": return readNotifications(p).toString();
            case "clear-notifications": return clearNotifications(p).toString();
            case "login-history": return loginHistory(p).toString();
            case "logout": return logout(p, false).toString();
            case "logout-all-devices": return logout(p, true).toString();
            case "delete-account": return deleteAccount(p).toString();
            case "call-me": return CallBacks.callMe(p).toString();
            default: return reply("ERROR", "Not available on the stand-in server").toString();
        }
    }

    // ---- sign-in ----

    /** Password login: a user flagged "loginNeedsOtp" gets LOGINOTP and an OTP; otherwise a token. */
    static JsonObject login(Map<String, String> p) {
        JsonObject u = byLogin(p.get(ApiConfig.uidKey));
        if (u != null && s(u, "userid").equals(tokens.get(p.get(ApiConfig.KEY_LOGIN_CODE)))) {
            return verifyToken(p); // LoginClient type "1": the stored login code signs the user in again
        }
        if (u == null || !s(u, "password").equals(p.get(ApiConfig.pwdKey))) {
            return reply("FAILED", "Invalid user id or password");
        }
        if (bool(u, "loginNeedsOtp")) {
            issueOtp("login:" + s(u, "userid"), s(u, "mobile"));
            return profile(u, "LOGINOTP", "OTP sent to your registered mobile number " + mask(s(u, "mobile")), true, null);
        }
        return signIn(u, p, "Login successful");
    }

    /** Second step of the password login: the same user id and password with the OTP issued for it. */
    static JsonObject loginOtp(Map<String, String> p) {
        JsonObject u = byLogin(p.get(ApiConfig.uidKey));
        if (u == null || !s(u, "password").equals(p.get(ApiConfig.pwdKey))) {
            return reply("FAILED", "Invalid user id or password");
        }
        String error = checkOtp("login:" + s(u, "userid"), p.get(ApiConfig.otpKey), null);
        return error != null ? reply("FAILED", error) : signIn(u, p, "Login successful");
    }

    /** "1" when the number signs in with an OTP instead of a password (also for a number not registered yet). */
    static JsonObject otpVal(Map<String, String> p) {
        JsonObject u = byLogin(p.get(ApiConfig.uidKey));
        JsonObject r = reply("SUCCESS", "OK");
        r.addProperty("otp", u == null || bool(u, "otpLogin") ? "1" : "0");
        return r;
    }

    /** Sends a login OTP to a registered mobile (isreg "true", with the hash that names this OTP); else isreg "false". */
    static JsonObject loginOtpNoAuthSend(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.mobileKey, "").trim();
        if (mobile.isEmpty()) {
            return reply("FAILED", "Enter your mobile number");
        }
        JsonObject u = byMobile(mobile);
        JsonObject r;
        if (u == null) {
            r = reply("LOGINOTP", "Mobile number " + mobile + " is not registered. Please register.");
            r.addProperty("isreg", "false");
            r.addProperty("hash", "");
        } else {
            Otp otp = issueOtp("mobile:" + mobile, mobile);
            r = reply("LOGINOTP", "OTP sent to " + mask(mobile));
            r.addProperty("isreg", "true");
            r.addProperty("hash", otp.hash);
        }
        return r;
    }

    /** Checks the OTP sent by loginOtpNoAuthSend (mobile + hash) and answers with a new token. */
    static JsonObject loginOtpNoAuth(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.mobileKey, "").trim();
        JsonObject u = byMobile(mobile);
        if (u == null) {
            return reply("FAILED", "Mobile number " + mobile + " is not registered");
        }
        String error = checkOtp("mobile:" + mobile, p.get(ApiConfig.otpKey), p.getOrDefault(ApiConfig.hashKey, ""));
        if (error != null) {
            return reply("FAILED", error);
        }
        String token = newToken(u, p, "OTP Login");
        JsonObject r = reply("SUCCESS", "Login successful");
        r.addProperty("apiToken", token);
        return r;
    }

    /** The session check: the token comes as "logincode" (LoginClient type "1") or "token". */
    static JsonObject verifyToken(Map<String, String> p) {
        String token = p.getOrDefault(ApiConfig.KEY_LOGIN_CODE, p.get(ApiConfig.apiTokenKey));
        JsonObject u = token == null ? null : userOf(token);
        if (u == null) {
            return invalidSession();
        }
        u.addProperty("lastactivity", now());
        return profile(u, "SUCCESS", "Session verified", false, token);
    }

    static JsonObject signIn(JsonObject u, Map<String, String> p, String message) {
        String last = lastSignIn(s(u, "userid"));
        String token = newToken(u, p, "Login");
        JsonObject r = profile(u, "SUCCESS", message, false, token);
        r.addProperty("lastlogin", last);
        return r;
    }

    static String newToken(JsonObject u, Map<String, String> p, String kind) {
        String token = hex(16);
        tokens.put(token, s(u, "userid"));
        JsonObject record = new JsonObject();
        record.addProperty("device", p.getOrDefault(ApiConfig.deviceNameKey, ""));
        record.addProperty("ip", p.getOrDefault(ApiConfig.ipKey, ""));
        record.addProperty("location", p.getOrDefault(ApiConfig.locationKey, ""));
        record.addProperty("type", kind + " (" + p.getOrDefault(ApiConfig.typeKey, "web") + ")");
        record.addProperty("timestamp", now());
        signIns.computeIfAbsent(s(u, "userid"), k -> new ArrayList<>()).add(0, record);
        u.addProperty("lastactivity", now());
        return token;
    }

    static String lastSignIn(String userid) {
        List<JsonObject> list = signIns.get(userid);
        return list == null || list.isEmpty() ? "" : s(list.get(0), "timestamp");
    }

    /** The login reply LoginClient reads: profile, balances, flags, KYC, notices, last recharge, otpstatus, apiToken. */
    static JsonObject profile(JsonObject u, String code, String message, boolean otpPending, String token) {
        JsonObject r = reply(code, message);
        merge(r, seed.getAsJsonObject("loginDefaults"));
        JsonObject roleFlags = seed.getAsJsonObject("roleFlags").getAsJsonObject(s(u, "role"));
        if (roleFlags != null) {
            merge(r, roleFlags);
        }
        if (u.has("flags")) {
            merge(r, u.getAsJsonObject("flags"));
        }
        for (String key : new String[]{"userid", "firstname", "lastname", "outletname", "email", "dob", "address", "city",
                "district", "state", "pincode", "pancard", "role", "kycstatus"}) {
            r.addProperty(key, s(u, key));
        }
        r.addProperty("username", s(u, "mobile"));
        r.addProperty("middlename", "");
        r.addProperty("taluk", s(u, "taluk"));
        r.addProperty("aadhaarnumber", s(u, "aadhaar"));
        r.addProperty("referalcode", s(u, "referralcode"));
        r.addProperty("balance", money(num(u, "balance")));
        r.addProperty("dmrbalance", money(num(u, "dmrbalance")));
        r.addProperty("kycremark", s(u, "kycremark"));
        r.addProperty("lastlogin", lastSignIn(s(u, "userid")));
        r.addProperty("lastactivity", s(u, "lastactivity"));
        r.addProperty("filesdomain", base);
        r.addProperty("iconpath", s(seed.getAsJsonObject("settings"), "iconpath"));
        r.addProperty("createpin", s(u, "pin").isEmpty());
        ProfileHandlers.profile(r, u);
        r.add("lastrecharge", lastRecharge(s(u, "userid")));
        r.add("notices", seed.getAsJsonArray("notices"));
        r.addProperty("otpstatus", otpPending);
        if (token != null) {
            r.addProperty("apiToken", token);
        }
        return r;
    }

    static JsonObject kyc(JsonObject u) {
        JsonObject k = new JsonObject();
        k.addProperty("aadhaarnumber", s(u, "aadhaar"));
        k.addProperty("pancard", s(u, "pancard"));
        k.addProperty("gstin", s(u, "gstin"));
        k.addProperty("bankac", s(u, "bankac"));
        k.addProperty("ifsc", s(u, "ifsc"));
        k.addProperty("voteridnumber", s(u, "voterid"));
        for (String f : new String[]{"profilepicturepath", "shoppicturepath", "aadhaarfilepath", "aadhaarfilepathfront",
                "aadhaarfilepathback", "pancardfilepath", "gstfilepath", "bankpassbookfilepath", "passportphotofilepath"}) {
            k.addProperty(f, s(u, f));
        }
        return k;
    }

    static JsonObject lastRecharge(String userid) {
        JsonObject r = new JsonObject();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JsonObject t = transactions.get(i);
            if (s(t, "userid").equals(userid) && s(t, "type").equals(ApiConfig.txnTypeRecharge)) {
                r.addProperty("providername", s(t, "providername"));
                r.addProperty("mn", s(t, "number"));
                r.addProperty("amt", money(num(t, "amount")));
                r.addProperty("timestamp", s(t, "timestamp"));
                r.addProperty("status", s(t, "status"));
                break;
            }
        }
        return r;
    }

    /** The user's upline, nearest first (MainGateActivity asks for it on loginOtpUrl with only the token). */
    static JsonObject parents(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonArray data = new JsonArray();
        JsonObject parent = users.get(s(u, "parent"));
        for (int level = 1; parent != null; level++) {
            JsonObject o = new JsonObject();
            o.addProperty("userid", s(parent, "userid"));
            o.addProperty("createdby", s(parent, "parent"));
            o.addProperty("firstName", s(parent, "firstname") + " " + s(parent, "lastname"));
            o.addProperty("lvl", String.valueOf(level));
            o.addProperty("username", s(parent, "userid"));
            o.addProperty("roleName", s(parent, "role"));
            o.addProperty("outletname", s(parent, "outletname"));
            o.addProperty("uname", s(parent, "mobile"));
            o.addProperty("gstin", s(parent, "gstin"));
            o.addProperty("address", s(parent, "address"));
            o.addProperty("roleDisplayName", roleName(s(parent, "role")));
            data.add(o);
            parent = users.get(s(parent, "parent"));
        }
        JsonObject r = reply("SUCCESS", data.size() + " parent(s)");
        r.add("data", data);
        return r;
    }

    static String roleName(String role) {
        JsonObject d = seed.getAsJsonObject("loginDefaults");
        String name = s(d, role.toLowerCase(Locale.ROOT) + "menuname");
        return name.isEmpty() ? role : name;
    }

    // ---- registration and password reset ----

    /**
     * Self sign-up (RegisterPageActivity's keys). The new retailer gets a generated password and PIN, sent
     * by SMS (printed), signs in with an OTP to the mobile, and sits under the owner of the referral code.
     */
    static JsonObject register(Map<String, String> p) {
        String mobile = p.getOrDefault(ApiConfig.mobileKey, "").trim();
        String name = p.getOrDefault(ApiConfig.nameKey, "").trim();
        if (!mobile.matches("\\d{10}")) {
            return reply("FAILED", "Enter a valid 10 digit mobile number");
        }
        if (name.isEmpty()) {
            return reply("FAILED", "Enter your name");
        }
        if (byMobile(mobile) != null) {
            return reply("FAILED", "Mobile number " + mobile + " is already registered");
        }
        String email = p.getOrDefault(ApiConfig.emailKey, "").trim();
        for (JsonObject other : users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(s(other, "email"))) {
                return reply("FAILED", "Email " + email + " is already registered");
            }
        }
        String referral = p.getOrDefault(ApiConfig.referralCodeKey, "").trim();
        String parent = "";
        for (JsonObject other : users.values()) {
            if (!referral.isEmpty() && referral.equalsIgnoreCase(s(other, "referralcode"))) {
                parent = s(other, "userid");
            }
        }
        int max = 1000;
        for (String id : users.keySet()) {
            max = Math.max(max, Integer.parseInt(id.replaceAll("\\D", "")));
        }
        String userid = "PR" + (max + 1);
        JsonObject u = new JsonObject();
        u.addProperty("userid", userid);
        u.addProperty("mobile", mobile);
        u.addProperty("password", hex(4));
        u.addProperty("pin", String.valueOf(1000 + random.nextInt(9000)));
        u.addProperty("role", "Member");
        String[] names = name.split("\\s+", 2);
        u.addProperty("firstname", names[0]);
        u.addProperty("lastname", names.length > 1 ? names[1] : "");
        u.addProperty("outletname", p.getOrDefault(ApiConfig.outletNameKey, "").trim());
        u.addProperty("email", email);
        u.addProperty("address", p.getOrDefault(ApiConfig.addressLabel, "").trim());
        u.addProperty("taluk", p.getOrDefault(ApiConfig.talukKey, "").trim());
        u.addProperty("district", p.getOrDefault(ApiConfig.districtKey, "").trim());
        u.addProperty("pincode", p.getOrDefault(ApiConfig.pincodeKey, "").trim());
        u.addProperty("pancard", p.getOrDefault(ApiConfig.panCardKey, "").trim().toUpperCase(Locale.ROOT));
        u.addProperty("aadhaar", p.getOrDefault(ApiConfig.aadhaarNumberKey, "").trim());
        u.addProperty("parent", parent);
        u.addProperty("balance", 0.0);
        u.addProperty("dmrbalance", 0.0);
        u.addProperty("kycstatus", "REQUIRED");
        u.addProperty("loginNeedsOtp", false);
        u.addProperty("otpLogin", true);
        u.addProperty("referralcode", names[0].toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "") + (max + 1));
        users.put(userid, u);
        log("Password for " + mobile + ": " + s(u, "password") + " (user id " + userid + ", PIN " + s(u, "pin") + ")");
        return reply("SUCCESS", "Registration successful. Your user id is " + userid
                + ". Sign in with your mobile number; your password has been sent to " + mask(mobile) + ".");
    }

    /** Sets a new password for the user id (or mobile) given and "sends" it; the app shows the status as "SEND". */
    static JsonObject forgot(Map<String, String> p) {
        JsonObject u = byLogin(p.get(ApiConfig.uidKey));
        if (u == null) {
            return reply("FAILED", "No user found with this user id or mobile number");
        }
        u.addProperty("password", hex(4));
        log("Password for " + s(u, "mobile") + ": " + s(u, "password") + " (reset)");
        return reply("SUCCESS", "A new password has been sent to your registered mobile number " + mask(s(u, "mobile")));
    }

    // ---- OTPs ----

    static Otp issueOtp(String key, String mobile) {
        Otp otp = new Otp();
        StringBuilder code = new StringBuilder();
        for (int i = Integer.parseInt(s(seed.getAsJsonObject("settings"), "otplength")); i > 0; i--) {
            code.append(random.nextInt(10));
        }
        otp.code = code.toString();
        otp.hash = hex(8);
        otp.expires = System.currentTimeMillis() + OTP_VALID_MS;
        otps.put(key, otp);
        log("OTP for " + mobile + ": " + otp.code);
        smsInbox.put(mobile, "<#> Your OTP is " + otp.code + " " + s(seed.getAsJsonObject("settings"), "smsapphash"));
        sendSms(smsInbox.get(mobile));
        return otp;
    }

    /** null when the OTP is the one issued (and still valid); the OTP is used up on success. */
    static String checkOtp(String key, String code, String hash) {
        Otp otp = otps.get(key);
        if (otp == null || otp.expires < System.currentTimeMillis() || (hash != null && !hash.equals(otp.hash))) {
            return "OTP expired. Please request a new OTP";
        }
        if (!otp.code.equals(code)) {
            return "Invalid OTP";
        }
        otps.remove(key);
        return null;
    }

    static void sendSms(String message) {
        if (smsContext != null) {
            smsQueue.schedule(() -> deliverSms(message), smsDelayMs, TimeUnit.MILLISECONDS);
        }
    }

    static void deliverSms(String message) {
        com.google.android.gms.auth.api.phone.SmsRetriever.deliver(smsContext, message);
    }

    // ---- settings and catalogues (no sign-in needed) ----

    static JsonObject settings() {
        JsonObject r = seed.getAsJsonObject("settings").deepCopy();
        r.addProperty("filesdomain", base);
        r.addProperty("statuscode", "SUCCESS");
        r.addProperty("status", "Settings");
        return r;
    }

    /** Every operator with the fields the screens read filled in (a seed entry names only what differs). */
    static JsonArray operators() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("operators")) {
            JsonObject o = new JsonObject();
            o.addProperty("providersmscode", "");
            o.addProperty("providericon", "");
            o.addProperty("isbbps", "false");
            o.addProperty("mndatatype", "NUMERIC");
            o.addProperty("amtlabel", "Amount");
            o.addProperty("amttype", "textbox");
            o.addProperty("amtcontent", "");
            o.addProperty("isenabled", "true");
            o.addProperty("enablefetchbill", false);
            for (int i = 1; i <= 10; i++) {
                o.addProperty("showfield" + i, "false");
                o.addProperty("field" + i + "label", "");
                o.addProperty("field" + i + "content", "");
                o.addProperty("field" + i + "datatype", "ALPHANUMERIC");
                o.addProperty("field" + i + "type", "textbox");
                o.addProperty("field" + i + "ismandatory", false);
            }
            merge(o, e.getAsJsonObject());
            o.addProperty("providericon", s(o, "providericon").isEmpty() ? base + s(seed.getAsJsonObject("settings"), "iconpath")
                    + s(o, "providername") + ApiConfig.pngExtension : s(o, "providericon"));
            list.add(o);
        }
        return list;
    }

    static JsonArray sliders(String kind) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("sliders").getAsJsonArray(kind)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("bannerurl", base + s(b, "bannerurl"));
            list.add(b);
        }
        return list;
    }

    // ---- signed-in requests ----

    static JsonObject balance(Map<String, String> p) {
        JsonObject u = user(p);
        JsonObject r = u == null ? invalidSession() : reply("SUCCESS", "Balance");
        r.addProperty("balance", u == null ? "0.00" : money(num(u, "balance")));
        r.addProperty("dmrbalance", u == null ? "0.00" : money(num(u, "dmrbalance")));
        if (u != null) {
            r.add("lastten", lastTen(s(u, "userid")));
            r.addProperty("totalrewards", money(WalletHandlers.rewards(u)));
            double bonus = 0; // the commission earned on the user's transactions
            for (JsonObject t : transactions) {
                bonus += s(t, "userid").equals(s(u, "userid")) && s(t, "status").equals(ApiConfig.statusSuccess) ? num(t, "comm") : 0;
            }
            r.addProperty("bonusamount", money(bonus));
        }
        return r;
    }

    /** The user's ten newest recharges, newest first (the home screen's recent list). */
    static JsonArray lastTen(String userid) {
        JsonArray a = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0 && a.size() < 10; i--) {
            JsonObject t = transactions.get(i);
            if (s(t, "userid").equals(userid) && s(t, "type").equals(ApiConfig.txnTypeRecharge)) {
                JsonObject o = new JsonObject();
                o.addProperty("providername", s(t, "providername"));
                o.addProperty("mn", s(t, "number"));
                o.addProperty("amt", money(num(t, "amount")));
                o.addProperty("status", s(t, "status"));
                o.addProperty("timestamp", ReportHandlers.iso(t));
                o.addProperty("tranid", s(t, "id"));
                o.addProperty("optranid", s(t, "optranid"));
                a.add(o);
            }
        }
        return a;
    }

    static JsonObject notificationList(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notifications) {
            if (s(n, "userid").equals(s(u, "userid"))) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> s(b, "timestamp").compareTo(s(a, "timestamp")));
        JsonArray data = new JsonArray();
        int unread = 0;
        for (JsonObject n : mine) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "message", "opname"}) {
                o.addProperty(key, s(n, key));
            }
            o.addProperty("timestamp", s(n, "timestamp").replace(' ', 'T'));
            data.add(o);
            unread += bool(n, "read") ? 0 : 1;
        }
        JsonObject r = reply("SUCCESS", data.size() + " notification(s)");
        r.addProperty("unreadcount", String.valueOf(unread));
        r.add("data", data);
        return r;
    }

    static JsonObject notificationCount(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        int unread = 0;
        for (JsonObject n : notifications) {
            unread += s(n, "userid").equals(s(u, "userid")) && !bool(n, "read") ? 1 : 0;
        }
        JsonObject r = reply("SUCCESS", "Unread notifications");
        r.addProperty("unreadcount", String.valueOf(unread));
        return r;
    }

    static JsonObject readNotifications(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        for (JsonObject n : notifications) {
            if (s(n, "userid").equals(s(u, "userid"))) {
                n.addProperty("read", true);
            }
        }
        return reply("SUCCESS", "All notifications marked as read");
    }

    /** id "" clears all of the user's notifications, otherwise the one with that id. */
    static JsonObject clearNotifications(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        String id = p.getOrDefault(ApiConfig.idKey, "");
        int before = notifications.size();
        notifications.removeIf(n -> s(n, "userid").equals(s(u, "userid")) && (id.isEmpty() || s(n, "id").equals(id)));
        int removed = before - notifications.size();
        return removed == 0 ? reply("FAILED", "No notification to clear") : reply("SUCCESS", removed + " notification(s) cleared");
    }

    static JsonObject loginHistory(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        JsonArray data = new JsonArray();
        for (JsonObject record : signIns.getOrDefault(s(u, "userid"), new ArrayList<>())) {
            JsonObject shown = record.deepCopy();
            shown.addProperty("timestamp", s(record, "timestamp").replace(' ', 'T'));
            data.add(shown);
        }
        JsonObject r = reply("SUCCESS", data.size() + " sign-in(s)");
        r.add("data", data);
        return r;
    }

    static JsonObject logout(Map<String, String> p, boolean allDevices) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        if (allDevices) {
            tokens.values().removeIf(id -> id.equals(s(u, "userid")));
            return reply("SUCCESS", "Logged out from all devices");
        }
        tokens.remove(p.get(ApiConfig.apiTokenKey));
        return reply("SUCCESS", "Logged out successfully");
    }

    static JsonObject deleteAccount(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) {
            return invalidSession();
        }
        users.remove(s(u, "userid"));
        tokens.values().removeIf(id -> id.equals(s(u, "userid")));
        log("Deleted account " + s(u, "userid"));
        return reply("SUCCESS", "Your account has been deleted");
    }

    // ---- look-ups and helpers ----

    static JsonObject user(Map<String, String> p) {
        String token = p.get(ApiConfig.apiTokenKey);
        return token == null ? null : userOf(token);
    }

    static JsonObject userOf(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** What the app sends as "userid": a user id or a mobile number. */
    static JsonObject byLogin(String login) {
        if (login == null) {
            return null;
        }
        JsonObject u = users.get(login.trim().toUpperCase(Locale.ROOT));
        return u != null ? u : byMobile(login.trim());
    }

    static JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (s(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** An unknown or signed-out token: the app returns to the login page on FAILED / "LOGIN FAILED". */
    static JsonObject invalidSession() {
        return reply("FAILED", ApiConfig.loginFailedJson);
    }

    static JsonObject reply(String code, String status) {
        JsonObject r = new JsonObject();
        r.addProperty("statuscode", code);
        r.addProperty("status", status);
        return r;
    }

    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static String mask(String mobile) {
        return mobile.length() > 4 ? "XXXXXX" + mobile.substring(mobile.length() - 4) : mobile;
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
