// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): account endpoints - register, verify, resend code, login.
package fleet;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HexFormat;

import static fleet.FleetServer.collection;
import static fleet.FleetServer.find;
import static fleet.FleetServer.nextId;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/** Register, verify and sign in. Users are in "users", customers in "customers", api keys in "sessions". */
final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/register", Accounts::registerCustomer);
        FleetServer.HANDLERS.put("api/fm/register/verify", Accounts::verify);
        FleetServer.HANDLERS.put("api/fm/user/resend_verification_code", Accounts::resendCode);
        FleetServer.HANDLERS.put("api/fm/login", Accounts::login);
    }

    /** {customer_name, customer_email, customer_nationality, customer_password}: a new unverified customer account. */
    private static JsonObject registerCustomer(JsonObject body) {
        String name = str(body, "customer_name").trim();
        String email = str(body, "customer_email").trim();
        String password = str(body, "customer_password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            throw refuse("Name, email and password are required");
        }
        checkEmail(email, null);
        JsonObject seedCustomer = collection("customers").size() > 0
                ? collection("customers").get(0).getAsJsonObject() : new JsonObject();

        JsonObject customer = new JsonObject();
        String customerId = nextId("customers", "customer_id");
        customer.addProperty("customer_id", customerId);
        customer.addProperty("customer_name", name);
        customer.addProperty("customer_email", email);
        customer.addProperty("customer_nationality", str(body, "customer_nationality"));
        customer.addProperty("customer_google_map_api_key", str(seedCustomer, "customer_google_map_api_key"));
        customer.addProperty("settings_busassistant_role", "1");
        customer.addProperty("settings_dispatch_trip", "1");
        collection("customers").add(customer);

        JsonObject user = new JsonObject();
        String userId = nextId("users", "user_id");
        user.addProperty("user_id", userId);
        user.addProperty("customer_id", customerId);
        user.addProperty("user_role", "Customer");
        user.addProperty("user_name", name);
        user.addProperty("user_last_name", "");
        user.addProperty("user_email", email);
        user.addProperty("user_mobile", "");
        user.addProperty("gender", "");
        user.addProperty("nationality", str(body, "customer_nationality"));
        user.addProperty("city", "");
        user.addProperty("address", "");
        user.addProperty("dob", "");
        user.addProperty("user_profile_pic", "");
        user.addProperty("password", password);
        user.addProperty("is_verified", false);
        user.addProperty("is_registered", false);
        user.addProperty("verification_code", newCode());
        collection("users").add(user);

        return codeReply(user, "Registered, please enter the verification code");
    }

    /** {verification_code, device_*, app_type, language}: the pending account with that code is verified and signed in. */
    private static JsonObject verify(JsonObject body) {
        String code = str(body, "verification_code").trim();
        JsonObject match = null;
        for (var item : collection("users")) {
            JsonObject user = item.getAsJsonObject();
            if (!isVerified(user) && !code.isEmpty() && code.equals(str(user, "verification_code"))) {
                match = user; // the latest pending account wins
            }
        }
        if (match == null) {
            throw refuse("Invalid verification code");
        }
        match.addProperty("is_verified", true);
        match.remove("verification_code");
        return signIn(match, body, "Account verified");
    }

    /** {user_id = temp_user_id}: a new code for an unverified account. */
    private static JsonObject resendCode(JsonObject body) {
        JsonObject user = find("users", "user_id", str(body, "user_id"));
        if (user == null) {
            throw refuse("Unknown user, please sign up again");
        }
        if (isVerified(user)) {
            throw refuse("This account is already verified");
        }
        user.addProperty("verification_code", newCode());
        return codeReply(user, "A new verification code has been sent");
    }

    /** {username (email), password, app_type, device_os, device_id, device_token}. */
    private static JsonObject login(JsonObject body) {
        JsonObject user = userByEmail(str(body, "username").trim());
        String password = str(body, "password");
        if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(password)) {
            throw refuse("Invalid email or password");
        }
        if (!isVerified(user)) {
            JsonObject reply = FleetServer.refusal("Your account is not verified, please enter the verification code");
            reply.addProperty("is_verified", false);
            reply.addProperty("temp_user_id", str(user, "user_id"));
            reply.addProperty("verification_code", str(user, "verification_code"));
            return reply;
        }
        return signIn(user, body, "Signed in successfully");
    }

    /** Issues a new api key for the user, records the device, and builds the login reply. */
    private static JsonObject signIn(JsonObject user, JsonObject body, String message) {
        JsonObject customer = find("customers", "customer_id", str(user, "customer_id"));
        String apiKey = newApiKey();
        user.addProperty("device_token", str(body, "device_token"));
        user.addProperty("device_id", str(body, "device_id"));
        user.addProperty("app_type", str(body, "app_type"));
        user.addProperty("device_os", str(body, "device_os"));

        JsonObject session = new JsonObject();
        session.addProperty("api_key", apiKey);
        session.addProperty("user_id", str(user, "user_id"));
        session.addProperty("customer_id", str(user, "customer_id"));
        collection(FleetServer.SESSIONS).add(session);

        JsonObject shortUser = new JsonObject();
        for (String field : new String[] {"user_name", "user_last_name", "user_email", "user_profile_pic", "user_role"}) {
            shortUser.addProperty(field, str(user, field));
        }
        JsonObject reply = ok(message);
        reply.addProperty("api_key", apiKey);
        reply.addProperty("customer_id", str(user, "customer_id"));
        reply.addProperty("user_id", str(user, "user_id"));
        reply.add("user", shortUser);
        reply.addProperty("customer_google_map_api_key", str(customer, "customer_google_map_api_key"));
        reply.addProperty("settings_busassistant_role", str(customer, "settings_busassistant_role"));
        reply.addProperty("settings_dispatch_trip", str(customer, "settings_dispatch_trip"));
        reply.addProperty("is_registered", "true".equals(str(user, "is_registered")));
        return reply;
    }

    /** {result: true, temp_user_id, verification_code, message}. */
    private static JsonObject codeReply(JsonObject user, String message) {
        JsonObject reply = ok(message);
        reply.addProperty("temp_user_id", str(user, "user_id"));
        reply.addProperty("verification_code", str(user, "verification_code"));
        return reply;
    }

    static JsonObject userByEmail(String email) {
        for (var item : collection("users")) {
            JsonObject user = item.getAsJsonObject();
            if (!email.isEmpty() && email.equalsIgnoreCase(str(user, "user_email"))) {
                return user;
            }
        }
        return null;
    }

    /** Refuses an email that is not an address, or that another user than person already has. */
    static void checkEmail(String email, JsonObject person) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw refuse("Please enter a valid email address");
        }
        JsonObject owner = userByEmail(email);
        if (owner != null && owner != person) {
            throw refuse("This email is already registered");
        }
    }

    private static boolean isVerified(JsonObject user) {
        return "true".equals(str(user, "is_verified"));
    }

    private static String newCode() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    private static String newApiKey() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }
}
