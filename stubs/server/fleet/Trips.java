// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): trip endpoints - the trips overview counts, the scheduled and dispatch trip lists, view, delete, the
// add/edit form (info, add, update), its pick-up points and their nearest-neighbour order, and instant pick-ups.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.copiesOfCustomer;
import static fleet.FleetServer.find;
import static fleet.FleetServer.nextId;
import static fleet.FleetServer.ofCustomer;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/**
 * The caller's customer's trips, from "trips": kind "scheduled" (repeating on its week_days, with bus_stops)
 * or "dispatch" (one day, with order_count, delivery_point_count and its labelled trip_points). The customer's
 * predefined pick-up points are in "pickup_points"; instant pick-ups are kept in "instant_pickups".
 */
final class Trips {

    /** Stored fields a list row (TripsList) copies as they are. */
    private static final String[] FIELDS = {
        "trip_id", "trip_name", "trip_type", "trip_start_point_address", "trip_end_point_address",
        "trip_start_point_lattitude", "trip_start_point_longitude", "trip_end_point_lattitude",
        "trip_end_point_longitude", "trip_start_time", "trip_end_time", "trip_start_date", "trip_end_date",
        "driver_id", "vehicle_id",
    };

    /**
     * Fields of an add/update body, in stored order; stored under the same name except "startpoint_"/"endpoint_",
     * which are stored as "start_point_"/"end_point_".
     */
    private static final String[] SAVED = {
        "trip_name", "trip_type", "trip_startpoint_address", "trip_startpoint_lattitude", "trip_startpoint_longitude",
        "trip_endpoint_address", "trip_endpoint_lattitude", "trip_endpoint_longitude", "trip_start_time",
        "trip_end_time", "trip_start_date", "trip_end_date", "driver_id", "vehicle_id",
    };

    /** week_days names by index (Sunday first). */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    /** Fields of a stored pick-up point (bus stop). */
    private static final String[] STOP = {"pickup_point_address", "pickup_point_latitude", "pickup_point_longitude"};

