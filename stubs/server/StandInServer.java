/*
 * Stand-in for the servers the app talks to and that can't be had here: the app server, the platform SDK's host
 * lookup, auth, user and config server, the module servers (cart and payments, catalogue, message center, social
 * comments, blogs) and the outside APIs the app calls. It runs on a loopback port in the same JVM as the app;
 * each part's endpoints live in a class of their own beside this one (see PARTS).
 *
 * Helpers the endpoints share:
 *   route(path, handler), routePrefix(prefix, handler)  answer a path / every path under a prefix;
 *   Response.app(x)            the app server's reply {"status":"success","response":x} (VolleyClient reads "response");
 *   dataArray(file), dataObject(file)  a data file /server/data/<file> (stubs/server/data), parsed afresh each call;
 *   dataVersion(file)          a version of a data file's content, for the app's version checks;
 *   shared(name, create)       an in-memory store that every endpoint class can reach by name, made on first use;
 *   nextId()                   a new id, unique for this run.
 */
package server;

import com.fenririx.appservercall.ServerHost;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public final class StandInServer {

    /** The classes whose static register() adds a part's endpoints. */
    private static final String[] PARTS = {
            "server.StartEndpoints", "server.PlatformEndpoints", "server.HomeEndpoints",
            "server.TrackerEndpoints", "server.MotionEndpoints", "server.CommerceEndpoints", "server.SocialEndpoints",
            "server.ModulesEndpoints", "server.OutsideEndpoints"};

    private static final Map<String, Handler> EXACT = new ConcurrentHashMap<>();
    private static final Map<String, Handler> PREFIXES = new ConcurrentHashMap<>();
    private static final Map<String, Object> SHARED = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final AtomicInteger ANSWERING = new AtomicInteger();
    private static volatile long lastAnswer;
    private static HttpServer http;
    private static String base;

    private StandInServer() {
    }

    /** Starts the server once, points the app's hosts at it (ServerHost) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (http != null) {
            return base;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", StandInServer::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty(ServerHost.PROPERTY, base);
        for (String part : PARTS) {
            try {
                Class.forName(part).getMethod("register").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        return base;
    }

    /** Answers requests to this exact path, whatever the method. */
    public static void route(String path, Handler handler) {
        EXACT.put(path, handler);
    }

    /** Answers requests to every path that starts with the prefix (the longest prefix wins). */
    public static void routePrefix(String prefix, Handler handler) {
        PREFIXES.put(prefix, handler);
    }

    /** The data file /server/data/<file> as a JSON array. */
    public static JSONArray dataArray(String file) {
        try {
            return new JSONArray(dataText(file));
        } catch (JSONException e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** The data file /server/data/<file> as a JSON object. */
    public static JSONObject dataObject(String file) {
        try {
            return new JSONObject(dataText(file));
        } catch (JSONException e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** A version of the data file's content: it changes whenever the file does. */
    public static String dataVersion(String file) {
        return Integer.toHexString(dataText(file).hashCode());
    }

    /** The store of this name that all endpoints share, made by create on first use. */
    @SuppressWarnings("unchecked")
    public static <T> T shared(String name, Supplier<T> create) {
        return (T) SHARED.computeIfAbsent(name, key -> create.get());
    }

    /** A new id, unique for this run. */
    public static long nextId() {
        return IDS.incrementAndGet();
    }

    private static String dataText(String file) {
        InputStream in = StandInServer.class.getResourceAsStream("/server/data/" + file);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + file);
        }
        try (InputStream stream = in) {
            return readAll(stream);
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** True when no request is being answered and none has been for the given time (the tests' boundary). */
    public static boolean quietFor(long millis) {
        return ANSWERING.get() == 0 && System.currentTimeMillis() - lastAnswer >= millis;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        ANSWERING.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            ANSWERING.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(),
                    readAll(exchange.getRequestBody()));
            Handler handler = find(request.path);
            if (handler == null) {
                System.err.println("stand-in server: no endpoint for " + request.method + " " + request.path);
                response = Response.status(404, "{\"status\":\"error\",\"message\":\"no such endpoint\"}");
            } else {
                response = handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, "{\"status\":\"error\",\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        byte[] body = response.body;
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Handler find(String path) {
        Handler handler = EXACT.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String prefix : PREFIXES.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : PREFIXES.get(best);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
