// Stand-in servers (not the real backends): the base that each stand-in of this folder extends.
// Each one is a JDK HttpServer on 127.0.0.1 at a free port; start() points the server setting
// (a JVM system property, read where the code builds its base URL) at it. See the README.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class StubServer {

    /** What one call sent: its path, and its fields from the query, a form or a multipart body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** An answer: a status, a content type and a body. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every call this stand-in took, oldest first: what tests and the start command read back. */
    public final List<Request> calls = new ArrayList<>();
    private HttpServer server;
    private String url;

    /** The JVM system property that the code reads for this backend's base URL. */
    protected abstract String property();

    /** The path under this server's root that stands for the code's base URL ("/" by default). */
    protected String basePath() {
        return "/";
    }

    protected abstract Response handle(Request request) throws Exception;

    public synchronized String start() throws IOException {
        if (server != null) {
            System.setProperty(property(), url); // back to this sandbox's server: each Robolectric sandbox has its own
            return url;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + basePath();
        System.setProperty(property(), url);
        return url;
    }

    public String url() {
        return url;
    }

    /** A plain PNG the stand-in serves for every image it names (one solid colour). */
    public String imageUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + name + ".png";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                response = new Response(200, "image/png", placeholderPng());
            } else {
                Request request = read(exchange);
                synchronized (this) {
                    calls.add(request);
                    response = handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) form(query, request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) request.params.put("body", text);
            else form(text, request.params);
        }
        return request;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void multipart(byte[] body, String boundary, Request into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=\"")) {
                into.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                into.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Reads a seed file of this folder (stubs/server/data/NAME). */
    protected static String seed(String name) throws IOException {
        return Files.readString(new File("stubs/server/data/" + name).toPath(), StandardCharsets.UTF_8);
    }

    private static byte[] png;

    private static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) png = Files.readAllBytes(new File("stubs/server/data/placeholder.png").toPath());
        return png;
    }
}
