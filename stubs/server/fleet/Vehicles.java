// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): vehicle endpoints - the vehicle list.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.find;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.str;

/** The caller's customer's vehicles, from "vehicles", with their drivers from "users". */
final class Vehicles {

    private Vehicles() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/vehicle/list", Vehicles::list);
    }

    /** {api_key, customer_id, user_id (fleet managers only), language}: a fleet manager sees his assigned vehicles. */
    private static JsonObject list(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject manager = find("users", "user_id", str(body, "user_id"));
        boolean fleetManager = manager != null && str(caller, "customer_id").equals(str(manager, "customer_id"))
                && "Fleet Manager".equals(str(manager, "user_role"));
        JsonArray list = new JsonArray();
        for (JsonElement item : collection("vehicles")) {
            JsonObject vehicle = item.getAsJsonObject();
            if (!str(caller, "customer_id").equals(str(vehicle, "customer_id")) || fleetManager
                    && !manager.getAsJsonArray("assigned_vehicle_ids").contains(vehicle.get("vehicle_id"))) {
                continue;
            }
            JsonObject driver = find("users", "user_id", str(vehicle, "driver_id"));
            JsonObject row = new JsonObject();
            for (String field : new String[] {"vehicle_id", "vehicle_number", "vehicle_type", "vehicle_reg_no",
                    "driver_id"}) {
                row.addProperty(field, str(vehicle, field));
            }
            row.addProperty("driver_name", (str(driver, "user_name") + " " + str(driver, "user_last_name")).trim());
            row.addProperty("driver_mobile", str(driver, "user_mobile"));
            row.addProperty("driver_profile_pic", str(driver, "user_profile_pic"));
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        return reply;
    }
}
