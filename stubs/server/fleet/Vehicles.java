// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): vehicle endpoints - dashboard counts, the vehicle and tracking lists, vehicle info, add and update.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.find;
import static fleet.FleetServer.nextId;
import static fleet.FleetServer.ofCustomer;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/**
 * The caller's customer's vehicles, from "vehicles", with their drivers from "users". A vehicle's status is
 * computed from its last position (last_tracked_time, current_speed); the seed times are replayed to now.
 */
final class Vehicles {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Track path and the status it lists. */
    private static final String[][] TRACKS = {
        {"allrunnings", "running"}, {"allparcked", "parked"}, {"idle", "idle"}, {"untracked", "untracked"},
        {"nevertracked", "nevertracked"},
    };

    /** Request / VehicleDetails field and vehicle field of the add, update and info bodies. */
    private static final String[][] FIELDS = {
        {"vehicle_number", "vehicle_number"}, {"vehicle_reg_no", "vehicle_reg_no"}, {"vehicle_type", "vehicle_type"},
        {"vehicle_fuel_type", "vehicle_fuel_type"}, {"vehicle_device_type", "device_type"},
        {"vehicle_driver", "driver_id"}, {"vehicle_group", "group_id"},
    };

    private Vehicles() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/dashboard", Vehicles::dashboard);
        FleetServer.HANDLERS.put("api/fm/vehicle/list", body -> list(body, null));
        for (String[] track : TRACKS) {
            FleetServer.HANDLERS.put("api/fm/track/" + track[0], body -> list(body, track[1]));
        }
        FleetServer.HANDLERS.put("api/fm/vehicle/info", body -> info(body, true));
        FleetServer.HANDLERS.put("api/fm/vehicle/details", body -> info(body, false));
        FleetServer.HANDLERS.put("api/fm/vehicle/add", body -> save(body, false));
        FleetServer.HANDLERS.put("api/fm/vehicle/update", body -> save(body, true));
    }

    /** Shifts all last_tracked_time / running_since so that the newest last_tracked_time is now. */
    static void replay() {
        LocalDateTime newest = null;
        for (JsonElement item : collection("vehicles")) {
            String time = str(item.getAsJsonObject(), "last_tracked_time");
            if (!time.isEmpty() && (newest == null || LocalDateTime.parse(time, TIME).isAfter(newest))) {
                newest = LocalDateTime.parse(time, TIME);
            }
        }
        if (newest == null) {
            return;
        }
        Duration shift = Duration.between(newest, LocalDateTime.now().withNano(0));
        for (JsonElement item : collection("vehicles")) {
            for (String field : new String[] {"last_tracked_time", "running_since"}) {
                String time = str(item.getAsJsonObject(), field);
                if (!time.isEmpty()) {
                    item.getAsJsonObject().addProperty(field, LocalDateTime.parse(time, TIME).plus(shift).format(TIME));
                }
            }
        }
    }

    /** "running", "parked", "idle", "untracked" (last position over 24 h old) or "nevertracked". */
    static String status(JsonObject vehicle) {
        String time = str(vehicle, "last_tracked_time");
        if (time.isEmpty()) {
            return "nevertracked";
        }
        LocalDateTime tracked = LocalDateTime.parse(time, TIME);
        LocalDateTime now = LocalDateTime.now();
        if (tracked.isBefore(now.minusHours(24))) {
            return "untracked";
        }
        if (speed(vehicle) > 0) {
            return "running";
        }
        return tracked.isBefore(now.minusMinutes(10)) ? "parked" : "idle";
    }

    /** {api_key, customer_id, user_id (fleet managers only), language}: map key, role setting, counts per status. */
    private static JsonObject dashboard(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject customer = find("customers", "customer_id", str(caller, "customer_id"));
        List<String> statuses = new ArrayList<>();
        visible(caller, body).forEach(vehicle -> statuses.add(status(vehicle)));
        JsonObject reply = ok("");
        reply.addProperty("customer_google_map_api_key", str(customer, "customer_google_map_api_key"));
        reply.addProperty("settings_busassistant_role", str(customer, "settings_busassistant_role"));
        String[][] counts = {
            {"available_vehicle_count", "parked"}, {"running_vehicle_count", "running"},
            {"idle_vehicle_count", "idle"}, {"untracked_vehicle_count", "untracked"},
            {"never_tracked_vehicle_count", "nevertracked"},
        };
        for (String[] count : counts) {
            reply.addProperty(count[0], String.valueOf(statuses.stream().filter(count[1]::equals).count()));
        }
        return reply;
    }

    /** {api_key, customer_id, user_id (fleet managers only), language}: the visible vehicles (of a status). */
    private static JsonObject list(JsonObject body, String status) {
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : visible(auth(body), body)) {
            if (status == null || status.equals(status(vehicle))) {
                list.add(row(vehicle));
            }
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        return reply;
    }

    /**
     * {api_key, customer_id, vehicle_id}: list[0] = the VehicleDetails (all "" for an empty id when newAllowed)
     * and the choices of the add / edit form.
     */
    private static JsonObject info(JsonObject body, boolean newAllowed) {
        JsonObject caller = auth(body);
        String id = str(body, "vehicle_id");
        JsonObject vehicle = newAllowed && id.isEmpty() ? new JsonObject() : vehicle(caller, id);
        JsonObject details = new JsonObject();
        details.addProperty("vehicle_id", str(vehicle, "vehicle_id"));
        for (String[] field : FIELDS) {
            details.addProperty(field[0], str(vehicle, field[1]));
        }
        JsonArray list = new JsonArray();
        list.add(details);
        JsonArray groups = new JsonArray();
        for (JsonObject item : ofCustomer(caller, "vehicle_groups")) {
            JsonObject group = new JsonObject();
            group.addProperty("group_id", str(item, "group_id"));
            group.addProperty("group_name", str(item, "group_name"));
            groups.add(group);
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.add("vehicle_types", collection("vehicle_type_list").deepCopy());
        reply.add("fuel_types", collection("fuel_type_list").deepCopy());
        reply.add("device_types", collection("device_type_list").deepCopy());
        reply.add("vehicle_drivers", drivers(caller));
        reply.add("vehicle_groups", groups);
        return reply;
    }

    /** The customer's drivers as DriverList items {driver_id, first_name, last_name}. */
    static JsonArray drivers(JsonObject caller) {
        JsonArray drivers = new JsonArray();
        for (JsonObject user : People.members(caller, "Driver")) {
            JsonObject driver = new JsonObject();
            driver.addProperty("driver_id", str(user, "user_id"));
            driver.addProperty("first_name", str(user, "user_name"));
            driver.addProperty("last_name", str(user, "user_last_name"));
            drivers.add(driver);
        }
        return drivers;
    }

    /**
     * add: {api_key, customer_id, vehicle_number, vehicle_reg_no, vehicle_type, vehicle_fuel_type,
     * vehicle_device_type, vehicle_driver, vehicle_group}; update: the same + vehicle_id.
     */
    private static JsonObject save(JsonObject body, boolean update) {
        JsonObject caller = auth(body);
        JsonObject vehicle = update ? vehicle(caller, str(body, "vehicle_id")) : new JsonObject();
        validate(caller, body, vehicle);
        if (!update) {
            vehicle.addProperty("vehicle_id", nextId("vehicles", "vehicle_id"));
            vehicle.addProperty("customer_id", str(caller, "customer_id"));
        }
        for (String[] field : FIELDS) {
            vehicle.addProperty(field[1], str(body, field[0]).trim());
        }
        if (!update) {
            collection("vehicles").add(vehicle);
        }
        return ok(update ? "Vehicle updated successfully" : "Vehicle added successfully");
    }

    /** Refuses a bad add/update body; vehicle is the one being updated (its own number may stay). */
    private static void validate(JsonObject caller, JsonObject body, JsonObject vehicle) {
        String number = str(body, "vehicle_number").trim();
        if (number.isEmpty()) {
            throw refuse("Please enter the vehicle number");
        }
        if (str(body, "vehicle_reg_no").trim().isEmpty()) {
            throw refuse("Please enter the registration number");
        }
        for (JsonObject other : ofCustomer(caller, "vehicles")) {
            if (other != vehicle && number.equalsIgnoreCase(str(other, "vehicle_number"))) {
                throw refuse("This vehicle number is already registered");
            }
        }
        String[][] choices = {
            {"vehicle_type", "vehicle_type_list", "vehicle type"}, {"vehicle_fuel_type", "fuel_type_list", "fuel type"},
            {"vehicle_device_type", "device_type_list", "device type"},
        };
        for (String[] choice : choices) {
            if (!collection(choice[1]).contains(new JsonPrimitive(str(body, choice[0]).trim()))) {
                throw refuse("Please choose a valid " + choice[2]);
            }
        }
        String driver = str(body, "vehicle_driver").trim();
        if (!driver.isEmpty()
                && People.members(caller, "Driver").stream().noneMatch(user -> driver.equals(str(user, "user_id")))) {
            throw refuse("Please choose a valid driver");
        }
        String group = str(body, "vehicle_group").trim();
        if (ofCustomer(caller, "vehicle_groups").stream().noneMatch(item -> group.equals(str(item, "group_id")))) {
            throw refuse("Please choose a valid vehicle group");
        }
    }

    /** One list row (VehicleList): the vehicle, its computed status and position, its driver under every alias. */
    static JsonObject row(JsonObject vehicle) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"vehicle_id", "vehicle_number", "vehicle_type", "vehicle_reg_no",
                "driver_id"}) {
            row.addProperty(field, str(vehicle, field));
        }
        row.addProperty("vehicle_type_code", str(vehicle, "vehicle_type").toLowerCase(Locale.ROOT).replace(' ', '_'));
        String status = status(vehicle);
        row.addProperty("status", status);
        String[] position = Tracking.position(vehicle);
        row.addProperty("latitude", position[0]);
        row.addProperty("longitude", position[1]);
        for (String field : new String[] {"current_speed", "last_tracked_time"}) {
            row.addProperty(field, str(vehicle, field));
        }
        String[][] times = {
            {"logged_date", "logged_time", str(vehicle, "last_tracked_time")}, {"cur_date", "cur_time", position[2]},
            {"loc_current_date", "loc_current_time", position[2]},
        };
        for (String[] time : times) {
            int space = time[2].indexOf(' ');
            row.addProperty(time[0], space < 0 ? time[2] : time[2].substring(0, space));
            row.addProperty(time[1], space < 0 ? "" : time[2].substring(space + 1));
        }
        row.addProperty("place", str(vehicle, "place"));
        row.addProperty("curr_address", str(vehicle, "place"));
        JsonObject driver = find("users", "user_id", str(vehicle, "driver_id"));
        String name = FleetServer.fullName(driver);
        for (String field : new String[] {"name", "driver_name", "user_name"}) {
            row.addProperty(field, name);
        }
        for (String field : new String[] {"mobile", "driver_mobile"}) {
            row.addProperty(field, str(driver, "user_mobile"));
        }
        for (String field : new String[] {"profile_pic", "driver_profile_pic", "user_profile_pic"}) {
            row.addProperty(field, str(driver, "user_profile_pic"));
        }
        String since = str(vehicle, "running_since");
        Duration running = "running".equals(status) && !since.isEmpty()
                ? Duration.between(LocalDateTime.parse(since, TIME), LocalDateTime.now()) : Duration.ZERO;
        row.addProperty("running_time", String.valueOf(running.toMinutes()));
        row.addProperty("total_distance_traveled", running.isZero() ? "0"
                : String.format(Locale.ROOT, "%.1f", speed(vehicle) * running.toSeconds() / 3600.0));
        return row;
    }

    /** The caller's customer's vehicles; a fleet manager named by body.user_id sees only his assigned ones. */
    static List<JsonObject> visible(JsonObject caller, JsonObject body) {
        JsonObject manager = People.fleetManager(caller, body);
        Set<String> assigned = manager == null ? null : People.assigned(manager);
        List<JsonObject> visible = ofCustomer(caller, "vehicles");
        visible.removeIf(vehicle -> assigned != null && !assigned.contains(str(vehicle, "vehicle_id")));
        return visible;
    }

    /** The customer's vehicle with that id, or a refusal "Vehicle not found". */
    static JsonObject vehicle(JsonObject caller, String id) {
        JsonObject vehicle = find("vehicles", "vehicle_id", id);
        if (vehicle == null || !str(caller, "customer_id").equals(str(vehicle, "customer_id"))) {
            throw refuse("Vehicle not found");
        }
        return vehicle;
    }

    /** current_speed as a number, 0 when it is empty or not a number. */
    private static double speed(JsonObject vehicle) {
        try {
            return Double.parseDouble(str(vehicle, "current_speed"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
