// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): live tracking - all vehicles on the map, one vehicle with its route, its position - and a
// stand-in for Google's Directions web service.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.copiesOfCustomer;
import static fleet.FleetServer.find;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/**
 * A running vehicle with a "route" (pick-up points) drives it, then on to its customer's destination, at
 * current_speed since running_since, and starts over; any other vehicle stays at its stored position.
 */
final class Tracking {

    private static final double EARTH_RADIUS = 6371000;

    private Tracking() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/track/allvehicle", Tracking::allVehicle);
        FleetServer.HANDLERS.put("api/fm/track/single", Tracking::single);
        FleetServer.HANDLERS.put("api/fm/track/busposition", Tracking::busPosition);
        FleetServer.HANDLERS.put("maps/api/directions/json", Tracking::directions);
    }

    /** {latitude, longitude, time "yyyy-MM-dd HH:mm:ss"}: now on the route when running, else the stored ones. */
    static String[] position(JsonObject vehicle) {
        List<double[]> path = new ArrayList<>();
        if ("running".equals(Vehicles.status(vehicle)) && vehicle.has("route") && vehicle.get("route").isJsonArray()) {
            for (JsonElement item : vehicle.getAsJsonArray("route")) {
                JsonObject point = item.getAsJsonObject();
                path.add(new double[] {Double.parseDouble(str(point, "pickup_point_latitude")),
                    Double.parseDouble(str(point, "pickup_point_longitude"))});
            }
            JsonObject customer = find("customers", "customer_id", str(vehicle, "customer_id"));
            if (!path.isEmpty() && !str(customer, "dest_lat").isEmpty() && !str(customer, "dest_long").isEmpty()) {
                path.add(new double[] {Double.parseDouble(str(customer, "dest_lat")),
                    Double.parseDouble(str(customer, "dest_long"))});
            }
        }
        if (path.isEmpty()) {
            return new String[] {str(vehicle, "latitude"), str(vehicle, "longitude"), str(vehicle, "last_tracked_time")};
        }
        LocalDateTime now = LocalDateTime.now();
        String since = str(vehicle, "running_since");
        double seconds = since.isEmpty() ? 0
                : Duration.between(LocalDateTime.parse(since, Vehicles.TIME), now).toMillis() / 1000.0;
        double total = 0;
        for (int i = 1; i < path.size(); i++) {
            total += metres(path.get(i - 1), path.get(i));
        }
        double left = total > 0 ? Double.parseDouble(str(vehicle, "current_speed")) * seconds / 3.6 % total : 0;
        double[] at = path.get(path.size() - 1);
        for (int i = 1; i < path.size(); i++) {
            double[] from = path.get(i - 1);
            double[] to = path.get(i);
            double leg = metres(from, to);
            if (left <= leg) {
                double f = leg == 0 ? 0 : left / leg;
                at = new double[] {from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f};
                break;
            }
            left -= leg;
        }
        return new String[] {String.format(Locale.ROOT, "%.6f", at[0]), String.format(Locale.ROOT, "%.6f", at[1]),
            now.format(Vehicles.TIME)};
    }

    /** {api_key, customer_id, user_id (fleet managers only), language}: the visible tracked vehicles, parking slots. */
    private static JsonObject allVehicle(JsonObject body) {
        JsonObject caller = auth(body);
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : Vehicles.visible(caller, body)) {
            if (!str(vehicle, "last_tracked_time").isEmpty()) {
                list.add(Vehicles.row(vehicle));
            }
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.add("parking_slots", copiesOfCustomer(caller, "parking_slots"));
        return reply;
    }

    /** {api_key, customer_id, vehicle_id, language}: the vehicle's row, the customer's destination, route, slots. */
    private static JsonObject single(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject vehicle = tracked(caller, body);
        JsonArray list = new JsonArray();
        list.add(Vehicles.row(vehicle));
        JsonObject customer = find("customers", "customer_id", str(caller, "customer_id"));
        JsonObject destination = new JsonObject();
        for (String field : new String[] {"destination", "customer_browser_google_key", "dest_lat", "dest_long"}) {
            destination.addProperty(field, str(customer, field));
        }
        JsonObject route = new JsonObject();
        route.add("pickUp_points", vehicle.has("route") && vehicle.get("route").isJsonArray()
                ? vehicle.getAsJsonArray("route").deepCopy() : new JsonArray());
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.add("customer", destination);
        reply.add("predefined_route", route);
        reply.add("parking_slots", copiesOfCustomer(caller, "parking_slots"));
        return reply;
    }

    /** {api_key, customer_id, vehicle_id, language}: time (HH:mm:ss), latitude, longitude, current_speed. */
    private static JsonObject busPosition(JsonObject body) {
        JsonObject vehicle = tracked(auth(body), body);
        String[] position = position(vehicle);
        JsonObject reply = ok("");
        reply.addProperty("time", position[2].substring(position[2].indexOf(' ') + 1));
        reply.addProperty("latitude", position[0]);
        reply.addProperty("longitude", position[1]);
        reply.addProperty("current_speed", str(vehicle, "current_speed"));
        return reply;
    }

    /** The customer's vehicle named by body.vehicle_id; refused when it has never been tracked. */
    private static JsonObject tracked(JsonObject caller, JsonObject body) {
        JsonObject vehicle = Vehicles.vehicle(caller, str(body, "vehicle_id"));
        if (str(vehicle, "last_tracked_time").isEmpty()) {
            throw refuse("This vehicle has not been tracked yet");
        }
        return vehicle;
    }

    /**
     * Google Directions stand-in, query {origin, destination, waypoints (a|b), key}, points as "lat,lng": one
     * route of straight legs with haversine distances and encoded polylines.
     */
    private static JsonObject directions(JsonObject body) {
        // Any non-empty key is accepted here, whereas Google's Directions service also rejects a
        // key it does not recognise.
        if (str(body, "key").isEmpty()) {
            return googleError("REQUEST_DENIED", "The provided API key is missing or invalid.");
        }
        List<double[]> points = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        texts.add(str(body, "origin"));
        if (!str(body, "waypoints").isEmpty()) {
            texts.addAll(List.of(str(body, "waypoints").split("\\|")));
        }
        texts.add(str(body, "destination"));
        // Only "latitude,longitude" text is accepted, so an address, a place ID or an
        // "optimize:true" waypoint prefix ends the request as INVALID_REQUEST. Google's Directions
        // service accepts all three.
        for (String text : texts) {
            String[] parts = text.split(",", -1);
            double[] point = parts.length == 2 ? Trips.point(parts[0], parts[1]) : null;
            if (point == null) {
                return googleError("INVALID_REQUEST", "Invalid request. Origin, destination and waypoints must be"
                        + " given as \"latitude,longitude\": '" + text + "'.");
            }
            points.add(point);
        }
        JsonArray legs = new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            // Each leg is a single straight step with a haversine distance and no duration or
            // addresses. Google's Directions service follows roads and gives a leg several steps,
            // durations and start and end addresses.
            JsonObject step = leg(points.get(i - 1), points.get(i));
            JsonObject leg = step.deepCopy();
            leg.remove("polyline");
            JsonArray steps = new JsonArray();
            steps.add(step);
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "OK");
        reply.add("routes", routes);
        return reply;
    }

    /** One straight step: start_location, end_location, distance {value, text}, polyline {points}. */
    private static JsonObject leg(double[] from, double[] to) {
        JsonObject leg = new JsonObject();
        leg.add("start_location", location(from));
        leg.add("end_location", location(to));
        long metres = Math.round(metres(from, to));
        JsonObject distance = new JsonObject();
        distance.addProperty("value", metres);
        distance.addProperty("text", metres < 1000 ? metres + " m"
                : String.format(Locale.ROOT, "%.1f km", metres / 1000.0));
        leg.add("distance", distance);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(List.of(from, to)));
        leg.add("polyline", polyline);
        return leg;
    }

    /** {"lat": number, "lng": number}. */
    private static JsonObject location(double[] point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        return location;
    }

    /** {"status": status, "error_message": message, "routes": []}. */
    static JsonObject googleError(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("error_message", message);
        reply.add("routes", new JsonArray());
        return reply;
    }

    /** The encoded polyline algorithm format: 1e5 deltas, zigzag, 5-bit chunks + 63. */
    private static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long[] last = {0, 0};
        for (double[] point : points) {
            for (int i = 0; i < 2; i++) {
                long value = Math.round(point[i] * 1e5);
                long delta = value - last[i];
                last[i] = value;
                long bits = delta < 0 ? ~(delta << 1) : delta << 1;
                while (bits >= 0x20) {
                    out.append((char) ((0x20 | (bits & 0x1f)) + 63));
                    bits >>= 5;
                }
                out.append((char) (bits + 63));
            }
        }
        return out.toString();
    }

    /** Haversine distance in metres between two {lat, lng} points. */
    static double metres(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
