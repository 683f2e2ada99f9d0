// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): trip endpoints - the trips overview counts, the scheduled and dispatch trip lists, view and delete.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.find;
import static fleet.FleetServer.ofCustomer;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/**
 * The caller's customer's trips, from "trips": kind "scheduled" (repeating on its week_days, with bus_stops)
 * or "dispatch" (one day, with order_count and delivery_point_count). The customer's predefined pick-up
 * points are in "pickup_points".
 */
final class Trips {

    /** Stored fields a list row (TripsList) copies as they are. */
    private static final String[] FIELDS = {
        "trip_id", "trip_name", "trip_type", "trip_start_point_address", "trip_end_point_address",
        "trip_start_point_lattitude", "trip_start_point_longitude", "trip_end_point_lattitude",
        "trip_end_point_longitude", "trip_start_time", "trip_end_time", "trip_start_date", "trip_end_date",
        "driver_id", "vehicle_id",
    };

    private Trips() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/trips/count", Trips::count);
        FleetServer.HANDLERS.put("api/fm/scheduletrip/list", body -> list(body, "scheduled"));
        FleetServer.HANDLERS.put("api/fm/dispatch/list", body -> list(body, "dispatch"));
        FleetServer.HANDLERS.put("api/fm/scheduletrip/view", Trips::view);
        FleetServer.HANDLERS.put("api/fm/scheduletrip/delete", Trips::delete);
    }

    /** {api_key, customer_id, user_id (fleet managers only), language}: counts per kind, today's coming and running. */
    private static JsonObject count(JsonObject body) {
        List<JsonObject> trips = visible(auth(body), body, null);
        JsonObject reply = ok("");
        for (String kind : new String[] {"scheduled", "dispatch"}) {
            reply.addProperty(kind + "_trip_count",
                    String.valueOf(trips.stream().filter(trip -> kind.equals(str(trip, "kind"))).count()));
        }
        Map<JsonObject, String[]> today = new IdentityHashMap<>();
        trips.forEach(trip -> today.put(trip, today(trip)));
        trips.removeIf(trip -> today.get(trip) == null);
        trips.sort(Comparator.comparing(trip -> today.get(trip)[0]));
        LocalTime now = LocalTime.now();
        JsonArray upcoming = new JsonArray();
        JsonArray ongoing = new JsonArray();
        for (JsonObject trip : trips) {
            String[] times = today.get(trip);
            boolean coming = now.isBefore(LocalTime.parse(times[0]));
            if (!coming && now.isAfter(LocalTime.parse(times[1]))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[] {"trip_id", "trip_name", "trip_type"}) {
                item.addProperty(field, str(trip, field));
            }
            if (coming) {
                item.addProperty("trip_start_time", times[0]);
            }
            (coming ? upcoming : ongoing).add(item);
        }
        reply.add("upcoming_trips", upcoming);
        reply.add("ongoing_trips", ongoing);
        return reply;
    }

    /** {api_key, customer_id, user_id (fleet managers only), language}: the visible trips of the kind. */
    private static JsonObject list(JsonObject body, String kind) {
        JsonArray list = new JsonArray();
        visible(auth(body), body, kind).forEach(trip -> list.add(row(trip)));
        JsonObject reply = ok("");
        reply.add("list", list);
        return reply;
    }

    /** {api_key, customer_id, language, trip_id}: the scheduled trip with the choices of the edit form. */
    private static JsonObject view(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject trip = trip(caller, str(body, "trip_id"), "scheduled");
        JsonArray list = new JsonArray();
        list.add(row(trip));
        JsonArray vehicles = new JsonArray();
        Vehicles.visible(caller, body).forEach(vehicle -> vehicles.add(Vehicles.row(vehicle)));
        JsonArray points = new JsonArray();
        for (JsonObject item : ofCustomer(caller, "pickup_points")) {
            JsonObject point = item.deepCopy();
            point.remove("customer_id");
            points.add(point);
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.add("driver_list", Vehicles.drivers(caller));
        reply.add("vehicle_list", vehicles);
        reply.add("week_days", copy(trip, "week_days"));
        reply.add("bus_stops", copy(trip, "bus_stops"));
        reply.add("pickup_points", points);
        return reply;
    }

    /** {customer_id, api_key, language, trip_id}: removes the scheduled trip. */
    private static JsonObject delete(JsonObject body) {
        collection("trips").remove(trip(auth(body), str(body, "trip_id"), "scheduled"));
        return ok("Trip deleted successfully");
    }

    /** The caller's customer's trip of that id and kind, or a refusal "Trip not found". */
    static JsonObject trip(JsonObject caller, String id, String kind) {
        for (JsonObject trip : ofCustomer(caller, "trips")) {
            if (id.equals(str(trip, "trip_id")) && kind.equals(str(trip, "kind"))) {
                return trip;
            }
        }
        throw refuse("Trip not found");
    }

    /** The trips of the caller's visible vehicles (of the kind, all when null), by trip_start_time. */
    private static List<JsonObject> visible(JsonObject caller, JsonObject body, String kind) {
        Set<String> vehicles = new HashSet<>();
        Vehicles.visible(caller, body).forEach(vehicle -> vehicles.add(str(vehicle, "vehicle_id")));
        List<JsonObject> trips = ofCustomer(caller, "trips");
        trips.removeIf(trip -> !vehicles.contains(str(trip, "vehicle_id"))
                || kind != null && !kind.equals(str(trip, "kind")));
        trips.sort(Comparator.comparing(trip -> str(trip, "trip_start_time")));
        return trips;
    }

    /** Today's {start, end} "HH:mm:ss" of the trip, or null when it does not run today. */
    private static String[] today(JsonObject trip) {
        LocalDate date = LocalDate.now();
        String day = date.toString();
        if (day.compareTo(str(trip, "trip_start_date")) < 0 || day.compareTo(str(trip, "trip_end_date")) > 0) {
            return null;
        }
        JsonArray days = copy(trip, "week_days");
        if (days.size() == 0) {
            return new String[] {str(trip, "trip_start_time"), str(trip, "trip_end_time")};
        }
        int index = date.getDayOfWeek().getValue() % 7;
        JsonObject repeat = index < days.size() ? days.get(index).getAsJsonObject() : null;
        return "1".equals(str(repeat, "trip_repeat_status"))
                ? new String[] {str(repeat, "trip_repeat_starttime"), str(repeat, "trip_repeat_endtime")} : null;
    }

    /** One list row (TripsList): the trip, its start and end under both names, its vehicle and driver. */
    static JsonObject row(JsonObject trip) {
        JsonObject row = new JsonObject();
        for (String field : FIELDS) {
            row.addProperty(field, str(trip, field));
        }
        row.addProperty("trip_start_point", str(trip, "trip_start_point_address"));
        row.addProperty("trip_end_point", str(trip, "trip_end_point_address"));
        JsonObject vehicle = find("vehicles", "vehicle_id", str(trip, "vehicle_id"));
        row.addProperty("vehicle_number", str(vehicle, "vehicle_number"));
        row.addProperty("vehicle_type", str(vehicle, "vehicle_type"));
        JsonObject driver = find("users", "user_id", str(trip, "driver_id"));
        row.addProperty("driver_name", (str(driver, "user_name") + " " + str(driver, "user_last_name")).trim());
        row.addProperty("driver_phone_number", str(driver, "user_mobile"));
        String gender = str(driver, "gender");
        row.addProperty("driver_gender", "M".equals(gender) ? "Male" : "F".equals(gender) ? "Female" : gender);
        row.addProperty("driver_profile_pic", str(driver, "user_profile_pic"));
        String orders = str(trip, "order_count");
        row.addProperty("order_count", orders.isEmpty() ? "0" : orders);
        String points = str(trip, "delivery_point_count");
        row.addProperty("delivery_point_count",
                points.isEmpty() ? String.valueOf(copy(trip, "bus_stops").size()) : points);
        return row;
    }

    /** A deep copy of the trip's array field, empty when it has none. */
    private static JsonArray copy(JsonObject trip, String field) {
        return trip.has(field) && trip.get(field).isJsonArray()
                ? trip.getAsJsonArray(field).deepCopy() : new JsonArray();
    }
}
