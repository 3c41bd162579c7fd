package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the app's activation (licence) server at GlobalConstants.ACTIVATION_URL, which
 * cannot be had here. It answers ApplicationActivation, ModuleActivation and
 * InsertApplicationUserDetails under any path on 127.0.0.1, and always refuses: Error true and a
 * message inside the result key that each response class reads. No key, date or setting makes it
 * accept.
 */
public class ActivationServer extends StubServer {

    private static final Map<String, String> RESULT_KEYS = Map.of(
            "ApplicationActivation", "ApplicationActivationResult",
            "ModuleActivation", "ModuleActivationResult",
            "InsertApplicationUserDetails", "InsertApplicationUserDetailsResult");

    public ActivationServer(int port) throws IOException {
        start(port, "/", ActivationServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = RESULT_KEYS.get(path.substring(path.lastIndexOf('/') + 1));
        JsonObject reply = null;
        if (key != null) {
            reply = new JsonObject();
            reply.add(key, result(true, key.replace("Result", "") + " refused: this licence server grants no licence here"));
        }
        send(exchange, reply);
    }
}
