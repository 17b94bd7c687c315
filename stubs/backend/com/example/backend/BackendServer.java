// Stand-in for the app's JSON web-service backend (ApiClients, JsonRpcClient) on loopback; also the other hosts the
// app names (banner, product registry), reached when the JVM's http.proxyHost/http.proxyPort point here.
package com.example.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** One method: the request's params and the caller (null for an open method called without valid credentials). */
    public interface Handler {
        JsonElement handle(JsonObject params, Store.User user);
    }

    /** Another host: the path and the query and JSON-body params; null answers 404. */
    public interface HostHandler {
        JsonElement handle(String path, JsonObject params);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, HostHandler> hosts = new HashMap<>();
    /** Files served by GET at their path (uploaded images). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The Authorization header of the last request to another host, null when it had none. */
    public volatile String otherHostAuth;
    private HttpServer server;

    public BackendServer() {
        CoreServices.register(this);
        BannerServices.register(this);
        CustomerServices.register(this);
        GoodsServices.register(this);
        OrderServices.register(this);
        StockServices.register(this);
        ReportServices.register(this);
        ToolsServices.register(this);
    }

    /** A "service/method" that needs a logged-in caller (Basic auth). */
    public void on(String key, Handler h) { handlers.put(key, h); }

    /** A "service/method" anyone may call. */
    public void open(String key, Handler h) {
        handlers.put(key, h);
        open.add(key);
    }

    public void host(String name, HostHandler h) { hosts.put(name, h); }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::exchange);
        server.start();
        return port();
    }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    /** Sends the JVM's plain-http requests to other hosts here (loopback stays direct). */
    public void proxyOtherHosts() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public String lastCode(String phone) { return store.lastCode(phone); }

    public void setCurrentVersion(String version) { store.appVersion.addProperty("version", version); }

    public static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] file = files.get(ex.getRequestURI().getPath());
        if (file != null) {
            send(ex, 200, "image/jpeg", file);
            return;
        }
        int status = 200;
        String out;
        try {
            String body = read(ex.getRequestBody()), host = ex.getRequestHeaders().getFirst("Host");
            HostHandler h = hosts.get(host == null ? "" : host.replaceFirst(":\\d+$", ""));
            if (h != null) otherHostAuth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (store) {
                out = h == null ? jsonws(ex.getRequestURI().getPath(), body, ex.getRequestHeaders().getFirst("Authorization"))
                        : json(h.handle(ex.getRequestURI().getPath(), params(ex.getRequestURI().getRawQuery(), body)));
            }
            if (out == null) throw new UnsupportedOperationException();
        } catch (UnsupportedOperationException e) {
            status = 404;
            out = "backend stand-in: no handler for " + ex.getRequestURI() + " " + e.getMessage();
            System.err.println(out);
        } catch (RuntimeException e) {
            status = 500;
            out = e.toString();
            e.printStackTrace();
        }
        send(ex, status, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private String jsonws(String path, String body, String auth) {
        if (!path.startsWith("/api/jsonws/")) return null;
        String rest = path.substring(12);
        JsonObject in = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        if (rest.contains("/")) {
            try {
                return json(call(rest, in, auth));
            } catch (Fail f) {
                return "{\"errorCode\":" + f.code + "}";
            }
        }
        JsonObject r = new JsonObject();
        r.add("id", in.get("id"));
        JsonElement p = in.get("params");
        if (p != null && p.isJsonArray() && p.getAsJsonArray().size() > 0) p = p.getAsJsonArray().get(0);
        try {
            JsonElement res = call(rest + "/" + str(in, "method"), p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject(), auth);
            if (res != null) r.add("result", res); // a void method answers neither result nor error
        } catch (Fail f) {
            r.addProperty("error", f.text);
        }
        return json(r);
    }

    private JsonElement call(String key, JsonObject params, String auth) {
        Handler h = handlers.get(key);
        if (h == null) throw new UnsupportedOperationException(key);
        return h.handle(params, store.login(auth, !open.contains(key)));
    }

    private static String json(JsonElement e) { return e == null ? null : GSON.toJson(e); }

    private static JsonObject params(String query, String body) throws IOException {
        JsonObject p = body.trim().startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            p.addProperty(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
