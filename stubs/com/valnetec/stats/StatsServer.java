// Stand-in for the game's stats server (http://stats.example/as), on 127.0.0.1: GET /as/s answers
// {"status":"ok","data":<settings>}; POST /as inflates the zlib body, keeps and prints the JSON.
// Run by itself: java stubs/com/valnetec/stats/StatsServer.java PORT ['{"analyse":{"interval":"60"}}']
package com.valnetec.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.InflaterInputStream;

public class StatsServer {
    private final HttpServer server;
    private final String settings;
    /** The settings requests' query strings, in order. */
    public final List<String> settingsQueries = new CopyOnWriteArrayList<String>();
    /** The posted events' JSON, in order. */
    public final List<String> posts = new CopyOnWriteArrayList<String>();

    public StatsServer(int port, String settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/as/s", this::serveSettings);
        server.createContext("/as", this::receiveEvents);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serveSettings(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        settingsQueries.add(query);
        System.out.println("stats server: settings request " + query);
        answer(exchange, 200, "{\"status\":\"ok\",\"data\":" + settings + "}");
    }

    private void receiveEvents(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        String json;
        try (InputStream in = new InflaterInputStream(exchange.getRequestBody())) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            answer(exchange, 400, "");
            return;
        }
        posts.add(json);
        System.out.println("stats server: received " + json);
        answer(exchange, 200, "{\"status\":\"ok\"}");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = new StatsServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "{}");
        System.out.println("stats server on 127.0.0.1:" + server.getPort());
    }
}
