package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Part of the server stand-ins in stubs/: a JDK HTTP server on 127.0.0.1 that answers in JSON.
 * Port 0 takes a free port.
 */
abstract class StubServer {

    private HttpServer server;

    /** Called last in a subclass constructor, once the state the handler reads is in place. */
    void start(int port, String path, HttpHandler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, handler);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A null reply is an unknown call: 404. */
    static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject result(boolean error, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Error", error);
        reply.addProperty("Message", message);
        return reply;
    }
}
