// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): people endpoints - user counts, drivers, bus assistants, fleet and transport managers (list, add,
// view, update, delete).
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
 * Users of the caller's customer: counts per role, and drivers ("Driver"), bus assistants ("Helper"), fleet
 * and transport managers, which share one set of handlers parameterised by {@link Kind}. Managers sign in
 * (password on add); a fleet manager also has a vehicle group and the vehicles assigned to him. All live in "users"; other customers'
 * users are "not found".
 */
final class People {

    /** A managed role: user_role, path segment, request id field, vehicle field naming it (none for managers),
     * noun, own fields. */
    private record Kind(String role, String path, String idField, String vehicleField, String noun,
            List<String> extra) {
    }

    private static final Kind DRIVER = new Kind("Driver", "driver", "driver_id", "driver_id", "Driver",
            List.of("license_number", "license_type", "license_issue_date", "license_expiry_date", "license_area",
                    "mifarecard_id", "internal_no", "joining_date", "experience"));
    private static final Kind HELPER = new Kind("Helper", "helper", "vehicle_assistant_id", "helper_id",
            "Bus assistant", List.of("internal_no", "joining_date"));
    private static final Kind FLEET_MANAGER = new Kind("Fleet Manager", "fleetmanager", "fm_id", null,
            "Fleet manager", List.of("internal_no", "joining_date"));
    private static final Kind TRANSPORT_MANAGER = new Kind("Transport Manager", "transportmanager", "tm_id", null,
            "Transport manager", List.of("internal_no", "joining_date"));

    /** Request field and user field of the shared profile (profile_pic / user_profile_pic is handled apart). */
    private static final String[][] PROFILE = {
        {"first_name", "user_name"}, {"last_name", "user_last_name"}, {"email", "user_email"},
        {"contact_number", "user_mobile"}, {"gender", "gender"}, {"nationality", "nationality"},
        {"city", "city"}, {"address", "address"}, {"dob", "dob"},
    };

