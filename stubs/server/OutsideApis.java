// Stand-in for the outside web APIs the app calls at fixed https URLs (Google Maps, newsapi.org, media hosts); not the app's code.
package com.callevik.standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server on 127.0.0.1:443 for every host in {@link #HOSTS}, routed by the Host header,
 * answering from the query alone (and, for news and media, from a {@link StandInServer}):
 * Google geocode (an address made of the coordinates), directions (straight legs through origin,
 * waypoints and destination, with encoded polylines and haversine distances), places (nearby
 * points around the location, the searched text at the bias centre, autocomplete of the input),
 * roads snapToRoads (the path's own points), static maps (a PNG of the asked size with a marker),
 * newsapi.org /v2/everything (the server's feed posts matching q, each with its page at
 * /articles/{postId}), and the media hosts (files uploaded to the server, profile pictures by user
 * or group id). Setup, once per JVM: the hosts
 * file of -Djdk.net.hosts.file maps the names to 127.0.0.1, {@link #ensureCertificates} makes a CA
 * and a server certificate with keytool and writes the CA into the trust store that
 * -Djavax.net.ssl.trustStore names, then {@link #start} runs the server (after Robolectric has
 * installed Conscrypt, since the server's TLS comes from the first provider).
 */
public final class OutsideApis {

    public static final String[] HOSTS = {"maps.googleapis.com", "roads.googleapis.com", "newsapi.org",
            "tenant.platform.example", "uploads.example", "static.example", "static.app.example", "static.cdn.example",
            "static.media.example", "static.media-host.example", "static.callevik.com", "static.company.example",
            "static.profiles.example", "localhost"};
    static final char[] PASSWORD = "changeit".toCharArray();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final StandInServer server;
    private HttpsServer https;

    private OutsideApis(StandInServer server) {
        this.server = server;
    }

    // ---- certificates

    /**
     * Makes a CA and a server certificate naming every host, with the JDK's keytool, in dir:
     * stub-ca.p12, stub-server.p12 and, unless -Djavax.net.ssl.trustStore names another file,
     * stub-truststore.p12 holding the CA (password changeit); kept files are reused. Returns the
     * server key store. Call it before the JVM's first HTTPS use: the default trust is read once.
     */
    public static synchronized File ensureCertificates(File dir) throws IOException, InterruptedException {
        String done = System.getProperty("standin.outside.keystore");
        if (done != null) {
            return new File(done);
        }
        dir.mkdirs();
        File ca = new File(dir, "stub-ca.p12");
        File keys = new File(dir, "stub-server.p12");
        File csr = new File(dir, "stub-server.csr");
        File signed = new File(dir, "stub-server.pem");
        File caPem = new File(dir, "stub-ca.pem");
        String trustPath = System.getProperty("javax.net.ssl.trustStore");
        File trust = trustPath != null ? new File(trustPath) : new File(dir, "stub-truststore.p12");
        if (keys.isFile() && trust.isFile()) {
            System.setProperty("standin.outside.keystore", keys.getAbsolutePath());
            return keys;
        }
        for (File file : new File[]{ca, keys, csr, signed, caPem, trust}) {
            file.delete();
        }
        StringBuilder names = new StringBuilder();
        for (String host : HOSTS) {
            names.append(names.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        String pw = new String(PASSWORD);
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=Stand-in CA",
                "-ext", "bc:c", "-validity", "3650", "-storetype", "PKCS12", "-keystore", ca.getPath(), "-storepass", pw, "-keypass", pw);
        keytool("-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=stand-in",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", pw, "-keypass", pw);
        keytool("-certreq", "-alias", "server", "-keystore", keys.getPath(), "-storepass", pw, "-file", csr.getPath());
        keytool("-gencert", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", pw, "-infile", csr.getPath(),
                "-outfile", signed.getPath(), "-rfc", "-validity", "3650", "-ext", names.toString(), "-ext", "EKU=serverAuth");
        keytool("-exportcert", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", pw, "-rfc", "-file", caPem.getPath());
        keytool("-importcert", "-noprompt", "-alias", "ca", "-file", caPem.getPath(), "-keystore", keys.getPath(), "-storepass", pw);
        keytool("-importcert", "-alias", "server", "-file", signed.getPath(), "-keystore", keys.getPath(), "-storepass", pw);
        keytool("-importcert", "-noprompt", "-alias", "stand-in-ca", "-file", caPem.getPath(), "-storetype", "PKCS12",
                "-keystore", trust.getPath(), "-storepass", pw);
        System.setProperty("standin.outside.keystore", keys.getAbsolutePath());
        System.out.println("outside APIs: CA written to trust store " + trust.getAbsolutePath());
        return keys;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    // ---- server

    /** Starts the HTTPS server on 127.0.0.1:443 with the key store of {@link #ensureCertificates}; server may be null. */
    public static OutsideApis start(StandInServer server, File keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        OutsideApis apis = new OutsideApis(server);
        apis.https = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 0);
        apis.https.setHttpsConfigurator(new HttpsConfigurator(context));
        apis.https.createContext("/", apis::serve);
        apis.https.start();
        return apis;
    }

    public void stop() {
        https.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = StandInServer.query(exchange.getRequestURI().getRawQuery());
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object reply = answer(host, path, query);
            if (reply instanceof AreaState.Blob) {
                AreaState.Blob blob = (AreaState.Blob) reply;
                type = blob.contentType == null ? "application/octet-stream" : blob.contentType;
                body = blob.bytes;
            } else if (reply == null) {
                code = 404;
                body = MAPPER.writeValueAsBytes(State.map("error", "no stand-in for " + host + path));
            } else {
                body = MAPPER.writeValueAsBytes(reply);
            }
        } catch (RuntimeException e) {
            code = 400;
            body = MAPPER.writeValueAsBytes(State.map("status", "INVALID_REQUEST", "error_message", String.valueOf(e.getMessage())));
        }
        System.out.println("outside APIs: " + exchange.getRequestMethod() + " https://" + host + path + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply for a request: a JSON map, a Blob, or null for 404. */
    private Object answer(String host, String path, Map<String, String> query) throws IOException {
        // No route reads a key parameter, so requests without an API key are answered, where
        // Google's web services reject them with REQUEST_DENIED.
        if (host.equals("maps.googleapis.com")) {
            switch (path) {
                case "/maps/api/geocode/json":
                    return geocode(query);
                case "/maps/api/directions/json":
                    return directions(query);
                case "/maps/api/place/nearbysearch/json":
                    return nearby(query);
                case "/maps/api/place/findplacefromtext/json":
                    return findPlace(query);
                case "/maps/api/place/autocomplete/json":
                    return autocomplete(query);
                case "/maps/api/staticmap":
                    return new AreaState.Blob("map.png", "image/png", staticMap(query));
                default:
                    return null;
            }
        }
        if (host.equals("roads.googleapis.com") && path.equals("/v1/snapToRoads")) {
            return snapToRoads(query);
        }
        // The top-headlines path gets the same search of q as everything, so its country, category
        // and sources parameters have no effect here, while newsapi.org filters headlines by them.
        if (host.equals("newsapi.org") && (path.equals("/v2/everything") || path.equals("/v2/top-headlines"))) {
            return news(query);
        }
        if (server == null) {
            return null;
        }
        synchronized (server.state) {
            if (host.equals("newsapi.org") && path.startsWith("/articles/")) {
                return article(path.substring("/articles/".length()));
            }
            return media(host, path);
        }
    }

    // ---- Google Maps

    static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("expected lat,lng but got " + text);
        }
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new IllegalArgumentException("coordinates out of range: " + text);
        }
        return new double[]{lat, lng};
    }

    static String address(double lat, double lng) {
        return String.format(Locale.US, "%.5f° %s, %.5f° %s", Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lng), lng >= 0 ? "E" : "W");
    }

    static Map<String, Object> location(double lat, double lng) {
        return State.map("lat", lat, "lng", lng);
    }

    static Map<String, Object> geocode(Map<String, String> query) {
        // Only reverse geocoding by latlng is answered. It returns one result whose formatted
        // address is the coordinates themselves, such as 52.52000° N, 13.40500° E, and a forward
        // lookup by address always gets ZERO_RESULTS here, where Google would geocode the address.
        if (query.get("latlng") == null) {
            return State.map("status", "ZERO_RESULTS", "results", new ArrayList<>());
        }
        double[] point = latLng(query.get("latlng"));
        List<Object> results = new ArrayList<>();
        results.add(State.map("formatted_address", address(point[0], point[1]),
                "geometry", State.map("location", location(point[0], point[1]), "location_type", "ROOFTOP"),
                "place_id", String.format(Locale.US, "ll:%.6f,%.6f", point[0], point[1]), "types", List.of("plus_code")));
        return State.map("status", "OK", "results", results);
    }

    /** Straight legs from origin through each waypoint to destination, as the app's DirectionsJSONParser reads them. */
    static Map<String, Object> directions(Map<String, String> query) {
        List<double[]> points = new ArrayList<>();
        points.add(latLng(query.get("origin")));
        for (String waypoint : query.getOrDefault("waypoints", "").split("\\|")) {
            if (!waypoint.trim().isEmpty() && !waypoint.startsWith("optimize:")) {
                points.add(latLng(waypoint.replace("via:", "")));
            }
        }
        points.add(latLng(query.get("destination")));
        String mode = query.getOrDefault("mode", "driving");
        // Each leg is a straight great-circle line at a fixed speed per mode, not a road route as
        // Google gives. A 1000 m driving leg takes round(1000 / 11) = 91 s, shown as "1 mins".
        // Transit and avoid options are ignored, and waypoint order is never optimized.
        double speed = mode.equals("walking") ? 1.4 : mode.equals("bicycling") ? 4.0 : 11.0;
        List<Object> legs = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            double[] from = points.get(i - 1);
            double[] to = points.get(i);
            int metres = (int) Math.round(TrackerHandlers.haversine(from[0], from[1], to[0], to[1]) * 1000);
            int seconds = (int) Math.round(metres / speed);
            Map<String, Object> distance = State.map("value", metres, "text", metres >= 1000
                    ? String.format(Locale.US, "%.1f km", metres / 1000.0) : metres + " m");
            Map<String, Object> duration = State.map("value", seconds, "text", Math.max(1, seconds / 60) + " mins");
            List<Object> steps = new ArrayList<>();
            steps.add(State.map("distance", distance, "duration", duration, "start_location", location(from[0], from[1]),
                    "end_location", location(to[0], to[1]), "travel_mode", mode.toUpperCase(Locale.ROOT),
                    "polyline", State.map("points", polyline(List.of(from, to)))));
            legs.add(State.map("distance", distance, "duration", duration, "start_address", address(from[0], from[1]),
                    "end_address", address(to[0], to[1]), "start_location", location(from[0], from[1]),
                    "end_location", location(to[0], to[1]), "steps", steps));
        }
        List<Object> routes = new ArrayList<>();
        routes.add(State.map("summary", "straight line", "legs", legs, "overview_polyline", State.map("points", polyline(points))));
        return State.map("status", "OK", "routes", routes, "geocoded_waypoints", new ArrayList<>());
    }

    /** Google's encoded polyline algorithm. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** Four points on the circle of half the radius around the location (north, east, south, west). */
    static Map<String, Object> nearby(Map<String, String> query) {
        double[] centre = latLng(query.get("location"));
        double radius = query.get("radius") == null ? 1500 : Double.parseDouble(query.get("radius"));
        String[] names = {"north", "east", "south", "west"};
        List<Object> results = new ArrayList<>();
        // The results are four made-up points at half the radius from the location, not real
        // places, and type, keyword, rankby and page tokens are ignored. With the default radius
        // of 1500, each point is named like "750 m north".
        for (int i = 0; i < 4; i++) {
            double d = radius / 2 / 111320.0;
            double lat = centre[0] + (i == 0 ? d : i == 2 ? -d : 0);
            double lng = centre[1] + (i == 1 ? d : i == 3 ? -d : 0) / Math.max(0.01, Math.cos(Math.toRadians(centre[0])));
            results.add(State.map("name", Math.round(radius / 2) + " m " + names[i], "vicinity", address(lat, lng),
                    "geometry", State.map("location", location(lat, lng)),
                    "place_id", String.format(Locale.US, "ll:%.6f,%.6f", lat, lng)));
        }
        return State.map("status", "OK", "results", results);
    }

    /** The searched text as one candidate at the centre of the location bias. */
    static Map<String, Object> findPlace(Map<String, String> query) {
        String input = query.getOrDefault("input", "").trim();
        String bias = query.get("locationbias");
        // Google searches for the input text. Here the text is echoed back as the one candidate's
        // name, placed at the bias point, and the fields parameter is ignored. A request without a
        // point or circle bias gets ZERO_RESULTS, where Google would still search.
        if (input.isEmpty() || bias == null || !bias.contains(":")) {
            return State.map("status", "ZERO_RESULTS", "candidates", new ArrayList<>());
        }
        String at = bias.substring(bias.indexOf(':') + 1);
        double[] point = latLng(at.contains("@") ? at.substring(at.indexOf('@') + 1) : at);
        List<Object> candidates = new ArrayList<>();
        candidates.add(State.map("name", input, "formatted_address", input + ", " + address(point[0], point[1]),
                "geometry", State.map("location", location(point[0], point[1]))));
        return State.map("status", "OK", "candidates", candidates);
    }

    static Map<String, Object> autocomplete(Map<String, String> query) {
        String input = query.getOrDefault("input", "").trim();
        List<Object> predictions = new ArrayList<>();
        // The input is echoed as the one prediction, with a place_id of "text:" plus the input,
        // where Google returns matching places with real ids. An empty input gives ZERO_RESULTS.
        if (!input.isEmpty()) {
            predictions.add(State.map("description", input, "place_id", "text:" + input,
                    "structured_formatting", State.map("main_text", input)));
        }
        return State.map("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    static Map<String, Object> snapToRoads(Map<String, String> query) {
        List<Object> snapped = new ArrayList<>();
        String[] points = query.getOrDefault("path", "").split("\\|");
        // The points come back unmoved and interpolate is ignored, whereas the Roads API moves
        // each point onto the nearest road and can add points between them.
        for (int i = 0; i < points.length; i++) {
            if (!points[i].trim().isEmpty()) {
                double[] point = latLng(points[i]);
                snapped.add(State.map("location", State.map("latitude", point[0], "longitude", point[1]), "originalIndex", i,
                        "placeId", String.format(Locale.US, "ll:%.6f,%.6f", point[0], point[1])));
            }
        }
        return State.map("snappedPoints", snapped);
    }

    /** A PNG of ?size=WxH (at most 640x640) with a red marker in the middle when markers are asked for. */
    static byte[] staticMap(Map<String, String> query) throws IOException {
        String[] size = query.getOrDefault("size", "300x200").split("x");
        int width = Math.max(1, Math.min(640, Integer.parseInt(size[0].trim())));
        int height = Math.max(1, Math.min(640, Integer.parseInt(size.length > 1 ? size[1].trim() : size[0].trim())));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The image is a plain grey field with a white cross and no map tiles. Center, zoom,
        // scale, path and the markers' positions and styles are ignored, and any markers parameter
        // only draws one red dot at the middle.
        g.setColor(new Color(0xE8, 0xEA, 0xED));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xFF, 0xFF, 0xFF));
        g.fillRect(0, height / 2 - 2, width, 4);
        g.fillRect(width / 2 - 2, 0, 4, height);
        if (query.containsKey("markers")) {
            g.setColor(new Color(0xEA, 0x43, 0x35));
            g.fillOval(width / 2 - 6, height / 2 - 6, 12, 12);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- newsapi.org

    /** The server's feed posts whose text contains any word of q, newest first. */
    private Map<String, Object> news(Map<String, String> query) {
        List<String> words = new ArrayList<>();
        // newsapi.org searches news sources and needs an apiKey. Here the key is ignored and only
        // the server's feed posts are searched. Each word of q is matched as a lower-case
        // substring of title, description and message, and OR and AND are dropped instead of being
        // read as operators. Language, dates, sorting and paging are ignored, so every match is
        // returned.
        for (String word : query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !word.equals("or") && !word.equals("and")) {
                words.add(word);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        if (server != null) {
            synchronized (server.state) {
                for (Map<String, Object> post : AreaState.of(server.state).posts.values()) {
                    String text = (post.get("title") + " " + post.get("description") + " " + post.get("message")).toLowerCase(Locale.ROOT);
                    if (words.isEmpty() || words.stream().anyMatch(text::contains)) {
                        found.add(post);
                    }
                }
            }
        }
        found.sort((a, b) -> Long.compare(((Number) b.get("createdOn")).longValue(), ((Number) a.get("createdOn")).longValue()));
        List<Object> articles = new ArrayList<>();
        for (Map<String, Object> post : found) {
            Map<String, Object> media = AreaState.asMap(post.get("mediaInfo"));
            String text = post.get("description") != null ? String.valueOf(post.get("description")) : AreaState.str(post.get("message"));
            articles.add(State.map("source", State.map("id", null, "name", post.get("createdByName")),
                    "author", post.get("createdByName"), "title", post.get("title") != null ? post.get("title") : text,
                    "description", text, "url", "https://newsapi.org/articles/" + post.get("postId"), "urlToImage", media.get("url"),
                    "publishedAt", Instant.ofEpochMilli(((Number) post.get("createdOn")).longValue()).toString()));
        }
        return State.map("status", "ok", "totalResults", articles.size(), "articles", articles);
    }

    /** An article's page (its url): the post's text as HTML, or null (404) for an unknown post. */
    private Object article(String postId) {
        Map<String, Object> post = AreaState.of(server.state).posts.get(postId);
        if (post == null) {
            return null;
        }
        String text = (post.get("description") != null ? String.valueOf(post.get("description")) : AreaState.str(post.get("message")))
                .replace("&", "&amp;").replace("<", "&lt;");
        return new AreaState.Blob("article.html", "text/html; charset=utf-8",
                ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- media hosts

    /** Uploaded files by key or name, and /{userId or groupId}/profile on the static hosts. */
    private Object media(String host, String path) {
        AreaState areas = AreaState.of(server.state);
        String[] parts = path.replaceAll("^/+", "").split("/");
        if (path.startsWith("/uploaded/core/media/directory/") && parts.length >= 6) {
            AreaState.Blob blob = areas.blobs.get(parts[5]);
            Map<String, Object> media = parts.length >= 7 ? server.state.media.get(parts[6]) : null;
            if (blob == null && media != null) {
                String[] url = String.valueOf(AreaState.asMap(media.get("mediaInfo")).get("url")).split("/");
                blob = url.length > 1 ? areas.blobs.get(url[1]) : null;
            }
            return blob;
        }
        if (path.startsWith("/uploads/")) {
            return areas.blobs.get(parts[parts.length - 1]);
        }
        if (host.startsWith("static.") && parts.length == 2 && parts[1].equals("profile")) {
            State.User user = server.state.user(parts[0]);
            Map<String, Object> group = server.state.group(parts[0]);
            String url = user != null ? user.imageUrl : group != null ? AreaState.str(group.get("imageUrl")) : null;
            int at = url == null ? -1 : url.indexOf("/api/core/media/files/");
            return at < 0 ? null : areas.blobs.get(url.substring(at + "/api/core/media/files/".length()));
        }
        return null;
    }

    /** The place calls of ServiceInterfaceCompanyApi go to the base URL; they get the Google JSON itself (not the envelope). */
    static void register(StandInServer server) {
        server.openRoute("GET", "/maps/api/place/autocomplete/json", call -> json(call, autocomplete(queryOf(call))));
        server.openRoute("GET", "/api/place/findplacefromtext/json", call -> json(call, findPlace(queryOf(call))));
    }

    private static Map<String, String> queryOf(Call call) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String key : new String[]{"input", "location", "radius", "types", "locationbias", "inputtype"}) {
            if (call.query(key) != null) {
                query.put(key, call.query(key));
            }
        }
        return query;
    }

    private static byte[] json(Call call, Object value) throws IOException {
        call.responseHeaders.put("Content-Type", "application/json; charset=utf-8");
        return MAPPER.writeValueAsBytes(value);
    }

    /** Runs the server alone with a fresh stand-in server behind it: java ... OutsideApis [dir for the key stores]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        System.out.println(server.start());
        start(server, ensureCertificates(new File(args.length > 0 ? args[0] : "target")));
        System.out.println("outside APIs on https://127.0.0.1:443");
    }
}
