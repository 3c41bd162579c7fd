package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the customer's warehouse server, which the app reaches at
 * "&lt;address typed at login&gt;/APIService.svc/" and which cannot be had here. It answers the four
 * calls of utils/ApiInterface on 127.0.0.1, working on the devices, countries and pending orders it
 * reads at start from a JSON file (stubs/warehouse-data.json).
 */
public class WarehouseServer extends StubServer {

    private final JsonArray devices;
    private final JsonArray countries;
    private final Map<Integer, JsonObject> pendingOrders = new LinkedHashMap<>();
    /** Issued token to the device code it was issued to. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Orders whose paged upload has started (-1) and not yet ended (-2). */
    private final Set<Integer> uploading = new HashSet<>();
    private final Map<Integer, List<JsonObject>> savedLines = new HashMap<>();
    private final Map<Integer, List<Integer>> pageNumbers = new HashMap<>();

    public WarehouseServer(int port, Path data) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        devices = root.getAsJsonArray("Devices");
        countries = root.getAsJsonArray("Countries");
        for (JsonElement order : root.getAsJsonArray("PendingOrderSummarys")) {
            pendingOrders.put(order.getAsJsonObject().get("OrderSummaryID").getAsInt(), order.getAsJsonObject());
        }
        start(port, "/APIService.svc/", this::handle);
    }

    /** The lines received for an order, in the order they came. */
    public synchronized List<JsonObject> savedLines(int orderSummaryID) {
        return new ArrayList<>(savedLines.getOrDefault(orderSummaryID, List.of()));
    }

    /** The page numbers of the SaveOrder requests received for an order, in the order they came. */
    public synchronized List<Integer> pageNumbers(int orderSummaryID) {
        return new ArrayList<>(pageNumbers.getOrDefault(orderSummaryID, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/APIService.svc/".length());
        JsonObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                reply = answer(call, body);
            }
        } catch (RuntimeException e) {
            reply = result(true, "Bad request: " + e.getMessage());
        }
        send(exchange, reply);
    }

    private JsonObject answer(String call, JsonObject body) {
        switch (call) {
            case "RegisterDevice":
                return registerDevice(body);
            case "CountriesList":
            case "PendingOrders":
            case "SaveOrder":
                break;
            default:
                return null;
        }
        String token = text(body, "Token");
        if (token == null || !tokens.containsKey(token) || !tokens.get(token).equals(text(body, "DeviceCode"))) {
            return result(true, "This device is not registered: log in again");
        }
        if (call.equals("CountriesList")) {
            JsonObject reply = result(false, "");
            reply.add("Countries", countries);
            return reply;
        }
        if (call.equals("PendingOrders")) {
            JsonObject reply = result(false, pendingOrders.size() + " pending orders");
            JsonArray orders = new JsonArray();
            pendingOrders.values().forEach(orders::add);
            reply.add("PendingOrderSummarys", orders);
            return reply;
        }
        return saveOrder(body.getAsJsonArray("SaveOrderSummarys"));
    }

    private JsonObject registerDevice(JsonObject body) {
        for (JsonElement device : devices) {
            JsonObject known = device.getAsJsonObject();
            if (known.get("DeviceCode").getAsString().equals(text(body, "DeviceCode"))
                    && known.get("DevicePassword").getAsString().equals(text(body, "DevicePassword"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, text(body, "DeviceCode"));
                JsonObject reply = result(false, "Device registered");
                reply.addProperty("DeviceToken", token);
                return reply;
            }
        }
        return result(true, "Unknown device code or wrong password");
    }

    /**
     * PageNumber -3 is a whole order; -1 starts a paged upload, the index of a batch's last line
     * continues it and -2 ends it. An order whose upload has ended is no longer pending.
     */
    private JsonObject saveOrder(JsonArray summaries) {
        String message = "";
        for (JsonElement element : summaries) {
            JsonObject summary = element.getAsJsonObject();
            int id = summary.get("OrderSummaryID").getAsInt();
            int page = summary.get("PageNumber").getAsInt();
            if (!pendingOrders.containsKey(id)) {
                return result(true, "Order " + id + " is not pending");
            }
            boolean starts = page == -1 || page == -3;
            if (page < -3 || (!starts && !uploading.contains(id))) {
                return result(true, "No upload of order " + id + " was started");
            }
            if (starts) {
                savedLines.put(id, new ArrayList<>());
            }
            for (JsonElement line : summary.getAsJsonArray("SaveOrderDetails")) {
                savedLines.get(id).add(line.getAsJsonObject());
            }
            pageNumbers.computeIfAbsent(id, k -> new ArrayList<>()).add(page);
            if (page == -1) {
                uploading.add(id);
                message = "Upload started";
            } else if (page == -3 || page == -2) {
                uploading.remove(id);
                pendingOrders.remove(id);
                message = "Order " + summary.get("OrderNumber").getAsString() + " saved";
            } else {
                message = "Page received";
            }
        }
        return result(false, message);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
