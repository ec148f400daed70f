/*
 * Stand-in for the app's servers (sign-in, version info, memories, albums, comments, tags, persons, portraits,
 * places, messages, chat tokens, help data). The real services cannot be reached from here, so this in-memory
 * HTTP server on this machine's loopback does the work of the calls the app makes. The app is pointed at it by
 * the system property CloudManager.LOCAL_SERVER_URL. Each part of the app registers its calls in a class of
 * this package (see Routes).
 */
package org.welraria.stub.server;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer implements AutoCloseable {

    /** The system property the app reads its hosts from (CloudManager.LOCAL_SERVER_URL). */
    public static final String URL_PROPERTY = "org.welraria.server.url";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** The query as sent (still percent-encoded), or null. */
        public final String rawQuery;
        public final Map<String, String> headers;
        public final byte[] body;
        public final List<String> groups;

        Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] body, List<String> groups) {
            this.method = method;
            this.path = path;
            this.query = parseQuery(rawQuery);
            this.rawQuery = rawQuery;
            this.headers = headers;
            this.body = body;
            this.groups = groups;
        }

        /** The n-th capture group of the route's path pattern. */
        public String group(int n) {
            return groups.get(n - 1);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(text(), type);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(text());
        }
    }

    /** One reply. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response json(int status, Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response empty(int status) {
            return new Response(status, null, new byte[0]);
        }

        public static Response redirect(String location) {
            Response r = empty(302);
            r.headers.put("Location", location);
            return r;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** The in-memory data all routes share. */
    public final Store store = new Store();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        Routes.registerAll(this);
    }

    /** Starts a server on a free loopback port and points the app at it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a call; pathRegex is matched against the whole path, without the query. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** "METHOD path" of every request served so far, oldest first. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    @Override
    public void close() {
        http.stop(0);
        System.clearProperty(URL_PROPERTY);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        log.add(method + " " + path);
        Response response;
        try {
            response = dispatch(exchange, method, path);
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        if (response.contentType != null) {
            exchange.getResponseHeaders().add("Content-Type", response.contentType);
        }
        boolean noBody = response.body.length == 0 || method.equals("HEAD") || response.status == 204 || response.status == 304;
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private Response dispatch(HttpExchange exchange, String method, String path) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            // A HEAD request on a path that has only a GET route gets 405 here, because only the
            // redirect paths register HEAD; an HTTP server normally answers HEAD wherever it
            // answers GET.
            if (!route.method.equals(method)) {
                continue;
            }
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) {
                groups.add(m.group(i) == null ? null : URLDecoder.decode(m.group(i), "UTF-8"));
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(), headers,
                    readAll(exchange.getRequestBody()), groups);
            return route.handler.handle(request);
        }
        // The 405 here carries no Allow header, while an HTTP server sends Allow with a 405 to
        // list the methods the path takes.
        return Response.text(pathKnown ? 405 : 404, method + " " + path + " is not served here");
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
