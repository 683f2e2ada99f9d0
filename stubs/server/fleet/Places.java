// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): stand-in for Google's Geocoding and Place Autocomplete web services.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static fleet.FleetServer.collection;
import static fleet.FleetServer.str;

/** Known places, from "places": {place_id, formatted_address, lat, lng}. */
final class Places {

    /** The most predictions an autocomplete answer holds. */
    private static final int PREDICTIONS = 5;

    private Places() {
    }

    static void register() {
        FleetServer.HANDLERS.put("maps/api/geocode/json", Places::geocode);
        FleetServer.HANDLERS.put("maps/api/place/autocomplete/json", Places::autocomplete);
    }

    /** Reverse geocoding, query {latlng "lat,lng", key}: the nearest known place. */
    private static JsonObject geocode(JsonObject body) {
        if (str(body, "key").isEmpty()) {
            return error("REQUEST_DENIED", "The provided API key is missing or invalid.", "results");
        }
        String[] parts = str(body, "latlng").split(",", -1);
        double[] at = parts.length == 2 ? Trips.point(parts[0], parts[1]) : null;
        if (at == null) {
            return error("INVALID_REQUEST", "Invalid request. Invalid 'latlng' parameter.", "results");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement item : collection("places")) {
            JsonObject place = item.getAsJsonObject();
            double metres = Tracking.metres(at, Trips.point(str(place, "lat"), str(place, "lng")));
            if (metres < best) {
                best = metres;
                nearest = place;
            }
        }
        JsonArray results = new JsonArray();
        if (nearest != null) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", Double.parseDouble(str(nearest, "lat")));
            location.addProperty("lng", Double.parseDouble(str(nearest, "lng")));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", str(nearest, "formatted_address"));
            result.addProperty("place_id", str(nearest, "place_id"));
            result.add("geometry", geometry);
            results.add(result);
        }
        return answer(results, "results");
    }

    /** Place autocomplete, query {input, key}: the first known places whose address contains the input. */
    private static JsonObject autocomplete(JsonObject body) {
        if (str(body, "key").isEmpty()) {
            return error("REQUEST_DENIED", "The provided API key is missing or invalid.", "predictions");
        }
        String input = str(body, "input").trim().toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonElement item : collection("places")) {
            JsonObject place = item.getAsJsonObject();
            String address = str(place, "formatted_address");
            if (!input.isEmpty() && predictions.size() < PREDICTIONS
                    && address.toLowerCase(Locale.ROOT).contains(input)) {
                JsonObject prediction = new JsonObject();
                prediction.addProperty("description", address);
                prediction.addProperty("place_id", str(place, "place_id"));
                predictions.add(prediction);
            }
        }
        return answer(predictions, "predictions");
    }

    /** {"status": "OK" or "ZERO_RESULTS" when the list is empty, list: items}. */
    private static JsonObject answer(JsonArray items, String list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", items.size() == 0 ? "ZERO_RESULTS" : "OK");
        reply.add(list, items);
        return reply;
    }

    /** {"status": status, "error_message": message, list: []}. */
    private static JsonObject error(String status, String message, String list) {
        JsonObject reply = Tracking.googleError(status, message);
        reply.remove("routes");
        reply.add(list, new JsonArray());
        return reply;
    }
}
