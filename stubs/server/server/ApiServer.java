// Stands in for the app's API server (http://api.edu-app.example/appapi/) and its OSS bucket, which can't be had:
// an in-process HTTP server on a free loopback port, answering every path of INetInterface from an in-memory store.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiServer {

    /** One request: all its parameters (query, form and multipart parts, as text). */
    static class Req {
        final Map<String, String> p = new HashMap<>();

        /** A parameter; "" when not sent. */
        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return !s(name).isEmpty();
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    private static class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** Paths whose next request is answered with an HTTP 500. */
    private final java.util.Set<String> failing = new java.util.HashSet<>();
    private final Store store = new Store();
    private final Endpoints endpoints = new Endpoints(store);
    private HttpServer http;

    public static ApiServer start() {
        final ApiServer s = new ApiServer();
        s.endpoints.register(s);
        // Threads take their daemon flag from the thread that makes them, so the server's dispatcher
        // is started from a daemon thread.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.bind();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (s.http == null) {
            throw new IllegalStateException("API server did not start");
        }
        s.store.bucketUrl = "http://127.0.0.1:" + s.port() + "/sample-bucket/";
        s.reset();
        return s;
    }

    private void bind() throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }
        });
        h.setExecutor(executor);
        h.createContext("/", this::serve);
        h.start();
        http = h;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/appapi/";
    }

    /** Lays the store anew from the seed, as a newly started server has it. */
    public void reset() {
        synchronized (store) {
            store.load();
            failing.clear();
        }
    }

    /** Answers the next request to this path (e.g. message/getMessageList2) with an HTTP 500, as a failing server does. */
    public void fail(String path) {
        synchronized (store) {
            failing.add(path);
        }
    }

    /** The last SMS code the server sent to this phone number, or null. */
    public String lastSmsCode(String tel) {
        synchronized (store) {
            return store.smsCodes.get(tel);
        }
    }

    /** A copy of the rows of a table whose fields equal the given key/value pairs. */
    public java.util.List<JsonObject> rows(String table, String... kv) {
        synchronized (store) {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject row : store.where(table, kv)) {
                out.add(row.deepCopy());
            }
            return out;
        }
    }

    /** Changes one field of a single-row setting of the store (e.g. app_version), as the server's admin would. */
    public void setSetting(String name, String key, String value) {
        synchronized (store) {
            store.settings.get(name).addProperty(key, value);
        }
    }

    /** Changes one field of the rows of a table whose fields equal the key/value pairs (e.g. refunds an order), as the server's admin would. */
    public void update(String table, String key, String value, String... kv) {
        synchronized (store) {
            for (JsonObject row : store.where(table, kv)) {
                row.addProperty(key, value);
            }
        }
    }

    /** Sends a user a new unread message, as the server does when something happens for them. */
    public void message(String customerId, String type, String title, String contents) {
        synchronized (store) {
            endpoints.message(customerId, type, title, contents);
        }
    }

    /** Lets every STS token handed out so far expire, as an hour going by would: the bucket refuses uploads signed with them. */
    public void expireTokens() {
        synchronized (store) {
            store.stsTokens.clear();
        }
    }

    /** The object uploaded to the OSS stand-in under this path (bucket/key), or null. */
    public byte[] object(String path) {
        synchronized (store) {
            return store.objects.get(path);
        }
    }

    void get(String path, Handler h) {
        routes.put(path, new Route("GET", h));
    }

    void post(String path, Handler h) {
        routes.put(path, new Route("POST", h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/appapi/")) {
                api(ex, path.substring("/appapi/".length()), body);
            } else {
                oss(ex, path.substring(1), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Json.reply(500, "服务器错误").toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, byte[] body) throws IOException {
        Route route = routes.get(name);
        JsonObject reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = Json.reply(404, "没有这个接口");
        } else if (!route.method.equals(ex.getRequestMethod())) {
            status = 405;
            reply = Json.reply(405, "请求方式不对");
        } else {
            Req r = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type, body, r.p);
            }
            synchronized (store) {
                if (failing.remove(name)) {
                    status = 500;
                    reply = Json.reply(500, "服务器错误");
                } else {
                    reply = route.handler.handle(r);
                }
            }
        }
        send(ex, status, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** The OSS bucket, path style as the OSS SDK addresses an IP endpoint: PUT stores an object, GET/HEAD read it. */
    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        ex.getResponseHeaders().add("x-oss-request-id", store.digits(24));
        if (method.equals("PUT")) {
            synchronized (store) {
                if (!store.stsTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>SecurityTokenExpired</Code><Message>The security token you provided has expired.</Message></Error>";
                    send(ex, 403, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
                    return;
                }
                store.objects.put(key, body);
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().add("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
            ex.getResponseHeaders().add("Content-MD5", java.util.Base64.getEncoder().encodeToString(md5Bytes(body)));
            send(ex, 200, new byte[0], null);
            return;
        }
        byte[] data;
        synchronized (store) {
            data = store.objects.get(key);
        }
        if (data == null || !(method.equals("GET") || method.equals("HEAD"))) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>";
            send(ex, 404, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
            return;
        }
        ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().add("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, data, "application/octet-stream");
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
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

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** multipart/form-data: each part's text under the name its Content-Disposition gives. */
    static void parseMultipart(String type, byte[] body, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                into.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] md5Bytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static String md5(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte x : md5Bytes(data)) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all bits set before and after). */
    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte x : data) {
            crc ^= x & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
