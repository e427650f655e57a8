/*
 * Backend stand-in for tests and local runs (not the real server).
 * A small HTTP server on the JDK's com.sun.net.httpserver that keeps its state in memory and answers
 * the endpoints of com.alvilor.model.commdata.CommUrl in the JSON shape the app reads:
 * {"code": int, "msg": string, "data": ...}.
 * It listens on loopback only, on the port of CommUrl.HOST (system property "alvilor.server").
 * Run it alone:  java [-Dalvilor.server=http://localhost:8099/] -cp <gson jar>:<CommUrl classes>:<these classes>
 *                 backend.BackendServer   (runs until killed; prints each request and the verify codes it sends)
 * Seeded at start: schools (id 5 重庆大学 = the app's default), express companies, couriers, articles 7/8/9,
 * two tracking numbers, and a demo user 13800138000 / 123456 with a balance and income records.
 * The update package at CHECK_VERSION's android_url is the file of setting "alvilor.apk" (default: the
 * build's target/resources.ap_, package com.alvilor, unsigned).
 * Tests: new BackendServer().start(); ... stop(); state is reached through accounts / catalog / orders.
 */
package backend;

import com.alvilor.model.commdata.CommUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public class BackendServer {

    /** Private half of RsaUtil's key pair (PKCS#8 DER, Base64). */
    private static final String RSA_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALVILHIMpdP6AhVh4a+rSr5Vv0z78+c18BVKv38dodUInbBlQzzkg75BFYGGat4rO5OeV7cCCulCTqXuKAZgji0a91ETXKN/BpUva5WtSwPF9veCA4ZNlot7NgiWYGKSkHiMuIBpvlbWh6u4vlVHS7j0empXKE3gF8DgTnzYCT8RAgMBAAECgYEAgf148WckWfZCHDcN8Dux4v31qSxZ3weMWpg47NvAudPtzxktt7JczcY5t6E9bIYvuFCosTAjxtOnNdCqnrgJ+hS+zf6FvrDtpsKesPCux5XSgXewaXvfK0LpwtJaixhZCLnCLrBoM0nMLqLz4V4lIby7+opZ2F1PABMiDjfDBqkCQQDhkuU+9zNQzyUm/2A2E4PkRaX7nMNfTHz8oUo67f0QelfEdmGjUeUhjQKj+NmmlPmRMgCNZ0Fq7hQym6QKwWWbAkEAzbvfFKrVMgRdEC7UKnDyjFzJt7lI5PAUWDmbuKsCjgmdX41kMeMadbFjoVM5qItuALppYhjN1ng1h6yhHlUuwwJBAKF+0bGquYp5Q1gQLYmJnzumwZbKPPXVhQY5UzOtfyh07rExL+YFk83ZbrKGTwz8S1CwQ8T4z9UGbl9tHpy0qVECQGXobM0g/fADp1GP0LqhLhQHFkhyeEAnB/zXtGIaG27eJl0hfYMUmpO35cEQp5vsTPYBYJgd70AQVXu6MCkFSt8CQCnkbzyB/w3aWJog/pb2mhLJXSNCykadLqbhBP0rN48X6ACTo8M5tKj+xC0eRTW/doKsnxqtPd6EWAdNHLajsSs=";

    static final String COOKIE_NAME = "PHPSESSID";
    static final String APK_URL = CommUrl.HOST + "download/alvilor.apk";
    static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: reads the request, answers a reply. Runs under the server lock. */
    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A parsed request: form (or multipart text) params, uploaded files, the session. */
    static class Request {
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Session session;

        /** The param, trimmed; "" when absent. */
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return !param(name).isEmpty();
        }
    }

    /** A client session (PHPSESSID): the logged-in user, if any. */
    static class Session {
        final String id;
        String userId;

        Session(String id) {
            this.id = id;
        }
    }

    /** The JSON envelope. */
    static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(String msg, Object data) {
        return new Reply(200, msg, data);
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** Thrown by a handler that refuses the request with this reply. */
    static class Refused extends RuntimeException {
        final Reply reply;

        Refused(Reply reply) {
            super(reply.msg, null, false, false);
            this.reply = reply;
        }
    }

    /** Reply for a request that needs a logged-in user. */
    static Reply notLoggedIn() {
        return fail(401, "请先登录");
    }

    /** An ordered JSON object: obj("k1", v1, "k2", v2, ...). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The path part of a CommUrl constant, with a leading '/'. */
    static String pathOf(String url) {
        return "/" + url.substring(CommUrl.HOST.length());
    }

    // ------------------------------------------------------------------------------------------

    public final Accounts accounts;
    public final Catalog catalog;
    public final Orders orders;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private final PrivateKey privateKey;
    private volatile String versionCode = "3";
    private volatile boolean versionCookie = true;
    private final AtomicInteger downloads = new AtomicInteger();
    /** Endpoint path -> the code its next request answers instead of its handler's reply. */
    private final Map<String, Integer> failNext = new HashMap<>();
    private boolean verbose;

    public BackendServer() {
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException("bad RSA key", e);
        }
        catalog = new Catalog(this);
        accounts = new Accounts(this);
        orders = new Orders(this);

        route(CommUrl.CHECK_VERSION, this::checkVersion);
        accounts.register();
        catalog.register();
        orders.register();
    }

    void route(String url, Handler handler) {
        routes.put(pathOf(url), handler);
    }

    /** The port of CommUrl.HOST. */
    public int port() {
        int p = URI.create(CommUrl.HOST).getPort();
        return p > 0 ? p : 80;
    }

    /**
     * Sets the version_code CHECK_VERSION answers (default "3"); above the app's 3 it offers an update,
     * null answers that no version is published.
     */
    public void setVersionCode(String code) {
        versionCode = code;
    }

    /** Whether CHECK_VERSION sends the session cookie (default true). */
    public void setVersionCookie(boolean send) {
        versionCookie = send;
    }

    /** Makes the next request to the endpoint answer this code ("服务器错误") instead of its reply. */
    public synchronized void failNext(String url, int code) {
        failNext.put(pathOf(url), code);
    }

    /** How many times the update package was downloaded. */
    public int downloads() {
        return downloads.get();
    }

    /** Binds every loopback address of CommUrl.HOST's host on its port and starts serving. */
    public synchronized BackendServer start() throws IOException {
        if (!servers.isEmpty()) {
            return this;
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(URI.create(CommUrl.HOST).getHost())) {
                if (a.isLoopbackAddress() && !addresses.contains(a)) {
                    addresses.add(a);
                }
            }
        } catch (IOException ignored) {
            // unknown host name: loopback below
        }
        if (addresses.isEmpty()) {
            addresses.add(InetAddress.getLoopbackAddress());
        }
        IOException firstError = null;
        for (InetAddress a : addresses) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(a, port()), 0);
                s.createContext("/", this::exchange);
                s.setExecutor(executor);
                s.start();
                servers.add(s);
            } catch (IOException e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        if (servers.isEmpty()) {
            executor.shutdownNow();
            throw firstError;
        }
        return this;
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Runs the server alone until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.verbose = true;
        server.start();
        System.out.println("backend stand-in listening on " + CommUrl.HOST + " (loopback)");
        Thread.currentThread().join();
    }

    /** Prints a line when run alone (e.g. the verify code sent "by SMS"). */
    void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    // ------------------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(pathOf(CommUrl.IMG_URL))) {
                byte[] img;
                synchronized (this) {
                    img = catalog.image(path.substring(pathOf(CommUrl.IMG_URL).length()));
                }
                if (img == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, imageType(img), img);
                }
                return;
            }
            if (path.equals(pathOf(APK_URL))) {
                byte[] apk = Files.readAllBytes(Paths.get(System.getProperty("alvilor.apk", "target/resources.ap_")));
                downloads.incrementAndGet();
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                sendJson(ex, 404, fail(404, "接口不存在"));
                return;
            }
            Request req = new Request();
            req.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Reply reply;
            synchronized (this) {
                String sid = cookie(ex.getRequestHeaders().getFirst("Cookie"));
                req.session = sid == null ? null : sessions.get(sid);
                boolean isVersion = path.equals(pathOf(CommUrl.CHECK_VERSION));
                if (req.session == null) {
                    // every client gets a session; the app picks the cookie up from CHECK_VERSION
                    req.session = new Session(newSessionId());
                    sessions.put(req.session.id, req.session);
                    if (versionCookie || !isVersion) {
                        setCookie(ex, req.session.id);
                    }
                } else if (isVersion && versionCookie) {
                    setCookie(ex, req.session.id);
                }
                Integer failCode = failNext.remove(path);
                try {
                    reply = failCode != null ? fail(failCode, "服务器错误") : handler.handle(req);
                } catch (Refused e) {
                    reply = e.reply;
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = fail(500, "服务器错误");
                }
            }
            log(path + " " + req.params.keySet() + " -> " + reply.code + " " + reply.msg);
            sendJson(ex, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(500, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private Reply checkVersion(Request req) {
        if (versionCode == null) {
            return fail(404, "暂无版本信息");
        }
        return ok("获取成功", obj(
                "id", "1",
                "app_name", "校园快递",
                "app_type", req.has("app_type") ? req.param("app_type") : "deliver",
                "version_code", versionCode,
                "version_name", "1.0." + versionCode,
                "update_content", "1.修复已知问题\n2.优化使用体验",
                "android_url", APK_URL,
                "is_enabled", "1",
                "created_time", "2018-03-01 10:00:00"));
    }

    private static void setCookie(HttpExchange ex, String sid) {
        ex.getResponseHeaders().add("Set-Cookie", COOKIE_NAME + "=" + sid + "; path=/");
    }

    private static String newSessionId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
        }
        return sb.toString();
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE_NAME)) {
                return kv[1].trim();
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange ex, int status, Reply reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into params, parts with a filename into files. */
    private static void parseMultipart(byte[] body, String contentType, Request req) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the delimiter
            if (contentEnd < contentStart) {
                contentEnd = contentStart;
            }
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    req.files.put(name, content);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(key)) {
                    return kv[1].trim().replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Decrypts every value of the request's params (RsaUtil.encryptSensitiveParams: RSA/ECB/PKCS1Padding,
     * Base64). A value that does not decrypt is kept as sent (the app falls back to plain text when its
     * encryption fails).
     */
    void decryptParams(Request req) {
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            String plain = decrypt(e.getValue());
            if (plain != null) {
                e.setValue(plain);
            }
        }
    }

    private String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            // a '+' that reached us unencoded reads as a space
            byte[] data = Base64.getMimeDecoder().decode(value.trim().replace(' ', '+'));
            if (data.length == 0 || data.length % 128 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 128) {
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
                out.write(cipher.doFinal(data, i, 128));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
