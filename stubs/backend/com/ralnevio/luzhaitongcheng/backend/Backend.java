// Stand-in for the app's backend (its real server can't be had): a small HTTP server on the loopback
// interface that answers each `operate` the app posts with {"flag","info","msg"}, computed from an
// in-memory store that starts from seed.json. Tests start it in-process and point the app at it through
// the system property luzhaitongcheng.server.
package com.ralnevio.luzhaitongcheng.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** The system property the app's HttpManager reads for the server's base URL. */
    public static final String SERVER_PROPERTY = "luzhaitongcheng.server";

    /** One server method: returns the reply's msg, or throws Fail for a refusal. */
    interface Op {
        Object run(Req q) throws Fail;
    }

    /** A refusal: the reply's info code and its msg (a text the screen shows). */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;
        final Object msg;

        Fail(String code, Object msg) {
            super(String.valueOf(msg));
            this.code = code;
            this.msg = msg;
        }
    }

    private static Backend current;

    final Db db = new Db();
    final Map<String, Op> ops = new LinkedHashMap<String, Op>();
    /** Operates the app sent that have no handler, in order of first arrival. */
    final List<String> unknown = Collections.synchronizedList(new ArrayList<String>());
    /** Uploaded files by path ("upload/681/share/<date>/<name>"). */
    final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** What happens, per order kind, when an order becomes paid. */
    final Map<String, Orders.PaidHook> hooks = new LinkedHashMap<String, Orders.PaidHook>();
    /** Per collection type (1 goods, 2 yellow pages, 3 news, 4 shops, 6 houses, 7 used…): the list row of an item id, or null. */
    final Map<String, java.util.function.Function<Object, Map<String, Object>>> collectViews =
            new LinkedHashMap<String, java.util.function.Function<Object, Map<String, Object>>>();
    /** Session cookie value → user id. */
    final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private HttpServer server;
    private ExecutorService executor;
    final String baseUrl;

    private Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        Object seed = readSeed();
        if (seed instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) seed;
            db.load(m);
            long start = Ops.unix();
            for (String table : m.keySet()) {
                for (Map<String, Object> row : db.table(table)) {
                    fixTimes(row, start);
                    absolute(row);
                }
            }
        }
        for (Ops module : Ops.modules(this)) {
            module.register();
        }
    }

    /**
     * Seed rows give times as hours from the start of the backend ("*_hours"), so the seed never goes stale;
     * they become unix times here.
     */
    private static void fixTimes(Map<String, Object> row, long start) {
        for (String k : new ArrayList<String>(row.keySet())) {
            if (k.endsWith("_hours")) {
                row.put(k.substring(0, k.length() - 6), start + (long) (Ops.dbl(row.remove(k)) * 3600));
            }
        }
    }

    /** Seed pictures are named "img/…" on this server; they become absolute URLs. */
    @SuppressWarnings("unchecked")
    private Object absolute(Object v) {
        if (v instanceof String && ((String) v).startsWith("img/")) {
            return baseUrl + v;
        }
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                e.setValue(absolute(e.getValue()));
            }
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) {
                l.set(i, absolute(l.get(i)));
            }
        }
        return v;
    }

    private static Object readSeed() {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in == null) {
            return null;
        }
        try {
            return Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    /**
     * Starts a fresh backend (state from the seed) on a free loopback port, sets the system property
     * luzhaitongcheng.server to its base URL and returns that URL ("http://127.0.0.1:PORT/").
     */
    public static synchronized String start() {
        if (current != null) {
            stop();
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open a loopback port", e);
        }
        Backend b = new Backend("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        b.server = server;
        b.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b.new Handler());
        b.server.start();
        current = b;
        System.setProperty(SERVER_PROPERTY, b.baseUrl);
        return b.baseUrl;
    }

    /** Stops the running backend; its state is dropped. */
    public static synchronized void stop() {
        if (current != null) {
            current.server.stop(0);
            current.executor.shutdownNow();
            if (current.baseUrl.equals(System.getProperty(SERVER_PROPERTY))) {
                System.clearProperty(SERVER_PROPERTY);
            }
            current = null;
        }
    }

    /** The base URL of the running backend, or null. */
    public static synchronized String url() {
        return current == null ? null : current.baseUrl;
    }

    private static synchronized Backend running() {
        if (current == null) {
            throw new IllegalStateException("backend not started");
        }
        return current;
    }

    /**
     * The only way an order becomes paid: a test's explicit call. Marks the order with this number
     * (or id) paid, in any of the order tables. Returns false when no such order exists.
     */
    public static boolean markPaid(String orderNumberOrId) {
        Backend b = running();
        synchronized (b) {
            return Orders.markPaid(b, orderNumberOrId);
        }
    }

    /**
     * The shop's side, which the app has no screen for: marks a paid (or cash-on-delivery) order sent,
     * so the buyer can confirm receipt. Returns false when there is no such order in that state.
     */
    public static boolean ship(String orderNumberOrId) {
        Backend b = running();
        synchronized (b) {
            Map<String, Object> o = new Orders(b).find(orderNumberOrId);
            if (o == null) {
                return false;
            }
            long s = Ops.num(o.get("order_status"));
            if ((s != Orders.PAID && s != Orders.CASH) || ("lad".equals(o.get("kind")) && Ops.num(o.get("ladder_status")) != 3)) {
                return false;
            }
            o.put("order_status", Orders.SENT);
            o.put("sent_time", Ops.now());
            if ("lad".equals(o.get("kind"))) {
                o.put("ladder_status", 4);
            }
            return true;
        }
    }

    /** The last validation code sent to this mobile number (the stand-in sends no SMS), or null. */
    public static String validationCode(String mobile) {
        Backend b = running();
        synchronized (b) {
            Map<String, Object> r = b.db.first("valcode", "mobile", mobile);
            return r == null ? null : String.valueOf(r.get("code"));
        }
    }

    /** Answers one operate directly (as the app would post it); returns the reply JSON. */
    public static String call(Map<String, String> params) {
        return running().answer(new Req(new LinkedHashMap<String, String>(params), new LinkedHashMap<String, byte[]>()));
    }

    /** The operates that were asked for but have no handler. */
    public static List<String> unknownOperates() {
        return new ArrayList<String>(running().unknown);
    }

    /** The operates this backend answers, sorted. */
    public static List<String> operates() {
        return new ArrayList<String>(new TreeSet<String>(running().ops.keySet()));
    }

    /** Rows of one table of the running backend (copies), e.g. for a test to check what the app stored. */
    public static List<Map<String, Object>> rows(String table) {
        Backend b = running();
        synchronized (b) {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : b.db.table(table)) {
                out.add(new LinkedHashMap<String, Object>(r));
            }
            return out;
        }
    }

    String answer(Req q) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        String op = q.operate == null ? "" : q.operate;
        Op handler = ops.get(op);
        if (handler == null) {
            handler = ops.get(op.toLowerCase());
        }
        if (handler == null) {
            if (!unknown.contains(op)) {
                unknown.add(op);
            }
            System.err.println("[backend] no handler for operate '" + op + "' " + q);
            reply.put("flag", "0");
            reply.put("info", "404");
            reply.put("msg", "未知的方法: " + op);
            return Json.write(reply);
        }
        try {
            Object msg;
            synchronized (this) {
                msg = handler.run(q);
            }
            reply.put("flag", "1");
            reply.put("info", "500");
            reply.put("msg", msg == null ? "" : msg);
        } catch (Fail f) {
            reply.put("flag", "0");
            reply.put("info", f.code);
            reply.put("msg", f.msg);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("flag", "0");
            reply.put("info", "501");
            reply.put("msg", "服务器错误: " + e);
        }
        return Json.write(reply);
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                byte[] body = readAll(ex.getRequestBody());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> params = new LinkedHashMap<String, String>();
                Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                    parseMultipart(body, ct, params, files);
                } else if (body.length > 0) {
                    String text = new String(body, StandardCharsets.UTF_8);
                    Object json = text.trim().startsWith("{") ? Json.tryParse(text) : null;
                    if (json instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                            Object v = e.getValue();
                            params.put(String.valueOf(e.getKey()), v == null ? null
                                    : (v instanceof Map || v instanceof List) ? Json.write(v) : String.valueOf(v));
                        }
                    } else {
                        parseForm(text, params);
                    }
                }
                if ("GET".equals(ex.getRequestMethod()) && !params.containsKey("operate")) {
                    String key = path.startsWith("/") ? path.substring(1) : path;
                    byte[] file = uploads.get(key);
                    if (file == null && key.startsWith("img/")) {
                        file = Png.solid(key);
                    }
                    if (file == null) {
                        send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                    } else {
                        send(ex, 200, file, path.endsWith(".png") ? "image/png" : "image/jpeg");
                    }
                    return;
                }
                if (path.endsWith("uploadify.php")) {
                    send(ex, 200, upload(params, files).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                    return;
                }
                Req q = new Req(params, files);
                String token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
                if (token != null) {
                    q.sessionUser = sessions.get(token);
                }
                String out = answer(q);
                if (q.newSessionUser != null) {
                    if (token != null) {
                        sessions.remove(token);
                    }
                    if (!q.newSessionUser.isEmpty()) {
                        String t = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
                        sessions.put(t, q.newSessionUser);
                        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + t + "; Path=/");
                    } else {
                        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
                    }
                }
                send(ex, 200, out.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        }
    }

    /** Keeps an uploaded image under upload/681/share/<date>/<img_name>; answers "1" as the app expects. */
    private String upload(Map<String, String> params, Map<String, byte[]> files) {
        if (files.isEmpty()) {
            return "0";
        }
        byte[] data = files.values().iterator().next();
        String date = params.get("date") == null ? "" : params.get("date");
        String name = params.get("img_name");
        if ((name == null || name.isEmpty()) && params.get("fr") != null) {
            // UploadPicUtil's form names no file: the server names it and answers its address
            String path = "upload/681/" + params.get("fr") + "/" + System.nanoTime() + ".jpg";
            uploads.put(path, data);
            return baseUrl + path;
        }
        if (name == null || name.isEmpty()) {
            return "0";
        }
        uploads.put("upload/681/share/" + date + "/" + name, data);
        String thumb = params.get("thumbnail_name");
        if (thumb != null && !thumb.isEmpty()) {
            uploads.put("upload/681/share/" + date + "/" + thumb, data);
        }
        return "1";
    }

    private static final String SESSION_COOKIE = "LZSESSION";

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(SESSION_COOKIE + "=")) {
                String v = p.substring(SESSION_COOKIE.length() + 1);
                return v.isEmpty() ? null : v;
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String ct, Map<String, String> params, Map<String, byte[]> files) {
        int b = ct.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = ct.substring(b + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.put(name == null ? filename : name, data);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = key + "=\"";
        int i = head.indexOf("; " + k);
        if (i < 0) {
            i = head.indexOf(";" + k);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        i += k.length();
        int e = head.indexOf('"', i);
        return e < 0 ? null : head.substring(i, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