    /** Fields of an instant pick-up, kept as sent. */
    private static final String[] INSTANT = {
        "vehicle_id", "driver_id", "passenger_name", "passenger_mob", "pickup_point", "drop_point", "pickup_latitude",
        "pickup_longitude", "drop_latitude", "drop_longitude", "pickup_date", "pickup_time", "pickup_status", "status",
        "pickup_repeat", "end_date",
    };

    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private Trips() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/trips/count", Trips::count);
        FleetServer.HANDLERS.put("api/fm/scheduletrip/list", body -> list(body, "scheduled"));
        FleetServer.HANDLERS.put("api/fm/dispatch/list", body -> list(body, "dispatch"));
        FleetServer.HANDLERS.put("api/fm/scheduletrip/view", Trips::view);
        FleetServer.HANDLERS.put("api/fm/scheduletrip/delete", Trips::delete);
        FleetServer.HANDLERS.put("api/fm/scheduletrip/info", Trips::info);
        FleetServer.HANDLERS.put("api/fm/scheduletrip/add", body -> save(body, false));
        FleetServer.HANDLERS.put("api/fm/scheduletrip/update", body -> save(body, true));
        FleetServer.HANDLERS.put("api/fm/scheduletrip/add_pickuppoint", body -> savePoints(body, false));
        FleetServer.HANDLERS.put("api/fm/scheduletrip/update_pickuppoint", body -> savePoints(body, true));
        FleetServer.HANDLERS.put("api/fm/scheduletrip/optimize_pickup_point", Trips::optimise);
        FleetServer.HANDLERS.put("api/fm/dispatch/view", Trips::dispatchView);
        FleetServer.HANDLERS.put("api/fm/instantpickup/build", Trips::instant);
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
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.add("driver_list", Vehicles.drivers(caller));
        reply.add("vehicle_list", vehicleList(caller, body));
        reply.add("week_days", copy(trip, "week_days"));
        reply.add("bus_stops", copy(trip, "bus_stops"));
        reply.add("pickup_points", copiesOfCustomer(caller, "pickup_points"));
        return reply;
    }

    /** {api_key, customer_id, language, trip_id}: the dispatch trip, its points (start, deliveries, end) in bus_stops. */
    private static JsonObject dispatchView(JsonObject body) {
        JsonObject trip = trip(auth(body), str(body, "trip_id"), "dispatch");
        JsonArray list = new JsonArray();
        list.add(row(trip));
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.add("bus_stops", copy(trip, "trip_points"));
        return reply;
    }

    /** {customer_id, api_key, language, trip_id}: removes the scheduled trip. */
    private static JsonObject delete(JsonObject body) {
        collection("trips").remove(trip(auth(body), str(body, "trip_id"), "scheduled"));
        return ok("Trip deleted successfully");
    }

    /** {api_key, customer_id, user_id, language}: the choices of the add form and the customer's weekend days. */
    private static JsonObject info(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject reply = ok("");
        reply.add("driver_list", Vehicles.drivers(caller));
        reply.add("vehicle_list", vehicleList(caller, body));
        reply.add("weekend_days", copy(find("customers", "customer_id", str(caller, "customer_id")), "weekend_days"));
        return reply;
    }

    /**
     * add: {api_key, customer_id, trip_name, trip_startpoint_address/_lattitude/_longitude, trip_endpoint_...,
     * trip_type, trip_start_time, trip_end_time, trip_start_date (empty: today), trip_end_date, driver_id,
     * vehicle_id, week_days (7, Sunday first)}; update: the same + trip_id (keeps the bus stops).
     */
    private static JsonObject save(JsonObject body, boolean update) {
        JsonObject caller = auth(body);
        JsonObject trip = update ? trip(caller, str(body, "trip_id"), "scheduled") : new JsonObject();
        if (str(body, "trip_start_date").trim().isEmpty()) {
            body.addProperty("trip_start_date", LocalDate.now().toString());
        }
        JsonArray days = validate(caller, body);
        if (!update) {
            trip.addProperty("trip_id", nextId("trips", "trip_id"));
            trip.addProperty("customer_id", str(caller, "customer_id"));
            trip.addProperty("kind", "scheduled");
        }
        for (String field : SAVED) {
            trip.addProperty(field.replace("point_", "_point_"), str(body, field).trim());
        }
        trip.add("week_days", days);
        if (update) {
            return ok("Trip details updated successfully");
        }
        trip.add("bus_stops", new JsonArray());
        collection("trips").add(trip);
        JsonObject reply = ok("Trip details added successfully");
        reply.addProperty("trip_id", str(trip, "trip_id"));
        for (String field : SAVED) {
            if (field.contains("point_")) {
                reply.addProperty(field, str(body, field));
            }
        }
        reply.add("pickUp_points", copiesOfCustomer(caller, "pickup_points"));
        return reply;
    }

    /** Refuses the first bad field of an add/update body; returns its week_days as stored (with day names). */
    private static JsonArray validate(JsonObject caller, JsonObject body) {
        if (str(body, "trip_name").trim().isEmpty()) {
            throw refuse("Please enter the trip name");
        }
        for (String end : new String[] {"start", "end"}) {
            if (str(body, "trip_" + end + "point_address").trim().isEmpty() || point(str(body,
                    "trip_" + end + "point_lattitude"), str(body, "trip_" + end + "point_longitude")) == null) {
                throw refuse("Please enter a valid trip " + end + " point");
            }
        }
        if (!"pickup".equals(str(body, "trip_type")) && !"drop".equals(str(body, "trip_type"))) {
            throw refuse("Please select a valid trip type");
        }
        LocalTime start = time(str(body, "trip_start_time"));
        if (start == null) {
            throw refuse("Please enter a valid trip start time");
        }
        LocalTime end = time(str(body, "trip_end_time"));
        if (end == null) {
            throw refuse("Please enter a valid trip end time");
        }
        if (!end.isAfter(start)) {
            throw refuse("The trip end time must be after its start time");
        }
        LocalDate first = date(str(body, "trip_start_date"));
        if (first == null) {
            throw refuse("Please enter a valid trip start date");
        }
        LocalDate last = date(str(body, "trip_end_date"));
        if (last == null) {
            throw refuse("Please enter a valid trip end date");
        }
        if (last.isBefore(first)) {
            throw refuse("The trip end date must not be before its start date");
        }
        String driver = str(body, "driver_id").trim();
        boolean known = false;
        for (JsonElement item : Vehicles.drivers(caller)) {
            known |= driver.equals(str(item.getAsJsonObject(), "driver_id"));
        }
        if (!known) {
            throw refuse("Please select a valid driver");
        }
        String vehicle = str(body, "vehicle_id").trim();
        if (Vehicles.visible(caller, body).stream().noneMatch(item -> vehicle.equals(str(item, "vehicle_id")))) {
            throw refuse("Please select a valid vehicle");
        }
        JsonElement given = body.get("week_days");
        if (given == null || !given.isJsonArray() || given.getAsJsonArray().size() != DAYS.length) {
            throw refuse("Please enter valid week days");
        }
        JsonArray days = new JsonArray();
        for (int i = 0; i < DAYS.length; i++) {
            JsonElement item = given.getAsJsonArray().get(i);
            JsonObject day = item.isJsonObject() ? item.getAsJsonObject() : null;
            LocalTime from = time(str(day, "trip_repeat_starttime"));
            LocalTime to = time(str(day, "trip_repeat_endtime"));
            if (!str(day, "trip_repeat_status").matches("[01]") || from == null || to == null || !to.isAfter(from)) {
                throw refuse("Please enter valid week days");
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("day", DAYS[i]);
            for (String field : new String[] {"trip_repeat_status", "trip_repeat_starttime", "trip_repeat_endtime"}) {
                stored.addProperty(field, str(day, field).trim());
            }
            days.add(stored);
        }
        return days;
    }

    /** {api_key, customer_id, trip_id, pickup_points}: the scheduled trip's bus stops become these points. */
    private static JsonObject savePoints(JsonObject body, boolean update) {
        JsonObject trip = trip(auth(body), str(body, "trip_id"), "scheduled");
        trip.add("bus_stops", stops(body));
        return ok(update ? "Pick-up points updated successfully" : "Pick-up points added successfully");
    }

    /**
     * {api_key, customer_id, start_point_address/_lattitude/_longitude, end_point_..., pickup_points (the stops)}:
     * the stops by nearest neighbour from the start point (the end point stays last and is not returned).
     */
    private static JsonObject optimise(JsonObject body) {
        auth(body);
        double[] at = point(str(body, "start_point_lattitude"), str(body, "start_point_longitude"));
        if (at == null) {
            throw refuse("Please enter a valid trip start point");
        }
        if (point(str(body, "end_point_lattitude"), str(body, "end_point_longitude")) == null) {
            throw refuse("Please enter a valid trip end point");
        }
        List<JsonObject> left = new ArrayList<>();
        stops(body).forEach(stop -> left.add(stop.getAsJsonObject()));
        JsonArray ordered = new JsonArray();
        while (!left.isEmpty()) {
            double[] from = at;
            JsonObject next = Collections.min(left,
                    Comparator.comparingDouble(stop -> Tracking.metres(from, point(stop))));
            left.remove(next);
            ordered.add(next);
            at = point(next);
        }
        JsonObject reply = ok("Pick-up points optimised");
        reply.add("pickup_points", ordered);
        return reply;
    }

    /** The body's pickup_points as stops {address, latitude, longitude}; refuses none or a bad one. */
    private static JsonArray stops(JsonObject body) {
        JsonElement given = body.get("pickup_points");
        if (given == null || !given.isJsonArray() || given.getAsJsonArray().size() == 0) {
            throw refuse("Please add stop points to the trip");
        }
        JsonArray stops = new JsonArray();
        for (JsonElement item : given.getAsJsonArray()) {
            JsonObject stop = new JsonObject();
            for (String field : STOP) {
                stop.addProperty(field, str(item.isJsonObject() ? item.getAsJsonObject() : null, field));
            }
            if (str(stop, STOP[0]).trim().isEmpty() || point(stop) == null) {
                throw refuse("Please add valid stop points");
            }
            stops.add(stop);
        }
        return stops;
    }

    /**
     * {api_key, customer_id, vehicle_id, driver_id (the vehicle's), passenger_name, passenger_mob, pickup_point and
     * drop_point with their _latitude/_longitude, pickup_date, pickup_time, pickup_status, status, pickup_repeat
     * (yes/no), and when yes end_date and sunday..saturday ("1"/"0")}: kept in "instant_pickups".
     */
    private static JsonObject instant(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject vehicle = Vehicles.vehicle(caller, str(body, "vehicle_id"));
        if (str(vehicle, "driver_id").isEmpty() || !str(vehicle, "driver_id").equals(str(body, "driver_id"))) {
            throw refuse("The vehicle has no such driver");
        }
        if (str(body, "passenger_name").trim().isEmpty()) {
            throw refuse("Please enter the passenger name");
        }
        if (!str(body, "passenger_mob").trim().matches("\\+?[0-9]{7,15}")) {
            throw refuse("Please enter a valid contact number");
        }
        for (String end : new String[] {"pickup", "drop"}) {
            if (str(body, end + "_point").trim().isEmpty()
                    || point(str(body, end + "_latitude"), str(body, end + "_longitude")) == null) {
                throw refuse("Please enter a valid " + end + " point");
            }
        }
        LocalDate first = date(str(body, "pickup_date"));
        if (first == null || time(str(body, "pickup_time")) == null) {
            throw refuse("Please enter a valid pick-up date and time");
        }
        JsonObject pickup = new JsonObject();
        pickup.addProperty("instant_pickup_id", nextId("instant_pickups", "instant_pickup_id"));
        pickup.addProperty("customer_id", str(caller, "customer_id"));
        if ("yes".equals(str(body, "pickup_repeat"))) {
            LocalDate last = date(str(body, "end_date"));
            if (last == null || last.isBefore(first)) {
                throw refuse("Please enter a valid end date");
            }
            boolean any = false;
            for (String day : DAYS) {
                any |= "1".equals(str(body, day));
                pickup.addProperty(day, "1".equals(str(body, day)) ? "1" : "0");
            }
            if (!any) {
                throw refuse("Please select the days to repeat on");
            }
        } else if (!"no".equals(str(body, "pickup_repeat"))) {
            throw refuse("Please choose whether the pick-up repeats");
        }
        for (String field : INSTANT) {
            pickup.addProperty(field, str(body, field).trim());
        }
        collection("instant_pickups").add(pickup);
        return ok("Instant trip assigned successfully");
    }

    /** {lat, lng} of two numbers within ±90 and ±180, or null. */
    static double[] point(String lat, String lng) {
        try {
            double[] point = {Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
            return Math.abs(point[0]) <= 90 && Math.abs(point[1]) <= 180 ? point : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The stop's {lat, lng}, or null. */
    private static double[] point(JsonObject stop) {
        return point(str(stop, STOP[1]), str(stop, STOP[2]));
    }

    /** The "HH:mm:ss" time, or null. */
    private static LocalTime time(String text) {
        try {
            return LocalTime.parse(text.trim(), HMS);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The "yyyy-MM-dd" date, or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Rows (VehicleList) of the caller's visible vehicles. */
    private static JsonArray vehicleList(JsonObject caller, JsonObject body) {
        JsonArray vehicles = new JsonArray();
        Vehicles.visible(caller, body).forEach(vehicle -> vehicles.add(Vehicles.row(vehicle)));
        return vehicles;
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
        row.addProperty("driver_name", FleetServer.fullName(driver));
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

    /** A deep copy of the object's array field, empty when it has none (or there is no object). */
    private static JsonArray copy(JsonObject trip, String field) {
        return trip != null && trip.has(field) && trip.get(field).isJsonArray()
                ? trip.getAsJsonArray(field).deepCopy() : new JsonArray();
    }
}
