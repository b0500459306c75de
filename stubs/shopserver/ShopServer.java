// Stand-in for the shop's API server, which can't be had: a small data-driven HTTP server on 127.0.0.1.
// Runs and tests give it records (request path, parameters, data); a call gets the data of the newest record
// whose parameters all equal the call's, as {"code":0,"msg":"","data":...}; a call that matches none gets a
// non-zero code and a message. Query and form parameters count alike.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    private static final Gson GSON = new Gson();

    private static class Record {
        final String path;
        final Map<String, String> params;
        final Object data;

        Record(String path, Map<String, String> params, Object data) {
            this.path = path;
            this.params = params;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> callPaths = Collections.synchronizedList(new ArrayList<>());

    private ShopServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static ShopServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ShopServer shop = new ShopServer(http);
        http.createContext("/", shop::answer);
        http.start();
        return shop;
    }

    /** The server's address, e.g. "http://127.0.0.1:40123", with no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stores a record: a call to path whose parameters include all of params gets data. */
    public ShopServer put(String path, Map<String, String> params, Object data) {
        records.add(new Record(path, new LinkedHashMap<>(params), data));
        return this;
    }

    /** The parameters of each call made to path, oldest first. */
    public List<Map<String, String>> calls(String path) {
        List<Map<String, String>> result = new ArrayList<>();
        synchronized (calls) {
            for (int i = 0; i < calls.size(); i++) {
                if (callPaths.get(i).equals(path)) {
                    result.add(calls.get(i));
                }
            }
        }
        return result;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        synchronized (calls) {
            callPaths.add(path);
            calls.add(params);
        }
        JsonObject envelope = new JsonObject();
        Record match = find(path, params);
        envelope.addProperty("code", match == null ? 404 : 0);
        envelope.addProperty("msg", match == null ? "no record for " + path + " " + params : "");
        envelope.add("data", match == null ? null : GSON.toJsonTree(match.data));
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Record find(String path, Map<String, String> params) {
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                Record record = records.get(i);
                if (record.path.equals(path) && params.entrySet().containsAll(record.params.entrySet())) {
                    return record;
                }
            }
        }
        return null;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
