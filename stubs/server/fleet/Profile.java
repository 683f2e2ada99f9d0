// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): the signed-in user's own account - summary, profile view and update, password change.
package fleet;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.find;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/** The caller's own user record; a customer's company settings are chosen from the seed's option lists. */
final class Profile {

    /** Request/reply field and user field of the own profile (the picture is handled apart). */
    private static final String[][] FIELDS = {
        {"user_name", "user_name"}, {"user_last_name", "user_last_name"}, {"user_email", "user_email"},
        {"user_mobile", "user_mobile"}, {"user_gender", "gender"}, {"user_nationality", "nationality"},
        {"user_city", "city"}, {"user_address", "address"}, {"user_dob", "dob"},
    };

    /** Company settings a customer chooses, each with the option list (a seed collection) user/view offers. */
    private static final String[][] SETTINGS = {
        {"currency", "currency_list"}, {"customer_category", "customer_category_list"},
        {"customer_plan", "customer_plan_list"}, {"customer_organisation_type", "customer_organisation_type_list"},
        {"customer_business_domain_name", "customer_business_domain_name_list"}, {"timezone", "customer_timezone_list"},
    };

    private Profile() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/user/info", Profile::info);
        FleetServer.HANDLERS.put("api/fm/user/view", Profile::view);
        FleetServer.HANDLERS.put("api/fm/user/profileupdate", Profile::update);
        FleetServer.HANDLERS.put("api/fm/user/changepassword_by_id", Profile::changePassword);
    }

    /** {api_key, user_id, customer_id}: list = name, last name, email and picture. */
    private static JsonObject info(JsonObject body) {
        JsonObject user = auth(body);
        JsonObject info = new JsonObject();
        for (String field : new String[] {"user_name", "user_last_name", "user_email", "user_profile_pic"}) {
            info.addProperty(field, str(user, field));
        }
        JsonObject reply = ok("");
        reply.add("list", info);
        return reply;
    }

    /** {api_key, user_id, customer_id}: list = the profile, plus the six option lists. */
    private static JsonObject view(JsonObject body) {
        JsonObject user = auth(body);
        JsonObject reply = ok("");
        reply.add("list", details(user));
        for (String[] setting : SETTINGS) {
            reply.add(setting[1], collection(setting[1]));
        }
        return reply;
    }

    /** The profile fields, the picture and a customer's settings (customers, as their users, share them). */
    private static JsonObject update(JsonObject body) {
        JsonObject user = auth(body);
        String email = str(body, "user_email").trim();
        if (str(body, "user_name").trim().isEmpty()) {
            throw refuse("First name is required");
        }
        Accounts.checkEmail(email, user);
        String dob = str(body, "user_dob").trim();
        if (!dob.isEmpty() && !People.isDate(dob)) {
            throw refuse("Invalid date: " + dob);
        }
        JsonObject customer = find("customers", "customer_id", str(user, "customer_id"));
        boolean isCustomer = "Customer".equals(str(user, "user_role"));
        if (isCustomer) {
            for (String[] setting : SETTINGS) {
                if (!collection(setting[1]).contains(new JsonPrimitive(str(body, setting[0])))) {
                    throw refuse("Unknown " + setting[0].replace('_', ' ') + ": " + str(body, setting[0]));
                }
            }
        }
        for (String[] field : FIELDS) {
            user.addProperty(field[1], str(body, field[0]).trim());
        }
        String picture = People.picture(body, "user_profile_pic");
        if (!picture.isEmpty()) {
            user.addProperty("user_profile_pic", picture);
        }
        if (isCustomer && customer != null) {
            for (String[] setting : SETTINGS) {
                customer.addProperty(setting[0], str(body, setting[0]));
            }
        }
        // Registration is complete once the details that sign-up does not ask for are given.
        boolean registered = !str(user, "user_mobile").isEmpty() && !str(user, "city").isEmpty()
                && !str(user, "address").isEmpty();
        user.addProperty("is_registered", registered);
        JsonObject reply = ok("Profile updated successfully");
        reply.add("user", details(user));
        reply.addProperty("is_registered", registered);
        return reply;
    }

    /** {api_key, customer_id, user_id, old_password, password}. */
    private static JsonObject changePassword(JsonObject body) {
        JsonObject user = auth(body);
        if (!str(user, "password").equals(str(body, "old_password"))) {
            throw refuse("The current password is not correct");
        }
        if (str(body, "password").length() < 6) {
            throw refuse("The password must have at least 6 characters");
        }
        user.addProperty("password", str(body, "password"));
        return ok("Password changed successfully");
    }

    private static JsonObject details(JsonObject user) {
        JsonObject details = new JsonObject();
        for (String[] field : FIELDS) {
            details.addProperty(field[0], str(user, field[1]));
        }
        details.addProperty("user_profile_pic", str(user, "user_profile_pic"));
        JsonObject customer = find("customers", "customer_id", str(user, "customer_id"));
        for (String[] setting : SETTINGS) {
            details.addProperty(setting[0], str(customer, setting[0]));
        }
        return details;
    }
}
