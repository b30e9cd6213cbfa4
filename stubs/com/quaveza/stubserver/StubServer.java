// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// A small HTTP server (JDK only) that answers the app's actions with real in-memory state.
// Start: java -cp target/classes com.quaveza.stubserver.StubServer [port]   (then -Dapi.root=<printed root> for the app)
package com.quaveza.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTTP server bound to the loopback address that sends every request through one handler. POST
 * bodies are parsed as multipart or URL-encoded form, merged over the query parameters and passed
 * to the action registered under the "service" field. GET and HEAD go to an exact registered path,
 * else the longest registered prefix ending in "/"; "/files/" serves uploads kept in memory, else
 * a file of that name from the data directory. A "sign" field, when present, must match the MD5
 * signature of the body fields or of query plus body fields, else the reply is 400. Each action
 * runs while holding the Store's lock, and an exception becomes a 500 reply. The areas in AREAS
 * register their actions in the constructor, before the server starts.
 */
public final class StubServer {

    public interface Action {
        Reply handle(Req req) throws Exception;
    }

    /** Every area registers its actions here: add one line per area. */
    private static final List<Consumer<StubServer>> AREAS = List.of(
            AccountActions::register,
            ToolsActions::register,
            InsuranceActions::register,
            ProfileActions::register,
            InfoActions::register,
            CarActions::register,
            ShopActions::register,
            HomeActions::register);

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final Map<String, Action> gets = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        registerGet("/files/", StubServer::file);
        for (Consumer<StubServer> area : AREAS) area.accept(this);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.root());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", for absolute URLs (files). */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The URL the app posts to (its api.root). */
    public String root() {
        return base() + "/?";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A POST action, named by the request's "service" field. */
    public void register(String service, Action action) {
        actions.put(service, action);
    }

    /** A GET route: an exact path, or a prefix when the path ends with "/". */
    public void registerGet(String path, Action action) {
        gets.put(path, action);
    }

    /** Lowercase hex MD5 of "k1=v1&k2=v2..." over the fields sorted by key, "sign" left out. */
    public static String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return Store.md5(sb.toString());
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String method = ex.getRequestMethod();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (method.equals("POST")) {
                r = post(ex, path, query);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                r = get(path, query);
            } else {
                r = Reply.raw(405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.error(500, "server error: " + e);
        }
        byte[] out = r.bytes();
        ex.getResponseHeaders().set("Content-Type", r.type());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.status, head ? -1 : out.length);
        if (!head) ex.getResponseBody().write(out);
        ex.close();
    }

    private Reply post(HttpExchange ex, String path, Map<String, String> query) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Req.Upload> files = new LinkedHashMap<>();
        String boundary = type == null ? null : headerParam(type, "boundary");
        if (type != null && type.toLowerCase().startsWith("multipart/") && boundary != null) {
            parseMultipart(body, boundary, fields, files);
        } else {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        if (fields.containsKey("sign")) {
            Map<String, String> all = new HashMap<>(query);
            all.putAll(fields);
            String given = fields.get("sign");
            if (!given.equalsIgnoreCase(sign(fields)) && !given.equalsIgnoreCase(sign(all))) {
                return Reply.error(400, "sign error");
            }
        }
        Map<String, String> params = new LinkedHashMap<>(query);
        params.putAll(fields);
        Action action = actions.get(params.getOrDefault("service", ""));
        if (action == null) return Reply.error(400, "unknown service");
        synchronized (store) {
            return action.handle(new Req(this, path, params, files));
        }
    }

    private Reply get(String path, Map<String, String> query) throws Exception {
        Action action = gets.get(path);
        if (action == null) {
            String best = null;
            for (String p : gets.keySet()) {
                if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            action = best == null ? null : gets.get(best);
        }
        if (action == null) return Reply.raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        synchronized (store) {
            return action.handle(new Req(this, path, new LinkedHashMap<>(query), new LinkedHashMap<>()));
        }
    }

    /** GET /files/<name>: an upload kept in memory, else stubs/data/files/<name>. */
    private static Reply file(Req req) throws IOException {
        String name = req.path.substring("/files/".length());
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        byte[] bytes = req.store().file(name);
        if (bytes == null && !name.isEmpty() && !name.contains("/") && !name.contains("..")) {
            Path f = Store.dataDir().resolve("files").resolve(name);
            if (Files.isRegularFile(f)) bytes = Files.readAllBytes(f);
        }
        if (bytes == null) return Reply.raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return Reply.raw(200, type, bytes);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String headerParam(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, Req.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String name = null;
                String filename = null;
                String contentType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = headerParam(line, "name");
                        filename = headerParam(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null && filename != null) {
                    files.put(name, new Req.Upload(name, filename, contentType, content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
