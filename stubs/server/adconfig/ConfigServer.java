// Stand-in for the app's config server, which can't be had here: a JDK HTTP server on 127.0.0.1 that answers
// GET /apps/<package>/uniqueid/<id> with the JSON config kept for that package, and 404 for an unknown one.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {
    private final HttpServer server;
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    // each request as "<X-Requested-With> <path>"
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void keep(String packageName, String json) {
        configs.put(packageName, json);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestHeaders().getFirst("X-Requested-With") + " " + path);
        String[] parts = path.split("/");
        String config = parts.length == 5 && parts[3].equals("uniqueid") ? configs.get(parts[2]) : null;
        byte[] body = (config == null ? "Not Found" : config).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(config == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