    private People() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/user/count", People::count);
        for (Kind kind : List.of(DRIVER, HELPER, FLEET_MANAGER, TRANSPORT_MANAGER)) {
            String base = "api/fm/" + kind.path() + "/";
            FleetServer.HANDLERS.put(base + "list", body -> list(kind, body));
            FleetServer.HANDLERS.put(base + "add", body -> save(kind, body, false));
            FleetServer.HANDLERS.put(base + "view", body -> view(kind, body));
            FleetServer.HANDLERS.put(base + "update", body -> save(kind, body, true));
            FleetServer.HANDLERS.put(base + "delete", body -> delete(kind, body));
        }
    }

    /** {api_key, customer_id, user_id}: the customer's user counts per role, as strings. */
    private static JsonObject count(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject reply = ok("");
        reply.addProperty("transport_Manager_count", String.valueOf(members(caller, "Transport Manager").size()));
        reply.addProperty("fleet_manager_count", String.valueOf(members(caller, "Fleet Manager").size()));
        reply.addProperty("driver_count", String.valueOf(members(caller, "Driver").size()));
        reply.addProperty("bus_assistants_count", String.valueOf(members(caller, "Helper").size()));
        return reply;
    }

    /**
     * {api_key, customer_id, user_id (fleet managers only), language}: a fleet manager sees only the people
     * of his assigned vehicles and those he added.
     */
    private static JsonObject list(Kind kind, JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject manager = fleetManager(caller, body);
        Set<String> allowed = null;
        if (kind.vehicleField() != null && manager != null) {
            Set<String> assigned = assigned(manager);
            allowed = new HashSet<>();
            for (JsonObject vehicle : ofCustomer(caller, "vehicles")) {
                if (assigned.contains(str(vehicle, "vehicle_id"))) {
                    allowed.add(str(vehicle, kind.vehicleField()));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject person : members(caller, kind.role())) {
            String id = str(person, "user_id");
            boolean own = allowed == null || allowed.contains(id)
                    || str(manager, "user_id").equals(str(person, "created_by"));
            if (!own) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            if (kind.vehicleField() == null) {
                for (String field : new String[] {"user_name", "user_last_name", "user_email", "user_mobile",
                        "user_profile_pic"}) {
                    row.addProperty(field, str(person, field));
                }
                list.add(row);
                continue;
            }
            if (kind == DRIVER) {
                row.addProperty("first_name", str(person, "user_name"));
                row.addProperty("last_name", str(person, "user_last_name"));
            } else {
                row.addProperty("helper_name", FleetServer.fullName(person));
            }
            row.addProperty("email", str(person, "user_email"));
            row.addProperty("contact_number", str(person, "user_mobile"));
            row.addProperty("profile_pic", str(person, "user_profile_pic"));
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        return reply;
    }

    /** {api_key, customer_id, driver_id | vehicle_assistant_id}: list[0] = the profile in request field names. */
    private static JsonObject view(Kind kind, JsonObject body) {
        JsonObject person = person(kind, auth(body), body);
        JsonObject row = new JsonObject();
        for (String[] field : PROFILE) {
            row.addProperty(field[0], str(person, field[1]));
        }
        for (String field : kind.extra()) {
            row.addProperty(field, str(person, field));
        }
        row.addProperty("profile_pic", str(person, "user_profile_pic"));
        if (kind == FLEET_MANAGER) {
            JsonObject group = find("vehicle_groups", "group_id", str(person, "group_id"));
            row.addProperty("group_id", str(person, "group_id"));
            row.addProperty("group_name", str(group, "group_name"));
            JsonArray vehicles = new JsonArray();
            for (JsonObject vehicle : ofCustomer(auth(body), "vehicles")) {
                if (assigned(person).contains(str(vehicle, "vehicle_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("vehicle_id", str(vehicle, "vehicle_id"));
                    item.addProperty("vehicle_number", str(vehicle, "vehicle_number"));
                    vehicles.add(item);
                }
            }
            row.add("vehicles", vehicles);
        }
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject reply = ok("");
        reply.add("list", list);
        return reply;
    }

    /** add: profile + the role's own fields; update: the same + the id (an empty profile_pic keeps the picture). */
    private static JsonObject save(Kind kind, JsonObject body, boolean update) {
        JsonObject caller = auth(body);
        JsonObject person = update ? person(kind, caller, body) : new JsonObject();
        validate(kind, body, person);
        if (!update) {
            person.addProperty("user_id", nextId("users", "user_id"));
            person.addProperty("customer_id", str(caller, "customer_id"));
            person.addProperty("user_role", kind.role());
            person.addProperty("created_by", str(caller, "user_id"));
        }
        for (String[] field : PROFILE) {
            person.addProperty(field[1], str(body, field[0]).trim());
        }
        String picture = picture(body, "profile_pic");
        if (!update || !picture.isEmpty()) {
            person.addProperty("user_profile_pic", picture);
        }
        for (String field : kind.extra()) {
            person.addProperty(field, str(body, field).trim());
        }
        if (kind.vehicleField() == null && !update) {
            person.addProperty("password", str(body, "password"));
        }
        if (kind == FLEET_MANAGER) {
            person.addProperty("group_id", group(caller, str(body, "group_name").trim()));
            person.add("assigned_vehicle_ids", body.getAsJsonArray("vehicle_id"));
        }
        if (!update) {
            person.addProperty("is_verified", true);
            person.addProperty("is_registered", true);
            collection("users").add(person);
        }
        return ok(kind.noun() + (update ? " updated" : " added") + " successfully");
    }

    /** {api_key, customer_id, driver_id | vehicle_assistant_id}: removes the user, unassigns it from vehicles. */
    private static JsonObject delete(Kind kind, JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject person = person(kind, caller, body);
        String id = str(person, "user_id");
        collection("users").remove(person);
        List<JsonObject> vehicles = kind.vehicleField() == null ? List.of() : ofCustomer(caller, "vehicles");
        for (JsonObject vehicle : vehicles) {
            if (id.equals(str(vehicle, kind.vehicleField()))) {
                vehicle.addProperty(kind.vehicleField(), "");
            }
        }
        return ok(kind.noun() + " deleted successfully");
    }

    /** Refuses a bad add/update body; person is the one being updated (its own email may stay). */
    private static void validate(Kind kind, JsonObject body, JsonObject person) {
        String email = str(body, "email").trim();
        if (str(body, "first_name").trim().isEmpty()) {
            throw refuse("First name is required");
        }
        if (email.isEmpty() && str(body, "contact_number").trim().isEmpty()) {
            throw refuse("Email or mobile number is required");
        }
        if (!email.isEmpty()) {
            Accounts.checkEmail(email, person);
        }
        List<String> fields = new ArrayList<>(kind.extra());
        fields.add("dob");
        for (String field : fields) {
            String value = str(body, field).trim();
            if ((field.equals("dob") || field.endsWith("_date")) && !value.isEmpty() && !isDate(value)) {
                throw refuse("Invalid date: " + value);
            }
        }
        if (kind.vehicleField() == null && !person.has("user_id") && str(body, "password").length() < 6) {
            throw refuse("The password must have at least 6 characters");
        }
        if (kind == FLEET_MANAGER) {
            if (str(body, "group_name").trim().isEmpty()) {
                throw refuse("Group name is required");
            }
            Set<String> known = new HashSet<>();
            ofCustomer(auth(body), "vehicles").forEach(vehicle -> known.add(str(vehicle, "vehicle_id")));
            JsonArray chosen = body.has("vehicle_id") && body.get("vehicle_id").isJsonArray()
                    ? body.getAsJsonArray("vehicle_id") : new JsonArray();
            if (chosen.isEmpty()) {
                throw refuse("Please add vehicles to the fleet manager");
            }
            for (JsonElement vehicle : chosen) {
                if (!known.contains(vehicle.getAsString())) {
                    throw refuse("Vehicle not found: " + vehicle.getAsString());
                }
            }
        }
        String experience = str(body, "experience").trim();
        if (kind.extra().contains("experience") && !experience.isEmpty() && !experience.matches("\\d+")) {
            throw refuse("Experience must be a whole number of years");
        }
    }

    /** The customer's user of the kind named by the request's id field, or a refusal "... not found". */
    private static JsonObject person(Kind kind, JsonObject caller, JsonObject body) {
        JsonObject person = find("users", "user_id", str(body, kind.idField()));
        if (person == null || !sameCustomer(caller, person) || !kind.role().equals(str(person, "user_role"))) {
            throw refuse(kind.noun() + " not found");
        }
        return person;
    }

    /** The fleet manager of the caller's customer that body.user_id names, or null. */
    static JsonObject fleetManager(JsonObject caller, JsonObject body) {
        JsonObject manager = find("users", "user_id", str(body, "user_id"));
        return manager != null && sameCustomer(caller, manager) && "Fleet Manager".equals(str(manager, "user_role"))
                ? manager : null;
    }

    /** The ids of the vehicles assigned to a fleet manager. */
    static Set<String> assigned(JsonObject manager) {
        Set<String> assigned = new HashSet<>();
        if (manager.has("assigned_vehicle_ids") && manager.get("assigned_vehicle_ids").isJsonArray()) {
            manager.getAsJsonArray("assigned_vehicle_ids").forEach(id -> assigned.add(id.getAsString()));
        }
        return assigned;
    }

    /** The id of the customer's vehicle group of that name, created when there is none. */
    private static String group(JsonObject caller, String name) {
        for (JsonElement item : collection("vehicle_groups")) {
            JsonObject group = item.getAsJsonObject();
            if (sameCustomer(caller, group) && name.equalsIgnoreCase(str(group, "group_name"))) {
                return str(group, "group_id");
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("group_id", nextId("vehicle_groups", "group_id"));
        group.addProperty("customer_id", str(caller, "customer_id"));
        group.addProperty("group_name", name);
        collection("vehicle_groups").add(group);
        return str(group, "group_id");
    }

    /** The caller's customer's users in the role. */
    static List<JsonObject> members(JsonObject caller, String role) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement item : collection("users")) {
            JsonObject user = item.getAsJsonObject();
            if (sameCustomer(caller, user) && role.equals(str(user, "user_role"))) {
                members.add(user);
            }
        }
        return members;
    }

    private static boolean sameCustomer(JsonObject caller, JsonObject item) {
        return str(caller, "customer_id").equals(str(item, "customer_id"));
    }

    /** The picture field without white space, base64 made a data URL; "" or an http(s)/data URL as it is. */
    static String picture(JsonObject body, String field) {
        String picture = str(body, field).replaceAll("\\s", "");
        return picture.isEmpty() || picture.startsWith("http://") || picture.startsWith("https://")
                || picture.startsWith("data:") ? picture : "data:image/png;base64," + picture;
    }

    /** yyyy-MM-dd and a real day. */
    static boolean isDate(String value) {
        try {
            return value.matches("\\d{4}-\\d{2}-\\d{2}") && LocalDate.parse(value) != null;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
