// Stand-in for the app's server (not the app's code): a small in-memory HTTP server for local runs and tests.
package com.callevik.standin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: answers the Retrofit calls of com.callevik.android.Networking on
 * 127.0.0.1 at a free port, from the in-memory {@link State}. Every reply is the SPResult envelope
 * (status 0 = OK, message, response); errors come with a non-2xx HTTP code and the envelope in the
 * error body. Every call except sign-up, login, OTP and the company lookup needs a known token in
 * the "auth" header (or Cookie), otherwise 401. Routes come from one handler class per area,
 * registered in the constructor.
 */
public class StandInServer {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String method, String[] segments, boolean open, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.open = open;
            this.handler = handler;
        }
    }

    public final State state;
    private final ObjectMapper mapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private volatile String minAppVersion;

    public StandInServer() {
        state = new State(mapper);
        new AccountHandlers(this);
        new NotificationHandlers(this);
        new ContactHandlers(this);
        new CompanyHandlers(this);
        new GroupHandlers(this);
        new ChatHandlers(this);
        new FormHandlers(this);
        new TaskHandlers(this);
        new TrackerHandlers(this);
        new MediaHandlers(this);
        new NodeHandlers(this);
        new ReportHandlers(this);
        new AlertHandlers(this);
        new LedgerHandlers(this);
        new PaymentHandlers(this);
    }

    /** A route that needs a signed-in caller; {name} segments become path parameters. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, segments(pattern), false, handler));
    }

    /** A route that needs no token. */
    public void openRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, segments(pattern), true, handler));
    }

    /** Binds 127.0.0.1 at a free port and returns the base URL, e.g. "http://127.0.0.1:41234". */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        synchronized (state) {
            state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            return state.baseUrl;
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String baseUrl() {
        synchronized (state) {
            return state.baseUrl;
        }
    }

    /** The OTP last sent to this phone (what the user would read in the SMS), or null. */
    public String lastOtp(String phone) {
        synchronized (state) {
            return state.lastOtp(phone);
        }
    }

    /** Takes the FCM data messages queued for a device token (see {@link FcmStandIn}). */
    public List<Map<String, String>> takePushes(String deviceToken) {
        synchronized (state) {
            return state.takePushes(deviceToken);
        }
    }

    /** Operator action (no app call creates companies): adds a company, e.g. status "APPROVED", authType "nonldap". */
    public String addCompany(String name, String subdomain, String authType, String status) {
        synchronized (state) {
            return CompanyHandlers.addCompany(state, name, subdomain, authType, status);
        }
    }

    /** Operator action: approves a user's company profile and pushes PROFILE_APPROVED to the user. */
    public void approveProfile(String companyId, String userId) {
        synchronized (state) {
            CompanyHandlers.approveProfile(state, companyId, userId);
        }
    }

    /** Operator action: clients older than this version (the 4th '$' field of User-Agent; none counts as 0) get HTTP 426. */
    public void requireAppVersion(String version) {
        minAppVersion = version;
    }

    private static boolean older(String version, String min) {
        String[] a = version == null ? new String[0] : version.split("\\.");
        String[] b = min.split("\\.");
        for (int i = 0; i < b.length; i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            if (x != Integer.parseInt(b[i])) {
                return x < Integer.parseInt(b[i]);
            }
        }
        return false;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int httpCode = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] raw = null;
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        try {
            String[] path = segments(rawPath);
            String[] agent = String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")).split("\\$");
            if (minAppVersion != null && older(agent.length > 3 ? agent[3] : null, minAppVersion)) {
                throw new ApiError(426, 426, "Please update the app to continue");
            }
            Route route = null;
            Map<String, String> params = null;
            for (Route candidate : routes) {
                if (candidate.method.equals(method) && (params = match(candidate.segments, path)) != null) {
                    route = candidate;
                    break;
                }
            }
            if (route == null) {
                throw ApiError.notFound("No such API: " + method + " " + rawPath);
            }
            Call call = new Call(method, rawPath, params, query(exchange.getRequestURI().getRawQuery()),
                    body(exchange.getRequestBody(), exchange.getRequestHeaders().getFirst("Content-Type")), exchange.getRequestHeaders());
            synchronized (state) {
                if (!route.open) {
                    call.userId = authenticate(call);
                }
                Object response = route.handler.handle(call);
                raw = response instanceof byte[] ? (byte[]) response : null;
                envelope.put("status", 0);
                envelope.put("message", call.message);
                envelope.put("response", response);
                headers.putAll(call.responseHeaders);
            }
        } catch (ApiError e) {
            httpCode = e.http;
            envelope.put("status", e.status);
            envelope.put("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            httpCode = 500;
            envelope.put("status", 500);
            envelope.put("message", String.valueOf(e));
        }
        System.out.println("stand-in server: " + method + " " + rawPath + " -> " + httpCode + " " + envelope.get("status")
                + " " + envelope.get("message"));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if ("HEAD".equals(method)) {
            exchange.sendResponseHeaders(httpCode, -1);
            exchange.close();
            return;
        }
        if (raw != null && httpCode == 200) {
            exchange.sendResponseHeaders(httpCode, raw.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw);
            }
            return;
        }
        byte[] bytes = mapper.writeValueAsBytes(envelope);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String authenticate(Call call) {
        String token = call.header("auth");
        if (token == null || token.isEmpty()) {
            token = call.header("Cookie");
        }
        String userId = token == null ? null : state.tokens.get(token.trim());
        if (userId == null || state.user(userId) == null) {
            throw new ApiError(401, 401, "Your session has expired, please log in again");
        }
        return userId;
    }

    /** A JSON body parsed; any other content type (uploads, multipart) as its raw bytes. */
    private Object body(InputStream in, String contentType) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        if (bytes.size() == 0) {
            return null;
        }
        if (contentType != null && !contentType.toLowerCase().contains("json")) {
            return bytes.toByteArray();
        }
        try {
            return mapper.readValue(bytes.toByteArray(), Object.class);
        } catch (IOException e) {
            throw ApiError.bad("Malformed JSON body");
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // a repeated key (e.g. reportId=a&reportId=b) keeps all its values, comma-separated
                query.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                        (first, next) -> first + "," + next);
            }
        }
        return query;
    }

    /** Path segments without empty ones, so "/a/b/", "a/b" and "/a/b" are the same path. */
    private static String[] segments(String path) {
        List<String> list = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                list.add(segment);
            }
        }
        return list.toArray(new String[0]);
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String value = URLDecoder.decode(path[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), value);
            } else if (!pattern[i].equals(value)) {
                return null;
            }
        }
        return params;
    }

    /** Runs the server alone: prints the base URL, then serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        System.out.println(server.start());
    }
}
