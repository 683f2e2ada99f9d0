// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): JDK HTTP server + Gson, state in memory, seeded from stubs/server/fleet-data.json.
package fleet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server: one HTTP context that looks the request path up in {@link #HANDLERS} ("api/fm/login",
 * no leading slash, as in the app's ApiConstants). Requests are handled one at a time.
 *
 * State is one JsonObject of named collections (JsonArrays of JsonObjects): "customers", "users",
 * "vehicle_groups", "vehicles", "sessions" ... Areas add collections and handlers freely. Uploaded files are
 * in {@link #FILES}, served by any request for their path; other "files/..." paths get 404 {"detail": ...}.
 */
public final class FleetServer {

    /** An endpoint: gets the parsed JSON body, returns the reply. */
    public interface Handler {
        JsonObject handle(JsonObject body);
    }

    /** Thrown by a handler (see {@link #refuse}) to reply HTTP 200 {"result": false, "message": ...}. */
    public static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Refused(String message) {
            super(message);
        }
    }

    /** Endpoints by path without a leading slash. */
    public static final Map<String, Handler> HANDLERS = new LinkedHashMap<>();

    /** Uploaded files by URL path without a leading slash ("files/audio/1.m4a"); the seed has none. */
    public static final Map<String, byte[]> FILES = new HashMap<>();

    /** Collection of the api keys issued by login/verify: {api_key, user_id, customer_id}. */
    public static final String SESSIONS = "sessions";

    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static JsonObject state = new JsonObject();
    private static String baseUrl;
    private static boolean log;

    static {
        // Each area registers its endpoints here.
        Accounts.register();
        People.register();
        Vehicles.register();
        Profile.register();
        Tracking.register();
        Trips.register();
        Places.register();
        Comms.register();
        Notifications.register();
    }

    private FleetServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        log = true;
        System.out.println(start(port));
    }

    /** Starts one instance per JVM on a free port of 127.0.0.1; returns "http://127.0.0.1:PORT/". */
    public static synchronized String startOnce() {
        if (baseUrl == null) {
            try {
                start(0);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start the replacement fleet server", e);
            }
        }
        return baseUrl;
    }

    private static String start(int port) throws IOException {
        reload();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FleetServer::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    /** "http://127.0.0.1:PORT/" of the running server (null before start). */
    static String baseUrl() {
        return baseUrl;
    }

    /** (Re)loads the seed data: file from system property fleet.data, default stubs/server/fleet-data.json. */
    public static synchronized void reload() {
        Path file = Paths.get(System.getProperty("fleet.data", "stubs/server/fleet-data.json"));
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the fleet seed data " + file.toAbsolutePath(), e);
        }
        FILES.clear();
        Vehicles.replay();
    }

    private static synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("files/")) {
            byte[] file = FILES.get(path);
            if (file != null) {
                send(exchange, path, 200, "audio/mp4", file);
            } else {
                JsonObject missing = new JsonObject();
                missing.addProperty("detail", "File not found");
                send(exchange, path, 404, JSON, GSON.toJson(missing).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        int status = 200;
        JsonObject reply;
        Handler handler = HANDLERS.get(path);
        if (handler == null) {
            status = 404;
            reply = refusal("Unknown path " + path);
        } else {
            try {
                reply = handler.handle(readBody(exchange));
            } catch (Refused e) {
                reply = refusal(e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = refusal("Server error: " + e);
            }
        }
        send(exchange, path, status, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String path, int status, String type, byte[] bytes)
            throws IOException {
        if (log) {
            System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON body as an object (empty when there is none), plus the URL's query parameters as strings. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject body = new JsonObject();
        if (!text.isBlank()) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new Refused("The request body is not JSON");
            }
            if (!parsed.isJsonObject()) {
                throw new Refused("The request body is not a JSON object");
            }
            body = parsed.getAsJsonObject();
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (!parts[0].isEmpty()) {
                body.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return body;
    }

    // ---- helpers for the areas ----

    /** The named collection, created empty if the state has none yet. */
    public static JsonArray collection(String name) {
        if (!state.has(name) || !state.get(name).isJsonArray()) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** First item of the collection whose field equals value (as a string), or null. */
    public static JsonObject find(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement item : collection(collection)) {
            if (value.equals(str(item.getAsJsonObject(), field))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items of the collection with the caller's customer_id. */
    public static List<JsonObject> ofCustomer(JsonObject caller, String collection) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : collection(collection)) {
            if (str(caller, "customer_id").equals(str(item.getAsJsonObject(), "customer_id"))) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    /** Copies of the items of the collection with the caller's customer_id, without customer_id. */
    public static JsonArray copiesOfCustomer(JsonObject caller, String collection) {
        JsonArray copies = new JsonArray();
        for (JsonObject item : ofCustomer(caller, collection)) {
            JsonObject copy = item.deepCopy();
            copy.remove("customer_id");
            copies.add(copy);
        }
        return copies;
    }

    /** One more than the largest numeric id in the collection, as a string. */
    public static String nextId(String collection, String idField) {
        long max = 0;
        for (JsonElement item : collection(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(item.getAsJsonObject(), idField)));
            } catch (NumberFormatException ignored) {
                // a non-numeric id does not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** The items sorted by their numeric id field, largest (newest) first; a non-numeric id counts as 0. */
    public static List<JsonObject> newestFirst(List<JsonObject> items, String idField) {
        items.sort(Comparator.comparingLong((JsonObject item) -> {
            try {
                return Long.parseLong(str(item, idField));
            } catch (NumberFormatException e) {
                return 0;
            }
        }).reversed());
        return items;
    }

    /** "user_name user_last_name" of a stored user, trimmed ("" for no user). */
    public static String fullName(JsonObject user) {
        return (str(user, "user_name") + " " + str(user, "user_last_name")).trim();
    }

    /** The field as a string: "" when it is absent or null, the JSON text when it is not a primitive. */
    public static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** {"result": true, "message": message}; handlers add their fields to it. */
    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("message", message);
        return reply;
    }

    /** {"result": false, "message": message}. */
    public static JsonObject refusal(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("message", message);
        return reply;
    }

    /** For {@code throw refuse("...")}: the server replies {"result": false, "message": ...}. */
    public static Refused refuse(String message) {
        return new Refused(message);
    }

    /**
     * The signed-in user of a request: its api_key must be one that login/verify issued and its
     * customer_id that user's customer. Otherwise throws a {@link Refused} (result false + message).
     */
    public static JsonObject auth(JsonObject body) {
        JsonObject session = find(SESSIONS, "api_key", str(body, "api_key"));
        JsonObject user = session == null ? null : find("users", "user_id", str(session, "user_id"));
        if (user == null) {
            throw refuse("Invalid API key, please sign in again");
        }
        if (!str(user, "customer_id").equals(str(body, "customer_id"))) {
            throw refuse("Invalid customer id");
        }
        return user;
    }
}
