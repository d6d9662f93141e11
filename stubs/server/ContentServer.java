// Stand-in for the app's content servers (hot lists, movies, matches, weather, horoscope, today in
// history, sentences, chat ...): one small HTTP server on 127.0.0.1 that serves, for each path, the
// JSON it was given (a file <data>/<path>.json, or the body last PUT or POSTed to that path) or a
// file <data>/<path> as it is (pictures), and
// relays every body POSTed to a path to the event-stream listeners of that path (chat).
// Start: java stubs/server/ContentServer.java [port] [data-dir]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentServer {
    private final HttpServer http;
    private final File dataDir;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, List<OutputStream>> listeners = new ConcurrentHashMap<>();

    public ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Serves body for path (a query string, if given, is part of the path). */
    public void put(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        // Repeated slashes count as one, as in most web servers (a target "//a/b" is not read as
        // a host "a" here).
        String target = ex.getRequestURI().toString();
        String path = java.net.URI.create(target.replaceAll("^/{2,}", "/")).getPath().replaceAll("/{2,}", "/");
        String query = ex.getRequestURI().getRawQuery();
        String method = ex.getRequestMethod();
        if ("POST".equals(method) || "PUT".equals(method)) {
            byte[] body = ex.getRequestBody().readAllBytes();
            bodies.put(query == null ? path : path + "?" + query, body);
            relay(path, body);
            send(ex, 200, "application/json", "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else if (String.valueOf(ex.getRequestHeaders().getFirst("Accept")).contains("text/event-stream")) {
            ex.getResponseHeaders().set("Content-Type", "text/event-stream");
            ex.sendResponseHeaders(200, 0);
            OutputStream out = ex.getResponseBody();
            out.write(": open\n\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            listeners.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(out);
        } else {
            byte[] body = query == null ? null : bodies.get(path + "?" + query);
            if (body == null) {
                body = bodies.get(path);
            }
            File file = new File(dataDir, path.substring(1) + ".json");
            if (body == null && dataDir != null && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            File asIs = new File(dataDir, path.substring(1));
            if (body == null && dataDir != null && asIs.isFile()) {
                // Other files (pictures) are served as they are.
                send(ex, 200, Files.probeContentType(asIs.toPath()) == null ? "application/octet-stream"
                        : Files.probeContentType(asIs.toPath()), Files.readAllBytes(asIs.toPath()));
                return;
            }
            if (body == null) {
                send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", body);
            }
        }
    }

    private void relay(String path, byte[] body) {
        List<OutputStream> outs = listeners.get(path);
        if (outs == null) {
            return;
        }
        String event = "data: " + new String(body, StandardCharsets.UTF_8).replace("\n", "\ndata: ") + "\n\n";
        for (OutputStream out : outs) {
            try {
                out.write(event.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                outs.remove(out);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ContentServer server = new ContentServer(port, data);
        System.out.println("content server on " + server.baseUrl() + " serving " + data.getAbsolutePath());
    }
}
